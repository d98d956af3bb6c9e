package com.tordetix.v1;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDecoration;

/**
 * Restart lambda that calls FitText again with the captured arguments; its composable call is
 * the Kotlin function FitTextAction(action) in the same package, since Java cannot make a Compose call.
 */
public final class FitTextAction {
  public final TextAlign alignment;
  public final Color background;
  public final Color color;
  public final TextDecoration decoration;
  public final Modifier modifier;
  public final String text;

  public FitTextAction(String text, Color color, Modifier modifier, Color background, TextAlign alignment, TextDecoration decoration) {
    this.text = text;
    this.color = color;
    this.modifier = modifier;
    this.background = background;
    this.alignment = alignment;
    this.decoration = decoration;
  }
}
