package com.tordetix.v1;

import androidx.compose.runtime.MutableFloatState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SignInBoardScaleAction implements Function1 {
  public final MutableFloatState state;
  public final int widthLimit;

  public SignInBoardScaleAction(int widthLimit, MutableFloatState state) {
    this.widthLimit = widthLimit;
    this.state = state;
  }

  @Override // kotlin.jvm.functions.Function1
  public final Object invoke(Object obj) {
    // Java cannot read an IntSize, so the body is in signInBoardScale (SignInBoardScale.kt).
    SignInBoardScaleKt.signInBoardScale(widthLimit, state, obj);
    return Unit.INSTANCE;
  }
}
