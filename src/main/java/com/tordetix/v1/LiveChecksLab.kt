package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

// The live-checks lab dialog: its colours, the line save on the store server and the runner
// every dialog action goes through.

/** The lab dialog's panel, its unselected chips and rows, and its notices. */
val LabPanel = Color(0xFF1D2935)
val LabMid = Color(0xFF2E4257)
val LabAmber = Color(0xFFFFC857)

/** The store server for the employee calls, from the lan_host and lan_key settings. */
fun conn(db: TordetixDb): LocalServerApi.Connection = Loyalty.connection(db)

/**
 * Replaces the lines of check [id] if it is still at [revision], from [station]; [taxExempt],
 * [info] and [who] go with the save when given. Returns the check as the server holds it after
 * the save; a stale revision, a closed check or one being paid elsewhere throws
 * [LiveV2Api.Conflict].
 */
fun Loyalty.setLines(
    c: LocalServerApi.Connection,
    id: String,
    station: String,
    revision: Int,
    lines: JSONArray,
    taxExempt: Boolean?,
    info: JSONObject?,
    who: JSONObject?,
): JSONObject {
    val body = JSONObject().put("station_id", station).put("expected_revision", revision).put("lines", lines)
    if (taxExempt != null) body.put("tax_exempt", taxExempt)
    if (info != null) body.put("info", info)
    if (who != null) body.put("who", who)
    return call(c, "/api/v2/checks/${enc(id)}/lines", body).getJSONObject("check")
}

/**
 * Runs one lab action ([label], e.g. "Cash payment") in [scope]: the dialog is busy until it
 * ends, and a refusal or failure is told in [message] (see [LiveChecksV2DialogRun]).
 */
fun liveChecksV2DialogRun(
    scope: CoroutineScope,
    busy: MutableState<Boolean>,
    check: MutableState<JSONObject?>,
    message: MutableState<String>,
    label: String,
    block: suspend () -> Unit,
) {
    busy.value = true
    scope.launch(block = LiveChecksV2DialogRun(block, label, check, message, busy))
}

/** [liveChecksV2DialogRun] on the lab dialog's states as its callbacks hold them. */
@Suppress("UNCHECKED_CAST")
@JvmName("liveChecksV2DialogRunOnStates")
fun liveChecksV2DialogRun(
    scope: CoroutineScope, busy: MutableState<*>, check: MutableState<*>, message: MutableState<*>, label: String,
    block: suspend () -> Unit,
) = liveChecksV2DialogRun(scope, busy as MutableState<Boolean>, check as MutableState<JSONObject?>,
    message as MutableState<String>, label, block)

/**
 * The lab's "Add item" ([label]) as a dialog action: the open [check]'s lines as [lines] builds
 * them from it (its lines with the new one) saved on the store server from [station]; the check
 * shown becomes the one the server answers, the item in [adding] is done and [message] tells so.
 */
@Suppress("UNCHECKED_CAST")
class FsHandheldPickTap2(
    private val label: String, private val check: MutableState<*>, private val conn: LocalServerApi.Connection,
    private val station: String, private val lines: (Any) -> Any?, private val adding: MutableState<MenuItem?>,
    private val message: MutableState<*>,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val current = check.value as? JSONObject ?: return
        (check as MutableState<JSONObject?>).value = withContext(Dispatchers.IO) {
            LiveChecksV2DialogSaveLines(conn, current, station) { lines(it) as JSONArray }(this)
        }
        adding.value = null
        (message as MutableState<String>).value = "$label: saved."
    }
}
