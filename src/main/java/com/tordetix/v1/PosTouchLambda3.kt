/*
 * Holds every argument of one POS button call and passes them all on, unchanged and in the same
 * order, each time it is invoked, so the call can be repeated on recomposition.
 */
package com.tordetix.v1

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

/**
 * Recomposes the POS button with its captured arguments.
 */
class PosTouchLambda3(
  val onClick: () -> Unit,
  val modifier: Modifier,
  val enabled: Boolean,
  val shape: Shape,
  val colors: ButtonColors,
  val elevation: ButtonElevation?,
  val border: BorderStroke?,
  val contentPadding: PaddingValues,
  val content: @Composable RowScope.() -> Unit,
) {

  @Composable
  operator fun invoke() {
    // Elevation and border are passed as given, including null.
    Button(onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, content)
  }
}
