package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject

/** Send a webcam-decoded QR to the server, attach the resolved member or
    show the error. The finally always clears [busy], even if [onAttach]
    throws. */
internal suspend fun loyaltyDialogCameraScan(
    onAttach: (JSONObject) -> Unit,
    db: TordetixDb,
    t: String,
    msg: MutableState<String>,
    busy: MutableState<Boolean>,
) {
    try {
        onAttach(Loyalty.scan(db, t))
    } catch (e: Exception) {
        // A Conflict shows the server's message, or its code if there is none. Other errors drop
        // everything up to the first ": ", so "X: timeout" shows "timeout".
        msg.value = if (e is LiveV2Api.Conflict) e.message ?: e.code
            else e.message?.substringAfter(": ") ?: "Server not reachable"
    } finally { busy.value = false }
}
