package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

/**
 * Recomposes either the POS keyboard dialog (kind 0) or the gift card number entry (kind 1).
 */
class PosTouchLambda6 private constructor(
  val kind: Int,
  val text: String?,
  val onTextChange: Function1<*, *>?,
  val keysOrSecondaryAction: Any?,
  val callback: Function<*>?,
  val enabled: Boolean,
  val primaryAction: Function0<*>?,
  val changed: Int,
  val defaults: Int,
) : (Any?, Any?) -> Any? {

  /**
   * Keyboard-dialog form: keys go into keysOrSecondaryAction and kind is 0.
   */
  constructor(
    text: String?,
    onTextChange: Function1<*, *>?,
    keys: PosKeys?,
    callback: Function2<*, *, *>?,
    enabled: Boolean,
    primaryAction: Function0<*>?,
    changed: Int,
    defaults: Int,
  ) : this(0, text, onTextChange, keys, callback, enabled, primaryAction, changed, defaults)

  /**
   * Gift-card form: secondaryAction goes into keysOrSecondaryAction, primaryAction keeps its own
   * slot, and kind is 1.
   */
  constructor(
    text: String?,
    onTextChange: Function1<*, *>?,
    primaryAction: Function0<*>?,
    secondaryAction: Function0<*>?,
    callback: Function1<*, *>?,
    enabled: Boolean,
    changed: Int,
    defaults: Int,
  ) : this(1, text, onTextChange, secondaryAction, callback, enabled, primaryAction, changed, defaults)

  /**
   * Any kind other than 0 takes the gift-card branch, where callback must be a Function1.
   */
  override fun invoke(p1: Any?, p2: Any?): Any? {
    when (kind) {
      0 -> {
        val composer = p1 as ComposerImpl?
        val updatedChanged = AnchoredGroupPath.updateChangedFlags(changed or 1)
        val keys = keysOrSecondaryAction as PosKeys?
        val function = primaryAction
        val defaultMask = defaults
        PosTouchKt.PosKeyboardDialog(text, onTextChange, keys, callback as Function2<*, *, *>?, enabled, function,
          composer, updatedChanged, defaultMask)
        return Unit
      }
      else -> {
        val composer = p1 as ComposerImpl?
        val updatedChanged = AnchoredGroupPath.updateChangedFlags(changed or 1)
        val isEnabled = enabled
        val defaultMask = defaults
        // primaryAction comes before the secondary action here, reversing the constructor's order.
        Offers.GiftCardNumberEntry(text, onTextChange, primaryAction, keysOrSecondaryAction as Function0<*>?,
          callback as Function1<*, *>?, isEnabled, composer, updatedChanged, defaultMask)
        return Unit
      }
    }
  }
}
