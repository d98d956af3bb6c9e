package com.tordetix.v1

import androidx.compose.runtime.MutableState

// Runs one admin operation on the card reader and shows the result.
internal suspend fun torvizoCardGo(db: TordetixDb, op: String,
                                   ok: MutableState<Boolean>, msg: MutableState<String>, busy: MutableState<Boolean>) {
    runCatching { torvizoCardGoWorker(db, op) }.onSuccess { r ->
        ok.value = r.optBoolean("ok"); db.setSetting("dsi_card_ok", ok.value.toString())
        val model = r.optString("model"); db.setSetting("dsi_model", model)
        msg.value = r.optString("label") + " (" + r.optString("model") + "): " + r.optString("text") +
            (if (!ok.value && r.optString("code").isNotBlank()) " [" + r.optString("origin") + " " + r.optString("code") + "]" else "")
    }.onFailure { fault ->
        // A conflict carries a message meant to be shown as it is.
        ok.value = false; msg.value = (fault as? LiveV2Api.Conflict)?.message ?: "Not done: ${fault.message}"
    }
    // Reached after either branch, so busy is cleared and the last message is kept whatever the
    // outcome.
    db.setSetting("dsi_last_msg", msg.value); busy.value = false
}
