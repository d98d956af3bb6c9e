package com.tordetix.v1

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Recomposes the POS text field with its captured arguments.
 */
class PosTouchLambda5(
  val value: String?,
  val onValueChange: Function1<*, *>?,
  val modifier: Modifier?,
  val enabled: Boolean,
  val textStyle: TextStyle?,
  val label: Function2<*, *, *>?,
  val placeholder: ComposableLambdaImpl?,
  val visualTransformation: VisualTransformation?,
  val keyboardOptions: KeyboardOptions?,
  val keyboardActions: KeyboardActions?,
  val singleLine: Boolean,
  val maxLines: Int,
  val minLines: Int,
  val colors: TextFieldColors?,
  val keys: PosKeys?,
  val changed: Int,
  val changed1: Int,
  val defaults: Int,
) : (Any?, Any?) -> Any? {

  override fun invoke(p1: Any?, p2: Any?): Any? {
    val composer = p1 as ComposerImpl?
    val updatedChanged = AnchoredGroupPath.updateChangedFlags(changed or 1)
    // The second changed word is passed through updateChangedFlags as is, without setting bit 0.
    // Only the first word gets that bit.
    val updatedChanged1 = AnchoredGroupPath.updateChangedFlags(changed1)
    val posKeys = keys
    val defaultMask = defaults
    // PosTextField takes two changed words and one default mask because it has more parameters
    // than fit in a single changed word.
    PosTouchKt.PosTextField(value, onValueChange, modifier, enabled, textStyle, label, placeholder,
      visualTransformation, keyboardOptions, keyboardActions, singleLine, maxLines, minLines, colors, posKeys,
      composer, updatedChanged, updatedChanged1, defaultMask)
    return Unit
  }
}
