package com.tordetix.v1

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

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
  private val changed: Int,
  private val defaults: Int,
  private val kind: Int,
) : Function2<Any, Any?, Unit> {
  override fun invoke(p1Composer: Any, p2Changed: Any?) {
    // Both branches make the same call, so kind does not change the result.
    when (kind) {
      0 -> {
        val composer = p1Composer as Composer
        // The second argument must be an Int, or this cast throws.
        p2Changed as Int
        // Setting bit 0 makes the editor re-run rather than skip.
        val dirty1 = updateChangedFlags(changed or 1)
        ModifierEditor(db, line, text, longValue, firstAction, secondAction, thirdAction, flag, composer, dirty1, defaults)
      }
      else -> {
        val composer = p1Composer as Composer
        p2Changed as Int
        val dirty1 = updateChangedFlags(changed or 1)
        ModifierEditor(db, line, text, longValue, firstAction, secondAction, thirdAction, flag, composer, dirty1, defaults)
      }
    }
  }
}
