/*
 * Replays one ModifierEditor call with its eight captured arguments when invoked as a composable.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable

// Re-runs ModifierEditor when its restart scope is recomposed.
internal class MainActivityLambda312(
  private val db: TordetixDb,
  private val line: Line,
  private val text: String,
  private val longValue: Long?,
  private val firstAction: () -> Unit,
  private val secondAction: () -> Unit,
  private val thirdAction: () -> Unit,
  private val flag: Boolean,
  private val kind: Int,
) {
  @Composable
  operator fun invoke() {
    // Both branches make the same call, so kind has no effect on what is drawn.
    when (kind) {
      0 -> ModifierEditor(db, line, text, longValue, firstAction, secondAction, thirdAction, flag)
      else -> ModifierEditor(db, line, text, longValue, firstAction, secondAction, thirdAction, flag)
    }
  }
}
