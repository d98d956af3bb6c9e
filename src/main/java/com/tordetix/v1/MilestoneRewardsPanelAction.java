package com.tordetix.v1;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

/**
 * Restart lambda for MilestoneRewardsPanel. Both branches make the same call, so kind does not
 * change the result. Java cannot make the Compose call, so each branch runs the content built by
 * the Kotlin function MilestoneRewardsPanelAction with the composer and flags passed in.
 */
public final class MilestoneRewardsPanelAction implements Function2 {
  public final int kind;
  public final boolean flag1;
  public final boolean flag2;
  public final boolean flag3;
  public final boolean flag4;
  public final JSONObject milestone;
  public final Function1 onSelect;

  public MilestoneRewardsPanelAction(JSONObject milestone, boolean flag1, boolean flag2, boolean flag3, boolean flag4, Function1 onSelect, int kind) {
    this.kind = kind;
    this.milestone = milestone;
    this.flag1 = flag1;
    this.flag2 = flag2;
    this.flag3 = flag3;
    this.flag4 = flag4;
    this.onSelect = onSelect;
  }

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object obj, Object obj2) {
    switch (kind) {
      case 0:
        // The casts throw if the composer or the Integer argument has another type.
        MilestoneRewardsPanelActionKt.MilestoneRewardsPanelAction(milestone, flag1, flag2, flag3, flag4, onSelect).invoke((Composer) obj, (Integer) obj2);
        return Unit.INSTANCE;
      default:
        MilestoneRewardsPanelActionKt.MilestoneRewardsPanelAction(milestone, flag1, flag2, flag3, flag4, onSelect).invoke((Composer) obj, (Integer) obj2);
        return Unit.INSTANCE;
    }
  }
}
