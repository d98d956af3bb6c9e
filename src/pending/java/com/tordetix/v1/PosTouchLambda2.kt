package com.tordetix.v1

import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

/**
 * Recomposes either the text button (kind 0) or the rewards signup phone pad (kind 1).
 */
class PosTouchLambda2 private constructor(
  val kind: Int,
  val action: Function0<*>?,
  val modifierOrText: Any?,
  val enabled: Boolean,
  val shapeOrOnChange: Any?,
  val colorsOrLook: Any?,
  val paddingOrHint: Any?,
  val content: Function<*>?,
  val changed: Int,
  val defaults: Int,
) : (Any?, Any?) -> Any? {

  /**
   * The signup arguments are stored in the shared slots: text in modifierOrText, onChange in
   * shapeOrOnChange, look in colorsOrLook, hint in paddingOrHint and secondaryAction in content.
   */
  constructor(
    text: String?,
    onChange: Function1<*, *>?,
    look: SignupLook?,
    enabled: Boolean,
    hint: String?,
    action: Function0<*>?,
    secondaryAction: Function0<*>?,
    changed: Int,
    defaults: Int,
  ) : this(1, action, text, enabled, onChange, look, hint, secondaryAction, changed, defaults)

  /**
   * The button arguments keep their natural slots and select kind 0.
   */
  constructor(
    onClick: Function0<*>?,
    modifier: Modifier?,
    enabled: Boolean,
    shape: Shape?,
    colors: ButtonColors?,
    contentPadding: PaddingValuesImpl?,
    content: Function3<*, *, *, *>?,
    changed: Int,
    defaults: Int,
  ) : this(0, onClick, modifier, enabled, shape, colors, contentPadding, content, changed, defaults)

  override fun invoke(p1: Any?, p2: Any?): Any? {
    // Any kind other than 0 takes the signup branch, so each slot is cast to the signup type.
    when (kind) {
      0 -> {
        val composer = p1 as ComposerImpl?
        val updatedChanged = AnchoredGroupPath.updateChangedFlags(changed or 1)
        val function = content as Function3<*, *, *, *>?
        val defaultMask = defaults
        PosTouchKt.TextButton(action, modifierOrText as Modifier?, enabled, shapeOrOnChange as Shape?,
          colorsOrLook as ButtonColors?, paddingOrHint as PaddingValuesImpl?, function, composer,
          updatedChanged, defaultMask)
        return Unit
      }
      else -> {
        val composer = p1 as ComposerImpl?
        val updatedChanged = AnchoredGroupPath.updateChangedFlags(changed or 1)
        val function = content as Function0<*>?
        val defaultMask = defaults
        // action is passed before the secondary callback held in content, matching the
        // constructor's order.
        RewardsSignupKt.SignupPhonePad(modifierOrText as String?, shapeOrOnChange as Function1<*, *>?,
          colorsOrLook as SignupLook?, enabled, paddingOrHint as String?, action, function, composer,
          updatedChanged, defaultMask)
        return Unit
      }
    }
  }
}
