package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

// Send a change on the IO dispatcher. Bumps the "saved" total, shows a confirmation
// or the error, and hands the server's reply to the caller.
private suspend fun sendEasyEdit(db: TordetixDb,
    ch: JSONObject, m: MenuItem, viewState: MutableState<JSONObject?>,
    onResult: (JSONObject) -> Unit, msg: MutableState<String?>, busy: MutableState<Boolean>,
) {
    val r = runCatching { withContext(Dispatchers.IO) { sendEasyEditChange(db, ch, m, viewState) } }
    if (r.isSuccess) {
        val out = r.getOrThrow()
        // The total grows only when the call and the re-read both succeed.
        EasyEdit.saved++
        msg.value = "✓ Saved: ${out.optString("label")}"
        onResult(out)
    }
    // Shows the exception's message, or the fallback text when it has none.
    r.exceptionOrNull()?.let { msg.value = "⚠ ${it.message ?: "Server not reachable - try again"}" }
    // This runs on both paths, because runCatching holds every failure.
    busy.value = false
}
