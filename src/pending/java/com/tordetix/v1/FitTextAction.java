package com.tordetix.v1;

import androidx.compose.runtime.AnchoredGroupPath;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.text.style.TextDecoration;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that calls FitText again with the captured arguments; the Integer second argument
 * is only checked for null.
 */
public final class FitTextAction implements Function2 {
  public final int alignment;
  public final long background;
  public final int changed;
  public final int changedNext;
  public final long color;
  public final TextDecoration decoration;
  public final Modifier$Companion modifier;
  public final String text;

  public FitTextAction(String text, long color, Modifier$Companion modifier, long background, int alignment, TextDecoration decoration, int changed, int changedNext) {
    this.text = text;
    this.color = color;
    this.modifier = modifier;
    this.background = background;
    this.alignment = alignment;
    this.decoration = decoration;
    this.changed = changed;
    this.changedNext = changedNext;
  }

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object obj, Object obj2) {
    ComposerImpl composer = (ComposerImpl) obj;
    ((Integer) obj2).getClass();
    // The low bit is forced on changed, while changedNext is passed on unchanged.
    int updateChangedFlags = AnchoredGroupPath.updateChangedFlags(changed | 1);
    TextDecoration textDecoration = decoration;
    int i = changedNext;
    Offers.FitText_y6kRuwI(text, color, modifier, background, alignment, textDecoration, composer, updateChangedFlags, i);
    return Unit.INSTANCE;
  }
}
