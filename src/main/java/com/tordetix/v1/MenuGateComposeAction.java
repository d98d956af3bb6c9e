package com.tordetix.v1;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Re-enters one of three composables chosen by kind; any kind other than 0 or 1 renders
 * ModifierGroupManager. Java cannot make the Compose call, so the choice is made in the Kotlin
 * function MenuGateComposeAction, whose content runs with the composer and flags passed in.
 */
public final class MenuGateComposeAction implements Function2 {
  public final int kind;
  public final Function0 function;
  public final TordetixDb db;
  public final SnapshotStateList list;

  public MenuGateComposeAction(TordetixDb db, SnapshotStateList list, Function0 function, int kind) {
    this.kind = kind;
    this.db = db;
    this.list = list;
    this.function = function;
  }

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object obj, Object obj2) {
    MenuGateComposeActionKt.MenuGateComposeAction(kind, db, list, function).invoke((Composer) obj, (Integer) obj2);
    return Unit.INSTANCE;
  }
}
