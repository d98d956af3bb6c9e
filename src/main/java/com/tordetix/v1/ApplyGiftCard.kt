package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import org.json.JSONObject

/**
 * A gift card number handed to the register ([GiftCardHandler]; read from its call): while [busy]
 * is on, the card is found as the gift-card dialog's LOOK UP finds it ([findCard]: its message in
 * [msg], the card in [card], several matches in [several]); a card found with money on it is
 * offered as the gift-card tender, its balance in dollars in [giftPay]. The states are matched by
 * position and type to the dialog's; the others are the register's and stay as they are.
 */
@Suppress("UNUSED_PARAMETER")
internal suspend fun applyGiftCard(
    db: TordetixDb, cardNo: String, menu: SnapshotStateList<MenuItem>, giftState: GiftDiscountState,
    busy: MutableState<Boolean>, giftPay: MutableState<Double?>, s3: MutableState<Int>, several: MutableState<List<JSONObject>>,
    s5: MutableState<Double?>, s6: MutableState<Double?>, s7: MutableState<Long?>, s8: MutableState<Pair<String, String>?>,
    card: MutableState<JSONObject?>, s10: MutableState<String?>, msg: MutableState<String>, s12: MutableState<String>,
    s13: MutableState<String?>, s14: MutableState<JSONObject?>, s15: MutableState<String>, s16: MutableState<JSONObject?>,
    s17: MutableState<String?>, s18: MutableState<*>, s19: MutableState<*>, s20: MutableState<*>, s21: MutableState<*>,
    s22: MutableState<*>,
) {
    busy.value = true
    try {
        findCard(db, cardNo, true, msg, card, several)
        giftPay.value = card.value?.optLong("balance_cents")?.takeIf { it > 0 }?.let { it / 100.0 }
    } finally {
        busy.value = false
    }
}
