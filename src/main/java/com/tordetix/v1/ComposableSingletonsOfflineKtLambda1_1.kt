/*
 * Supplies a fixed set of button labels, each a composable function value taking RowScope that
 * emits one Text, which fits the content slot of a Material button or any other RowScope slot.
 * Every instance holds an integer id set at construction, and invoke branches on it at each
 * composition to pick the label text and any style overrides. The companion object builds one
 * instance per id from 0 through 29 when the class is first loaded.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// These wrap a single Material Text inside a slot that already provides Row scope.
// classId selects which button label an instance draws.
class ComposableSingletonsOfflineKtLambda1_1(val classId: Int) : @Composable (RowScope) -> Unit {
  /**
   * Marked composable so Text can be called from inside it, while the override keeps the exact
   * signature of the function type the class implements.
   */
  @Composable
  override fun invoke(scope: RowScope) {
        // The branch is chosen again on every composition, but classId is a read-only val, so a
        // given instance always draws the same label; ids outside 0 to 28 fall to the else branch.
        when(classId){
// Ids 0, 10, 15 and 24 all show CLOSE but differ in style: 0 sets only white text, 10 keeps every
// default, and 15 and 24 add bold to white.
0-> {
  Text(
    text =  "CLOSE",
    color =  Color.White,
  )
}
// Where a branch passes no color, size or weight, Text falls back to the local content color and
// text style, which inside a Material button are supplied by that button.
1-> {
  Text(
    text =  "REOPEN ONLY",
    fontWeight =  FontWeight.Bold,
  )
}
2-> {
  Text(
    text =  "VOID PAYMENT & REOPEN",
    fontWeight =  FontWeight.Bold,
  )
}
3-> {
  Text(
    text =  "CANCEL",
  )
}
4-> {
  Text(
    text =  "NOT NOW",
  )
}
5-> {
  Text(
    text =  "PLACE ORDER ON HOLD",
    fontWeight =  FontWeight.ExtraBold,
  )
}
6-> {
  Text(
    text =  "REMOVE NOTE",
    fontWeight =  FontWeight.ExtraBold,
  )
}
7-> {
  Text(
    text =  "SAVE NOTE",
    fontWeight =  FontWeight.ExtraBold,
  )
}
8-> {
  Text(
    text =  "DONE",
  )
}
9-> {
  Text(
    text =  "+ NEW ACCOUNT",
  )
}
10-> {
  Text(
    text =  "CLOSE",
  )
}
11-> {
  Text(
    text =  "BACK TO THIS REGISTER'S NORMAL SCREEN",
    fontWeight =  FontWeight.Bold,
  )
}
12-> {
  Text(
    text =  "BACK",
    fontWeight =  FontWeight.Bold,
  )
}
// Ids 13, 14, 22 and 25 are the only labels at 18 sp, and id 26 at 28 sp is the largest; every
// other branch keeps the inherited size.
13-> {
  Text(
    text =  "CASH",
    fontWeight =  FontWeight.ExtraBold,
    fontSize =  18.sp,
  )
}
14-> {
  Text(
    text =  "CREDIT CARD",
    fontWeight =  FontWeight.ExtraBold,
    fontSize =  18.sp,
  )
}
15-> {
  Text(
    text =  "CLOSE",
    color =  Color.White,
    fontWeight =  FontWeight.Bold,
  )
}
16-> {
  Text(
    text =  "OK",
  )
}
17-> {
  Text(
    text =  "OWNER: EDIT HERE ANYWAY",
  )
}
18-> {
  Text(
    text =  "PRINT CHECK",
    fontWeight =  FontWeight.Bold,
  )
}
19-> {
  Text(
    text =  "OFFLINE Z - WHOLE DAY (internet down)",
    fontWeight =  FontWeight.ExtraBold,
  )
}
20-> {
  Text(
    text =  "DO THE OFFLINE Z",
  )
}
21-> {
  Text(
    text =  "CANCEL",
  )
}
// Ids 22 and 25 match in text and in every style argument, as do ids 3 and 21, which both show
// plain CANCEL.
22-> {
  Text(
    text =  "NO - BACK",
    color =  Color.White,
    fontWeight =  FontWeight.Bold,
    fontSize =  18.sp,
  )
}
// This is the only branch whose color is a literal Color value rather than Color.White.
23-> {
  Text(
    text =  "🍽 SELL A MEAL PLAN",
    color =  Color(0xFFFFB86B),
    fontWeight =  FontWeight.Bold,
  )
}
24-> {
  Text(
    text =  "CLOSE",
    color =  Color.White,
    fontWeight =  FontWeight.Bold,
  )
}
25-> {
  Text(
    text =  "NO - BACK",
    color =  Color.White,
    fontWeight =  FontWeight.Bold,
    fontSize =  18.sp,
  )
}
26-> {
  Text(
    text =  "DONE",
    fontWeight =  FontWeight.ExtraBold,
    fontSize =  28.sp,
  )
}
27-> {
  Text(
    text =  "REJECT ORDER",
  )
}
28-> {
  Text(
    text =  "APPROVE",
  )
}
else -> {
  // Draws plain BACK at the default weight, whereas id 12 draws the same word in bold.
  Text(
    text =  "BACK",
  )
}
}
}
  companion object {
    @JvmField val INSTANCE_1: ComposableSingletonsOfflineKtLambda1_1 = ComposableSingletonsOfflineKtLambda1_1(1)
    @JvmField val INSTANCE_2: ComposableSingletonsOfflineKtLambda1_1 = ComposableSingletonsOfflineKtLambda1_1(2)
    @JvmField val INSTANCE_3: ComposableSingletonsOfflineKtLambda1_1 = ComposableSingletonsOfflineKtLambda1_1(3)
    @JvmField val INSTANCE_4: ComposableSingletonsOfflineKtLambda1_1 = ComposableSingletonsOfflineKtLambda1_1(4)
    @JvmField val INSTANCE_5: ComposableSingletonsOfflineKtLambda1_1 = ComposableSingletonsOfflineKtLambda1_1(5)
    @JvmField val INSTANCE_6: ComposableSingletonsOfflineKtLambda1_1 = ComposableSingletonsOfflineKtLambda1_1(6)
    @JvmField val INSTANCE_7: ComposableSingletonsOfflineKtLambda1_1 = ComposableSingletonsOfflineKtLambda1_1(7)
    @JvmField val INSTANCE_8: ComposableSingletonsOfflineKtLambda1_1 = ComposableSingletonsOfflineKtLambda1_1(8)
    @JvmField val INSTANCE_9: ComposableSingletonsOfflineKtLambda1_1 = ComposableSingletonsOfflineKtLambda1_1(9)
    @JvmField val INSTANCE_10: ComposableSingletonsOfflineKtLambda1_1 = ComposableSingletonsOfflineKtLambda1_1(10)
    @JvmField val INSTANCE_11: ComposableSingletonsOfflineKtLambda1_1 = ComposableSingletonsOfflineKtLambda1_1(11)
    @JvmField val INSTANCE_12: ComposableSingletonsOfflineKtLambda1_1 = ComposableSingletonsOfflineKtLambda1_1(12)
    @JvmField val INSTANCE_13: ComposableSingletonsOfflineKtLambda1_1 = ComposableSingletonsOfflineKtLambda1_1(13)
    @JvmField val INSTANCE_14: ComposableSingletonsOfflineKtLambda1_1 = ComposableSingletonsOfflineKtLambda1_1(14)
    @JvmField val INSTANCE_15: ComposableSingletonsOfflineKtLambda1_1 = ComposableSingletonsOfflineKtLambda1_1(15)
    @JvmField val INSTANCE_16: ComposableSingletonsOfflineKtLambda1_1 = ComposableSingletonsOfflineKtLambda1_1(16)
    @JvmField val INSTANCE_17: ComposableSingletonsOfflineKtLambda1_1 = ComposableSingletonsOfflineKtLambda1_1(17)
    /**
     * INSTANCE carries id 0 even though it sits between INSTANCE_17 and INSTANCE_18; its position
     * affects only initialization order, not which label it draws.
     */
    @JvmField val INSTANCE: ComposableSingletonsOfflineKtLambda1_1 = ComposableSingletonsOfflineKtLambda1_1(0)
    @JvmField val INSTANCE_18: ComposableSingletonsOfflineKtLambda1_1 = ComposableSingletonsOfflineKtLambda1_1(18)
    @JvmField val INSTANCE_19: ComposableSingletonsOfflineKtLambda1_1 = ComposableSingletonsOfflineKtLambda1_1(19)
    @JvmField val INSTANCE_20: ComposableSingletonsOfflineKtLambda1_1 = ComposableSingletonsOfflineKtLambda1_1(20)
    @JvmField val INSTANCE_21: ComposableSingletonsOfflineKtLambda1_1 = ComposableSingletonsOfflineKtLambda1_1(21)
    @JvmField val INSTANCE_22: ComposableSingletonsOfflineKtLambda1_1 = ComposableSingletonsOfflineKtLambda1_1(22)
    @JvmField val INSTANCE_23: ComposableSingletonsOfflineKtLambda1_1 = ComposableSingletonsOfflineKtLambda1_1(23)
    @JvmField val INSTANCE_24: ComposableSingletonsOfflineKtLambda1_1 = ComposableSingletonsOfflineKtLambda1_1(24)
    @JvmField val INSTANCE_25: ComposableSingletonsOfflineKtLambda1_1 = ComposableSingletonsOfflineKtLambda1_1(25)
    @JvmField val INSTANCE_26: ComposableSingletonsOfflineKtLambda1_1 = ComposableSingletonsOfflineKtLambda1_1(26)
    @JvmField val INSTANCE_27: ComposableSingletonsOfflineKtLambda1_1 = ComposableSingletonsOfflineKtLambda1_1(27)
    @JvmField val INSTANCE_28: ComposableSingletonsOfflineKtLambda1_1 = ComposableSingletonsOfflineKtLambda1_1(28)
    /**
     * Id 29 has no branch of its own, so INSTANCE_29 renders the else label.
     */
    @JvmField val INSTANCE_29: ComposableSingletonsOfflineKtLambda1_1 = ComposableSingletonsOfflineKtLambda1_1(29)
  }
}
