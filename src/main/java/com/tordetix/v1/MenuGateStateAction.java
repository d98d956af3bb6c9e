/*
 * Implements a no-argument callback that makes one fixed change to a single MutableState, chosen
 * by kind. The change can set a mode string such as "INFO" or "PIN", clear the value to "" or
 * null, set or flip a Boolean, edit a short text, or issue a new pairing code. The kind is fixed
 * at construction, so an instance makes the same change on every call. The state must already hold
 * the type its kind reads: Boolean for the toggles and String for the text edits. Every call
 * returns Unit.
 */
package com.tordetix.v1;

import androidx.compose.runtime.MutableState;

import java.util.List;
import java.util.NoSuchElementException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import java.security.SecureRandom;

import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

public final class MenuGateStateAction implements Function0 {
  /**
   * Selects the branch that invoke runs; 26, 27, 28 and any value outside 0 to 28 all set the
   * state to null.
   */
  public final int kind;
  public final MutableState state;

  public MenuGateStateAction(MutableState state, int kind) {
    this.kind = kind;
    this.state = state;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    Unit unit = Unit.INSTANCE;
    MutableState state = this.state;
    switch (kind) {
      case 0:
        state.setValue("INFO");
        return unit;
      case 1:
        List list = MainActivityKt.tordetixPalette;
        state.setValue(null);
        return unit;
      case 2:
        List list2 = MainActivityKt.tordetixPalette;
        state.setValue("");
        return unit;
      case 3:
        List list3 = MainActivityKt.tordetixPalette;
        state.setValue(null);
        return unit;
      case 4:
        List list4 = MainActivityKt.tordetixPalette;
        state.setValue("");
        return unit;
      case 5:
        List list5 = MainActivityKt.tordetixPalette;
        state.setValue(Boolean.FALSE);
        return unit;
      case 6:
        List list6 = MainActivityKt.tordetixPalette;
        // Flips the stored Boolean; a null or non-Boolean value makes the cast or unboxing throw,
        // so the state must already hold a Boolean.
        state.setValue(Boolean.valueOf(!((Boolean) state.getValue()).booleanValue()));
        return unit;
      case 7:
        List list7 = MainActivityKt.tordetixPalette;
        state.setValue("");
        return unit;
      case 8:
        List list8 = MainActivityKt.tordetixPalette;
        state.setValue("NUMBER");
        return unit;
      case 9:
        List list9 = MainActivityKt.tordetixPalette;
        state.setValue("AMOUNT");
        return unit;
      case 10:
        List list10 = MainActivityKt.tordetixPalette;
        state.setValue("NAME");
        return unit;
      case 11:
        List list11 = MainActivityKt.tordetixPalette;
        state.setValue("PHONE");
        return unit;
      case 12:
        List list12 = MainActivityKt.tordetixPalette;
        state.setValue(Boolean.valueOf(!((Boolean) state.getValue()).booleanValue()));
        return unit;
      case 13:
        // six-digit pairing code, valid for five minutes
        RealtimeHub realtimeHub = RealtimeHub.INSTANCE;
        IntRange range = new IntRange(100000, 999999);
        int nextInt;
        try {
          // The bound is 999999 - 100000 + 1 = 900000, so nextInt yields 0 to 899999, and adding
          // 100000 gives 100000 to 999999, which is always six digits.
          nextInt = range.getFirst() + new SecureRandom().nextInt(range.getLast() - range.getFirst() + 1);
        } catch (IllegalArgumentException e) {
          // SecureRandom.nextInt throws IllegalArgumentException only for a bound that is not
          // positive; it is rethrown as NoSuchElementException with the same message.
          throw new NoSuchElementException(e.getMessage());
        }
        String num = Integer.toString(nextInt);
        // Maps the code to an expiry time 300000 ms, or five minutes, after the current clock
        // time.
        RealtimeHub.pairingCodes.put(num, Long.valueOf(System.currentTimeMillis() + 300000));
        List list13 = MainActivityKt.tordetixPalette;
        state.setValue(num);
        return unit;
      case 14:
        List list14 = MainActivityKt.tordetixPalette;
        state.setValue(null);
        return unit;
      case 15:
        List list15 = MainActivityKt.tordetixPalette;
        state.setValue("ITEM");
        return unit;
      case 16:
        List list16 = MainActivityKt.tordetixPalette;
        state.setValue("ORDER");
        return unit;
      case 17:
        List list17 = MainActivityKt.tordetixPalette;
        // Appends one space only while the text is under 40 characters, so a 39-character value
        // becomes 40 and then stops growing.
        if (((String) state.getValue()).length() < 40) {
          state.setValue(((String) state.getValue()) + " ");
        }
        return unit;
      case 18:
        List list18 = MainActivityKt.tordetixPalette;
        // Removes the last character; dropLast on an empty string returns an empty string, so
        // repeated calls leave the value empty.
        state.setValue(StringsKt.dropLast((String) state.getValue(), 1));
        return unit;
      case 19:
        List list19 = MainActivityKt.tordetixPalette;
        state.setValue("");
        return unit;
      case 20:
        state.setValue(Boolean.TRUE);
        return unit;
      case 21:
        state.setValue("");
        return unit;
      case 22:
        state.setValue("PIN");
        return unit;
      case 23:
        state.setValue("");
        return unit;
      case 24:
        state.setValue(Boolean.FALSE);
        return unit;
      case 25:
        state.setValue(Boolean.FALSE);
        return unit;
      case 26:
        state.setValue(null);
        return unit;
      case 27:
        state.setValue(null);
        return unit;
      case 28:
        state.setValue(null);
        return unit;
      default:
        state.setValue(null);
        return unit;
    }
  }
}
