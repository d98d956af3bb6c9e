package com.tordetix.v1

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonElevation
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

/**
 * Recomposes the POS button with its captured arguments.
 */
class PosTouchLambda3(
  val onClick: Function0<*>?,
  val modifier: Modifier?,
  val enabled: Boolean,
  val shape: Shape?,
  val colors: ButtonColors?,
  val elevation: ButtonElevation?,
  val border: BorderStroke?,
  val contentPadding: PaddingValuesImpl?,
  val content: Function3<*, *, *, *>?,
  val changed: Int,
  val defaults: Int,
) : (Any?, Any?) -> Any? {

  override fun invoke(p1: Any?, p2: Any?): Any? {
    val composer = p1 as ComposerImpl?
    val updatedChanged = AnchoredGroupPath.updateChangedFlags(changed or 1)
    val function = content
    val defaultMask = defaults
    // Only the first changed word has bit 0 set before updateChangedFlags. The default mask is
    // passed through unchanged.
    PosTouchKt.Button(onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, function,
      composer, updatedChanged, defaultMask)
    return Unit
  }
}
