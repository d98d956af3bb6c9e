/*
 * Starts applying a gift card number in a coroutine by handing it, with the menu items, the
 * discount state and twenty-two state holders, to applyGiftCard. The handler keeps no logic of its
 * own.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds references to the caller's state objects, so whatever applyGiftCard writes into them is
 * seen by every other holder of the same objects.
 */
internal class GiftCardHandler(private val scope: CoroutineScope, private val db: TordetixDb, private val items: SnapshotStateList<MenuItem>, private val giftState: GiftDiscountState, private val flag1: MutableState<kotlin.Boolean>, private val flag2: MutableState<kotlin.Double?>, private val flag3: MutableState<kotlin.Int>, private val flag4: MutableState<kotlin.collections.List<org.json.JSONObject>>, private val flag5: MutableState<kotlin.Double?>, private val flag6: MutableState<kotlin.Double?>, private val flag7: MutableState<kotlin.Long?>, private val flag8: MutableState<kotlin.Pair<kotlin.String, kotlin.String>?>, private val flag9: MutableState<org.json.JSONObject?>, private val flag10: MutableState<kotlin.String?>, private val flag11: MutableState<kotlin.String>, private val flag12: MutableState<kotlin.String>, private val flag13: MutableState<kotlin.String?>, private val flag14: MutableState<org.json.JSONObject?>, private val flag15: MutableState<kotlin.String>, private val flag16: MutableState<org.json.JSONObject?>, private val flag17: MutableState<kotlin.String?>, private val flag18: MutableState<Any?>, private val flag19: MutableState<Any?>, private val flag20: MutableState<Any?>, private val flag21: MutableState<Any?>, private val flag22: MutableState<Any?>) : Function1<String, Unit> {
    override fun invoke(cardNo: kotlin.String) {
        // invoke returns at once, before the card has been applied. The card number goes through
        // unchecked, so a blank entry still reaches applyGiftCard.
        scope.launch {
            // Arguments are positional, so flag1 to flag22 must stay in the order applyGiftCard
            // declares them.
            applyGiftCard(db, cardNo, items, giftState, flag1, flag2, flag3, flag4, flag5, flag6, flag7, flag8, flag9, flag10, flag11, flag12, flag13, flag14, flag15, flag16, flag17, flag18, flag19, flag20, flag21, flag22)
        }
    }
}
