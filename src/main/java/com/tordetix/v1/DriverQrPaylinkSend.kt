package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// Sends the payment link for the check and reports the outcome in the note.
internal suspend fun sendPaylinkNote(
    note: MutableState<String>,
    sending: MutableState<Boolean>,
    db: TordetixDb,
    check: JSONObject,
) {
    note.value = try {
        val url = withContext(Dispatchers.IO) { fetchDriverPaylink(db, check) }
        "Link sent to $url"
    } catch (e: Exception) {
        // An exception without a message still leaves a note.
        e.message ?: "Not sent"
    }
    // Cleared only after the note is set, whether the send succeeded or failed.
    sending.value = false
}

/** SEND LINK on the driver's QR dialog, as [GiftCardsKtExternalSyntheticLambda25] launches it: [sendPaylinkNote] ([cont] is none). */
@Suppress("UNUSED_PARAMETER")
fun `DriverKt$DriverQrDialog$4$1$1$1$1`(note: MutableState<*>, sending: MutableState<Boolean>, db: TordetixDb, cont: Any?,
    check: JSONObject): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { sendPaylinkNote(note.cast(), sending, db, check) }
