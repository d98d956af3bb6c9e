package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import org.json.JSONObject

internal suspend fun typedGiftLoadPaid(
    onPay: Boolean,
    db: TordetixDb,
    member: JSONObject?,
    checkId: String,
    note: (String) -> Unit,
) {
    // Leaving pay clears all gift state so nothing carries over.
    if (!onPay) {
        TypedGift.cards = emptyList()
        TypedGift.forKey = ""
        TypedGift.member = null
        TypedGift.asking = false
        TypedGift.askMsg = ""
        return
    }
    // Only the exact string "true" enables loading.
    if (db.setting("cd_pay_type", "false") != "true") return
    TypedGift.load(db, member, checkId)
    TypedGift.note().takeIf { it.isNotBlank() }?.let(note)
}

/**
 * Loads the member's gift cards when the order reaches pay, and clears them when it leaves pay
 * (see [typedGiftLoadPaid]); runs again whenever the pay step, the member or the check changes.
 */
@Composable
fun Qr.TypedGiftLoader(db: TordetixDb, onPay: Boolean, member: JSONObject?, checkId: String, note: (String) -> Unit) {
    LaunchedEffect(onPay, member, checkId) { typedGiftLoadPaid(onPay, db, member, checkId, note) }
}
