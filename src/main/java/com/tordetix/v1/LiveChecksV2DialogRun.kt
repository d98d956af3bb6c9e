/*
 * Runs a suspend block for a labelled dialog action and turns its outcome into dialog state. A
 * LiveV2Api.Conflict may replace the shown check with the server's copy and sets a message chosen
 * by the conflict code. Any other exception sets a generic failure message. Success leaves the
 * message untouched, and the busy flag is cleared in every case.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

internal class LiveChecksV2DialogRun(
    private val block: suspend () -> Unit,
    private val label: String,
    private val check: MutableState<JSONObject?>,
    private val messageState: MutableState<String>,
    private val busy: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    public override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            block()
        } catch (conflict: LiveV2Api.Conflict) {
            // A refused change carries the server's current check; show it and explain the refusal.
            val current = conflict.current
            // A conflict without a current check leaves the displayed check as it was.
            if (current != null) check.value = current
            messageState.value = when (conflict.code) {
                "MENU_MISMATCH", "MENU_NOT_PUBLISHED" ->
                    "$label NOT saved: ${conflict.message}. " +
                        "Apply the latest server menu on this station."
                "PAYMENT_IN_PROGRESS", "CHECK_LOCKED" ->
                    "$label blocked: a payment is in progress on another station."
                "PAYMENT_UNKNOWN" ->
                    "$label blocked: a card payment result is UNKNOWN. " +
                        "A manager must resolve it."
                "REVISION_CONFLICT" ->
                    "$label NOT saved: the check changed on another station. " +
                        "Review it and try again."
                else -> "$label NOT saved: ${conflict.message} (${conflict.code})"
            }
        } catch (e: Exception) {
            messageState.value = "$label failed: ${e.message ?: "network error"}. " +
                "Nothing was marked done; retry when the server is reachable."
        } finally {
            // Clearing in finally resets the busy flag after success, conflict or failure alike.
            busy.value = false
        }
    }
}
