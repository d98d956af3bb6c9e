package com.tordetix.v1;

import androidx.compose.runtime.AnchoredGroupPath;
import androidx.compose.runtime.ComposerImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

/**
 * Restart lambda for MilestoneRewardsPanel. Both branches make the same call, so kind does not
 * change the result.
 */
public final class MilestoneRewardsPanelAction implements Function2 {
  public final int kind;
  public final int changed;
  public final int changedNext;
  public final boolean flag1;
  public final boolean flag2;
  public final boolean flag3;
  public final boolean flag4;
  public final JSONObject milestone;
  public final Function1 onSelect;

  public MilestoneRewardsPanelAction(JSONObject milestone, boolean flag1, boolean flag2, boolean flag3, boolean flag4, Function1 onSelect, int changed, int changedNext, int kind) {
    this.kind = kind;
    this.milestone = milestone;
    this.flag1 = flag1;
    this.flag2 = flag2;
    this.flag3 = flag3;
    this.flag4 = flag4;
    this.onSelect = onSelect;
    this.changed = changed;
    this.changedNext = changedNext;
  }

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object obj, Object obj2) {
    switch (kind) {
      case 0:
        ComposerImpl composer = (ComposerImpl) obj;
        ((Integer) obj2).getClass();
        // Only changed gets the low bit set; changedNext is passed through untouched. The casts
        // throw if the composer or the Integer argument has another type.
        int updateChangedFlags = AnchoredGroupPath.updateChangedFlags(changed | 1);
        Function1 select = onSelect;
        int i = changedNext;
        Offers.MilestoneRewardsPanel(milestone, flag1, flag2, flag3, flag4, select, composer, updateChangedFlags, i);
        return Unit.INSTANCE;
      default:
        ComposerImpl composer2 = (ComposerImpl) obj;
        ((Integer) obj2).getClass();
        int updateChangedFlags2 = AnchoredGroupPath.updateChangedFlags(changed | 1);
        Function1 select2 = onSelect;
        int next = changedNext;
        Offers.MilestoneRewardsPanel(milestone, flag1, flag2, flag3, flag4, select2, composer2, updateChangedFlags2, next);
        return Unit.INSTANCE;
    }
  }
}
