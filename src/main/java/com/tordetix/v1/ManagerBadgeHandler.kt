/*
 * Works as a String callback: it checks the badge under a permission name picked by kind and
 * writes the result into shared Compose states for the screen to react to.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** Checks a scanned manager badge: kind 0 unlocks the cash drawer, any other kind unlocks voiding a payment. */
class ManagerBadgeHandler(
  private val scope: CoroutineScope,
  private val stepState: MutableState<Any?>,
  private val inputState: MutableState<Any?>,
  private val errorState: MutableState<Any?>,
  private val kind: Int,
) : (String) -> Unit {
  override fun invoke(b: String) {
    // Kind 0 stores an Int step and a String input, while other kinds store a String step and a
    // Boolean input.
    when (kind) {
      0 -> scope.checkManagerBadge(b, "CASH_DRAWER") { ok, n ->
        if (ok) { stepState.value = 1; inputState.value = "" }
        else { errorState.value = ""; inputState.value = n }
      }
      else -> scope.checkManagerBadge(b, "VOID_PAYMENT") { ok, _ ->
        if (ok) { stepState.value = "CHOICE"; inputState.value = false }
        else { inputState.value = true; errorState.value = "" }
      }
    }
  }
}
