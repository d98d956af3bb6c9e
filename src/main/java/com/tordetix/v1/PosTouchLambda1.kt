/*
 * Holds the arguments of one button call and replays them when invoked; kind picks which of three
 * button composables gets them, and the borderOrElevation slot is cast to the type that button
 * takes.
 */
package com.tordetix.v1

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Recomposes one of the square or outlined buttons with its captured arguments; [kind] picks the button.
 */
class PosTouchLambda1(
  val onClick: () -> Unit,
  val modifier: Modifier,
  val enabled: Boolean,
  val shape: RoundedCornerShape,
  val colors: ButtonColors,
  val borderOrElevation: Any?,
  val contentPadding: PaddingValues,
  val content: @Composable RowScope.() -> Unit,
  val kind: Int,
) {

  @Composable
  operator fun invoke() {
    when (kind) {
      0 -> {
        // Kind 0 reads borderOrElevation as a nullable BorderStroke, so a value of any other type
        // throws ClassCastException here during recomposition.
        OutlinedButton(onClick, modifier, enabled, shape, colors, borderOrElevation as BorderStroke?,
          contentPadding, content)
      }
      1 -> {
        // Only kind 1 reads the same slot as a nullable ButtonElevation.
        SqButton(onClick, modifier, enabled, shape, colors, borderOrElevation as ButtonElevation?,
          contentPadding, content)
      }
      else -> {
        // Any kind other than 0 or 1 lands here and, like kind 0, needs a BorderStroke or null in
        // that slot.
        SqOutlinedButton(onClick, modifier, enabled, shape, colors, borderOrElevation as BorderStroke?,
          contentPadding, content)
      }
    }
  }
}
