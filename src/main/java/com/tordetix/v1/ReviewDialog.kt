/*
 * Shows one online order for the store to decide on, in a dialog with two modes held by `reason`:
 * the order view (APPROVE, REJECT, EDIT, CLOSE) and a reject view that lists the store's reasons
 * as buttons. Either decision goes through `decide` to sendReviewRequest on the IO dispatcher,
 * then calls done. A failure stays in the dialog as a red message. EDIT and CLOSE send nothing to
 * the server.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * One online order [o] to review, with the store's reasons for rejecting ([reasons]): APPROVE, or
 * REJECT with a reason, on the store server, then [done]; EDIT hands it to [edit] when [canEdit];
 * CLOSE ([close]) leaves it waiting.
 */
@Composable
fun Loyalty.ReviewDialog(
    db: TordetixDb, o: JSONObject, reasons: JSONArray, canEdit: Boolean, close: () -> Unit, edit: (Any?) -> Unit, done: () -> Unit,
) {
    // Tied to this dialog's place in the composition, so a request still running is cancelled if
    // the dialog leaves.
    val scope = rememberCoroutineScope()
    // Null while the order is shown; the reason picked (or "") while it is being rejected.
    val reason = remember { mutableStateOf<String?>(null) }
    // The last send error; blank hides it.
    val msg = remember { mutableStateOf("") }
    // A missing "info" object becomes an empty one, so the title shows blanks instead of failing.
    val info = o.optJSONObject("info") ?: JSONObject()
    // Both buttons share this, APPROVE with an empty reason and REJECT with the picked one.
    val decide = { action: String, why: String ->
        scope.launch {
            try {
                // The request runs off the main thread; any exception it throws lands in the catch
                // below.
                withContext(Dispatchers.IO) { sendReviewRequest(db, o, action, why) }
                // Reached only when the request returned without throwing; it runs back on the
                // dialog's scope.
                done()
            } catch (e: Exception) {
                // The dialog stays open on the same mode, so the user can read the error and press
                // again.
                msg.value = FullService.error(e)
            }
        }
    }
    // Tapping outside or pressing back runs close, which leaves the order waiting like CLOSE.
    AlertDialog(close,
        title = { Text("ONLINE ORDER #${o.optString("order_no")} \u2022 ${info.optString("type")} \u2022 ${info.optString("name")}", fontWeight = FontWeight.ExtraBold) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // Voided lines are skipped, and a line without "qty" shows 1.
                for (l in arr(o.optJSONArray("lines"))) if (!l.optBoolean("voided")) Text("${l.optInt("qty", 1)} ${l.optString("name")}")
                // The total is read as whole cents.
                Text("TOTAL ${LiveV2Codec.money(o.optInt("total_cents"))}", fontWeight = FontWeight.Bold)
                // Only in reject mode; the reason already picked is disabled so it reads as
                // chosen. REJECT stays off until one is picked, unless the store has no reasons,
                // in which case it sends "".
                if (reason.value != null) for (i in 0 until reasons.length()) Button({ reason.value = reasons.optString(i) },
                    Modifier.fillMaxWidth(), enabled = reason.value != reasons.optString(i)) { Text(reasons.optString(i)) }
                // The error shows under the total in both modes.
                if (msg.value.isNotBlank()) Text(msg.value, color = Look.red)
            }
        },
        confirmButton = {
            val why = reason.value
            if (why == null) Button({ decide("APPROVE", "") }) { Text("APPROVE") }
            else Button({ decide("REJECT", why) }, enabled = why != "" || reasons.length() == 0) { Text("REJECT") }
        },
        dismissButton = {
            Row {
                // BACK returns to the order view and forgets the reason picked.
                if (reason.value != null) TextButton({ reason.value = null }) { Text("BACK") }
                else {
                    // Enters reject mode with no reason picked yet ("" rather than null).
                    TextButton({ reason.value = "" }) { Text("REJECT") }
                    // Hidden entirely without edit rights; the order object itself is passed on.
                    if (canEdit) TextButton({ edit(o) }) { Text("EDIT") }
                    // Closes without sending anything.
                    TextButton(close) { Text("CLOSE") }
                }
            }
        })
}
