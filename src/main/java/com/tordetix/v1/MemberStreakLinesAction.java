package com.tordetix.v1;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

/**
 * Restart lambda for MemberStreakLines. Both branches are identical, so kind has no effect on the
 * call. Java cannot make the Compose call, so each branch runs the content built by the Kotlin
 * function MemberStreakLinesAction with the composer and flags passed in.
 */
public final class MemberStreakLinesAction implements Function2 {
  public final int kind;
  public final boolean first;
  public final JSONObject member;
  public final boolean second;

  public MemberStreakLinesAction(JSONObject member, boolean first, boolean second, int kind) {
    this.kind = kind;
    this.member = member;
    this.first = first;
    this.second = second;
  }

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object obj, Object obj2) {
    switch (kind) {
      case 0:
        MemberStreakLinesActionKt.MemberStreakLinesAction(member, first, second).invoke((Composer) obj, (Integer) obj2);
        return Unit.INSTANCE;
      default:
        MemberStreakLinesActionKt.MemberStreakLinesAction(member, first, second).invoke((Composer) obj, (Integer) obj2);
        return Unit.INSTANCE;
    }
  }
}
