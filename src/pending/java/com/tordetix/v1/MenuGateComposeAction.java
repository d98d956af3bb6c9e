package com.tordetix.v1;

import androidx.compose.runtime.AnchoredGroupPath;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Re-enters one of three composables chosen by kind; any kind other than 0 or 1 renders
 * ModifierGroupManager.
 */
public final class MenuGateComposeAction implements Function2 {
  public final int kind;
  public final Function0 function;
  public final TordetixDb db;
  public final int changed;
  public final SnapshotStateList list;

  public MenuGateComposeAction(TordetixDb db, SnapshotStateList list, Function0 function, int changed, int kind) {
    this.kind = kind;
    this.db = db;
    this.list = list;
    this.function = function;
    this.changed = changed;
  }

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object obj, Object obj2) {
    int i = kind;
    // The Integer argument is only checked for null and otherwise unused.
    ComposerImpl composer = (ComposerImpl) obj;
    ((Integer) obj2).getClass();
    switch (i) {
      case 0:
        // Sets the low bit of the changed mask before passing it on, as Compose restart lambdas
        // do.
        int updateChangedFlags = AnchoredGroupPath.updateChangedFlags(changed | 1);
        Offers.MenuManagementGate(db, list, function, composer, updateChangedFlags);
        return Unit.INSTANCE;
      case 1:
        int updateChangedFlags2 = AnchoredGroupPath.updateChangedFlags(changed | 1);
        Function0 action = function;
        MainActivityKt.MenuManagementWorkspace(db, list, action, composer, updateChangedFlags2);
        return Unit.INSTANCE;
      default:
        int updateChangedFlags3 = AnchoredGroupPath.updateChangedFlags(changed | 1);
        SnapshotStateList items = list;
        Function0 callback = function;
        MainActivityKt.ModifierGroupManager(db, items, callback, composer, updateChangedFlags3);
        return Unit.INSTANCE;
    }
  }
}
