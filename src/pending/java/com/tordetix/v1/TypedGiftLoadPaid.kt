package com.tordetix.v1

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
