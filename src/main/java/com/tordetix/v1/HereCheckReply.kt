package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * A Conflict shows its message, or its code if there is none. For other errors the text before the
 * first ": " is cut, so "java.io.IOException: timeout" becomes "timeout". No message reads as not
 * reachable.
 */
internal fun failureMessage(e: Throwable): String =
    when (e) {
        is LiveV2Api.Conflict -> (e.message ?: e.code)
        else -> e.message?.let { it.substringAfter(": ", it) } ?: "Server not reachable"
    }

/**
 * Sends the host's answer to the check-in ask [a]. On a yes the scanned
 * member is attached to the check, or handed to [onPending] when there is
 * no check. The ask is dropped from the list and [busy] cleared either way.
 */
suspend fun hereCheckReply(
    ok: Boolean,
    db: TordetixDb,
    checkId: String,
    onPending: (JSONObject) -> Unit,
    onMember: (JSONObject) -> Unit,
    onNote: (String) -> Unit,
    a: JSONObject,
    busy: MutableState<Boolean>,
) {
    try {
        val r = withContext(context = Dispatchers.IO) {
            HereCheck.answer(db, a.optInt("id"), ok, checkId)
        }
        // On a no the answer is still sent, but nothing is scanned.
        if (ok) {
            val sale = Loyalty.scan(db, r.optString("scan"))
            if (checkId.isBlank()) {
                onPending(sale)
            } else {
                onMember(Loyalty.attach(sale.getLong("id"), db, checkId))
            }
        }
    } catch (ex: Exception) {
        onNote("Check-in: ${failureMessage(e = ex)}")
    } finally {
        // This runs on failure too, so the ask leaves the list and the buttons work again.
        HereCheck.asks = HereCheck.asks.filter { it.optInt("id") != a.optInt("id") }
        busy.value = false
    }
}
