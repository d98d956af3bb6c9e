/*
 * Implements a no-argument callback that passes one fixed value to onSelect, picked by kind. The
 * value can be a Long zero, a Boolean, an empty string, or a word such as "THANKS", "AMOUNT" or a
 * lowercase key like "printers" or "zreport". Because kind is fixed at construction, an instance
 * always sends the same value. Values of three types go through the one Function1, so onSelect
 * must accept whatever type its kind sends. Every call returns Unit.
 */
package com.tordetix.v1;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MilestoneSelectAction implements Function0 {
  /**
   * Chooses the value passed; 1, 3, 4, 5, 9, 27, 28 and any value outside 0 to 28 all send the
   * empty string.
   */
  public final int kind;
  public final Function1 onSelect;

  public MilestoneSelectAction(int kind, Function1 onSelect) {
    this.kind = kind;
    this.onSelect = onSelect;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    switch (kind) {
      case 0:
        // Sent as a boxed Long 0, not an Integer, so a receiver that casts it must cast to Long.
        Long l = 0L;
        onSelect.invoke(l);
        return Unit.INSTANCE;
      case 1:
        onSelect.invoke("");
        return Unit.INSTANCE;
      case 2:
        onSelect.invoke("THANKS");
        return Unit.INSTANCE;
      case 3:
        onSelect.invoke("");
        return Unit.INSTANCE;
      case 4:
        onSelect.invoke("");
        return Unit.INSTANCE;
      case 5:
        onSelect.invoke("");
        return Unit.INSTANCE;
      case 6:
        onSelect.invoke("AMOUNT");
        return Unit.INSTANCE;
      case 7:
        Boolean bool = Boolean.FALSE;
        onSelect.invoke(bool);
        return Unit.INSTANCE;
      case 8:
        Boolean bool2 = Boolean.TRUE;
        onSelect.invoke(bool2);
        return Unit.INSTANCE;
      case 9:
        onSelect.invoke("");
        return Unit.INSTANCE;
      case 10:
        // Kinds 10 through 26 each send a different lowercase key, from "rush" to
        // "menumanagement", one key per kind in order.
        onSelect.invoke("rush");
        return Unit.INSTANCE;
      case 11:
        onSelect.invoke("soldout");
        return Unit.INSTANCE;
      case 12:
        onSelect.invoke("refund");
        return Unit.INSTANCE;
      case 13:
        onSelect.invoke("giftcards");
        return Unit.INSTANCE;
      case 14:
        onSelect.invoke("loyaltymembers");
        return Unit.INSTANCE;
      case 15:
        onSelect.invoke("employees");
        return Unit.INSTANCE;
      case 16:
        onSelect.invoke("zreport");
        return Unit.INSTANCE;
      case 17:
        onSelect.invoke("trainingstart");
        return Unit.INSTANCE;
      case 18:
        onSelect.invoke("devicesetup");
        return Unit.INSTANCE;
      case 19:
        onSelect.invoke("shiftreports");
        return Unit.INSTANCE;
      case 20:
        onSelect.invoke("nosale");
        return Unit.INSTANCE;
      case 21:
        onSelect.invoke("outs");
        return Unit.INSTANCE;
      case 22:
        onSelect.invoke("stationsettings");
        return Unit.INSTANCE;
      case 23:
        onSelect.invoke("printers");
        return Unit.INSTANCE;
      case 24:
        onSelect.invoke("drawer");
        return Unit.INSTANCE;
      case 25:
        onSelect.invoke("cdsetup");
        return Unit.INSTANCE;
      case 26:
        onSelect.invoke("menumanagement");
        return Unit.INSTANCE;
      case 27:
        onSelect.invoke("");
        return Unit.INSTANCE;
      case 28:
        onSelect.invoke("");
        return Unit.INSTANCE;
      default:
        onSelect.invoke("");
        return Unit.INSTANCE;
    }
  }
}
