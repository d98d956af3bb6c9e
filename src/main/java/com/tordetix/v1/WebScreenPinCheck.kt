package com.tordetix.v1

import androidx.compose.runtime.MutableState

// unlock yields null on success, otherwise the error message to show
suspend internal fun WebScreenPinCheck(base: String, ok: () -> Unit, pin: MutableState<String>, busy: MutableState<Boolean>, err: MutableState<String?>) {
  val fail = WebScreen.unlock(base, pin.value)
  // busy clears on both outcomes; a failed unlock also empties the entered pin.
  busy.value = false
  if (fail == null) ok() else { pin.value = ""; err.value = fail }}
