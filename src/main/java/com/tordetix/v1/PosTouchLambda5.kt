/*
 * Captures every argument of a PosTextField call and replays them on each invoke. The optional
 * label, placeholder and keys stay nullable, so an absent value reaches the field as null.
 */
package com.tordetix.v1

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Recomposes the POS text field with its captured arguments.
 */
class PosTouchLambda5(
  val value: String,
  val onValueChange: (String) -> Unit,
  val modifier: Modifier,
  val enabled: Boolean,
  val textStyle: TextStyle,
  val label: (@Composable () -> Unit)?,
  val placeholder: (@Composable () -> Unit)?,
  val visualTransformation: VisualTransformation,
  val keyboardOptions: KeyboardOptions,
  val keyboardActions: KeyboardActions,
  val singleLine: Boolean,
  val maxLines: Int,
  val minLines: Int,
  val colors: TextFieldColors,
  val keys: PosKeys?,
) {

  @Composable
  operator fun invoke() {
    // Copying keys to a local changes nothing: the same possibly null PosKeys is passed on.
    val posKeys = keys
    // The arguments are positional, so their order here must match PosTextField's parameter order.
    PosTextField(value, onValueChange, modifier, enabled, textStyle, label, placeholder,
      visualTransformation, keyboardOptions, keyboardActions, singleLine, maxLines, minLines, colors, posKeys)
  }
}
