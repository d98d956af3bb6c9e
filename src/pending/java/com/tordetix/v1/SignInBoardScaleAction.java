package com.tordetix.v1;

import androidx.compose.runtime.ParcelableSnapshotMutableFloatState;
import androidx.compose.ui.unit.IntSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SignInBoardScaleAction implements Function1 {
  public final ParcelableSnapshotMutableFloatState state;
  public final int widthLimit;

  public SignInBoardScaleAction(int widthLimit, ParcelableSnapshotMutableFloatState state) {
    this.widthLimit = widthLimit;
    this.state = state;
  }

  @Override // kotlin.jvm.functions.Function1
  public final Object invoke(Object obj) {
    int i = widthLimit;
    ParcelableSnapshotMutableFloatState parcelableSnapshotMutableFloatState = state;
    // The low 32 bits of the packed IntSize hold the height.
    long j = ((IntSize) obj).packedValue;
    // shrink the scale step by step while the measured height overflows
    if (((int) (j & 4294967295L)) > i && parcelableSnapshotMutableFloatState.getFloatValue() > 0.56f) {
      parcelableSnapshotMutableFloatState.setFloatValue(Math.max(0.55f, parcelableSnapshotMutableFloatState.getFloatValue() * 0.92f));
    }
    return Unit.INSTANCE;
  }
}
