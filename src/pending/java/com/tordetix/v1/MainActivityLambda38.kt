package com.tordetix.v1

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// Re-runs ManagerPinOnlyDialog when its restart scope is recomposed.
internal class MainActivityLambda38(
  private val firstText: String,
  private val firstAction: () -> Unit,
  private val secondText: String,
  private val flag: Boolean,
  private val secondAction: () -> Unit,
  private val changed: Int,
  private val defaults: Int,
  private val kind: Int,
) : Function2<Any, Any?, Unit> {
  override fun invoke(p1Composer: Any, p2Changed: Any?) {
    // Both branches are identical, so kind does not change the result.
    when (kind) {
      0 -> {
        val composer = p1Composer as Composer
        // The second argument must be an Int, or this cast throws ClassCastException.
        p2Changed as Int
        // Setting bit 0 makes the dialog re-run rather than skip. defaults is passed through
        // unchanged.
        val dirty1 = updateChangedFlags(changed or 1)
        ManagerPinOnlyDialog(firstText, firstAction, secondText, flag, secondAction, composer, dirty1, defaults)
      }
      else -> {
        val composer = p1Composer as Composer
        p2Changed as Int
        val dirty1 = updateChangedFlags(changed or 1)
        ManagerPinOnlyDialog(firstText, firstAction, secondText, flag, secondAction, composer, dirty1, defaults)
      }
    }
  }
}
