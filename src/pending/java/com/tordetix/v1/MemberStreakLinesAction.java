package com.tordetix.v1;

import androidx.compose.runtime.AnchoredGroupPath;
import androidx.compose.runtime.ComposerImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

/**
 * Restart lambda for MemberStreakLines. Both branches are identical, so kind has no effect on the
 * call.
 */
public final class MemberStreakLinesAction implements Function2 {
  public final int kind;
  public final int changed;
  public final int changedNext;
  public final boolean first;
  public final JSONObject member;
  public final boolean second;

  public MemberStreakLinesAction(JSONObject member, boolean first, boolean second, int changed, int changedNext, int kind) {
    this.kind = kind;
    this.member = member;
    this.first = first;
    this.second = second;
    this.changed = changed;
    this.changedNext = changedNext;
  }

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object obj, Object obj2) {
    switch (kind) {
      case 0:
        ComposerImpl composer = (ComposerImpl) obj;
        ((Integer) obj2).getClass();
        // The low bit is set on changed only; changedNext goes through as given.
        int updateChangedFlags = AnchoredGroupPath.updateChangedFlags(changed | 1);
        boolean z = second;
        int i = changedNext;
        Offers.MemberStreakLines(member, first, z, composer, updateChangedFlags, i);
        return Unit.INSTANCE;
      default:
        ComposerImpl composer2 = (ComposerImpl) obj;
        ((Integer) obj2).getClass();
        int updateChangedFlags2 = AnchoredGroupPath.updateChangedFlags(changed | 1);
        boolean z2 = second;
        int next = changedNext;
        Offers.MemberStreakLines(member, first, z2, composer2, updateChangedFlags2, next);
        return Unit.INSTANCE;
    }
  }
}
