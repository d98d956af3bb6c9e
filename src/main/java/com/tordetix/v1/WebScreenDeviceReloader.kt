package com.tordetix.v1

import android.webkit.WebView
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Reloads the page every 15 seconds for as long as it is marked down
suspend internal fun WebScreenDeviceReloader(down: MutableState<Boolean>, web: MutableState<WebView?>) {
  // down is checked only before each wait, so one reload can follow recovery.
  while (down.value) { delay(15000L); web.value?.reload() }}
