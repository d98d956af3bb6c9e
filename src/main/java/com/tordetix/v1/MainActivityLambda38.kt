/*
 * Replays one ManagerPinOnlyDialog call with its five captured arguments when invoked as a
 * composable.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable

// Re-runs ManagerPinOnlyDialog when its restart scope is recomposed.
internal class MainActivityLambda38(
  private val firstText: String,
  private val firstAction: () -> Unit,
  private val secondText: String,
  private val flag: Boolean,
  private val secondAction: () -> Unit,
  private val kind: Int,
) {
  @Composable
  operator fun invoke() {
    // Both branches make the same call, so kind does not change the dialog shown.
    when (kind) {
      0 -> ManagerPinOnlyDialog(firstText, firstAction, secondText, flag, secondAction)
      else -> ManagerPinOnlyDialog(firstText, firstAction, secondText, flag, secondAction)
    }
  }
}
