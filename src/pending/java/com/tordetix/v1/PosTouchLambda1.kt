package com.tordetix.v1

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonElevation
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier

/**
 * Recomposes one of the square or outlined buttons with its captured arguments; [kind] picks the button.
 */
class PosTouchLambda1(
  val onClick: Function0<*>?,
  val modifier: Modifier?,
  val enabled: Boolean,
  val shape: RoundedCornerShape?,
  val colors: ButtonColors?,
  val borderOrElevation: Any?,
  val contentPadding: PaddingValuesImpl?,
  val content: Function3<*, *, *, *>?,
  val changed: Int,
  val defaults: Int,
  val kind: Int,
) : (Any?, Any?) -> Any? {

  /**
   * kind 0 draws OutlinedButton and needs a BorderStroke, 1 draws SqButton and needs a
   * ButtonElevation, and any other kind draws SqOutlinedButton. If borderOrElevation has the wrong
   * type for the kind, the cast throws ClassCastException.
   */
  override fun invoke(p1: Any?, p2: Any?): Any? {
    when (kind) {
      0 -> {
        // Bit 0 is set on the saved changed flags before updateChangedFlags, in all three
        // branches.
        val composer = p1 as ComposerImpl?
        val updatedChanged = AnchoredGroupPath.updateChangedFlags(changed or 1)
        val function = content
        val defaultMask = defaults
        PosTouchKt.OutlinedButton(onClick, modifier, enabled, shape, colors, borderOrElevation as BorderStroke?,
          contentPadding, function, composer, updatedChanged, defaultMask)
        return Unit
      }
      1 -> {
        val composer = p1 as ComposerImpl?
        val updatedChanged = AnchoredGroupPath.updateChangedFlags(changed or 1)
        val function = content
        val defaultMask = defaults
        PosButtonsKt.SqButton(onClick, modifier, enabled, shape, colors, borderOrElevation as ButtonElevation?,
          contentPadding, function, composer, updatedChanged, defaultMask)
        return Unit
      }
      else -> {
        val composer = p1 as ComposerImpl?
        val updatedChanged = AnchoredGroupPath.updateChangedFlags(changed or 1)
        // Only this branch requires content to be a ComposableLambdaImpl. The other branches pass
        // any Function3.
        val lambda = content as ComposableLambdaImpl?
        val defaultMask = defaults
        PosButtonsKt.SqOutlinedButton(onClick, modifier, enabled, shape, colors, borderOrElevation as BorderStroke?,
          contentPadding, lambda, composer, updatedChanged, defaultMask)
        return Unit
      }
    }
  }
}
