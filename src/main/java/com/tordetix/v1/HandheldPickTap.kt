/*
 * Suspend helpers that run table and check operations on the IO dispatcher and then publish the
 * results into Compose MutableState for the UI. Each one does the database or server write first,
 * then sets a status message, then reloads the floor or the check list. HandheldTablesPickTapJob
 * wraps createCheck as a no-argument suspend function and casts its untyped states to the types
 * createCheck writes.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun joinTable(
    fromLbl: String, lbl: String, db: TordetixDb,
    checks: List<JSONObject>, selected: List<JSONObject>,
    msg: MutableState<String>, floor: MutableState<JSONObject?>
) {
    withContext(Dispatchers.IO) { HandheldTables.joinTableChecks(db, checks, selected) }
    msg.value = "✓ $fromLbl joined TABLE $lbl"
    // The floor is reloaded only after the join has finished, so the snapshot that is shown
    // includes the joined checks.
    floor.value = withContext(Dispatchers.IO) { loadFloor(db) }
}

internal suspend fun moveTable(
    fromLbl: String,
    lbl: String,
    db: TordetixDb,
    from: JSONObject,
    to: JSONObject,
    msg: MutableState<String>,
    floor: MutableState<JSONObject?>
) {
    withContext(Dispatchers.IO) { moveTableChecks(db, from, to) }
    msg.value = "✓ TABLE $fromLbl moved to $lbl"
    floor.value = withContext(Dispatchers.IO) { loadFloor(db) }
}

private suspend fun createCheck(
    connection: LocalServerApi.Connection,
    fromLbl: String,
    db: TordetixDb,
    checkState: MutableState<JSONObject?>,
    checksState: MutableState<org.json.JSONArray?>,
    messageState: MutableState<String>
) {
    // The new check becomes the current check before the list is reloaded, so the reloaded list
    // should already contain it.
    val created = withContext(Dispatchers.IO) { HandheldTables.createLiveCheck(connection, fromLbl, db) }
    checkState.value = created
    val list = withContext(Dispatchers.IO) { HandheldTables.loadChecks(connection) }
    checksState.value = list
    messageState.value = "Check #${created.optString("order_no")} created. Add items."
}

private suspend fun cancelPayment(
    connection: LocalServerApi.Connection,
    fromLbl: String,
    db: TordetixDb,
    lbl: String,
    payment: JSONObject,
    reloadState: MutableState<JSONObject?>,
    checkState: MutableState<JSONObject?>,
    status: MutableState<String>
) {
    // A failed cancel on the server is ignored; the pending intent is cleared either way.
    runCatching {
        withContext(Dispatchers.IO) { HandheldTables.cancelPaymentOnServer(connection, payment, lbl) }
    }
    db.setSetting(pendingIntentKey(fromLbl), "")
    // This runs whether or not the server cancel succeeded, because runCatching swallows the
    // failure.
    reload(reloadState, connection, checkState)
    status.value = "Unconfirmed payment cancelled."
}

private suspend fun saveLines(
    fromLbl: String,
    lbl: String,
    connection: LocalServerApi.Connection,
    func: (JSONObject) -> Unit,
    msg: MutableState<JSONObject?>,
    floor: MutableState<org.json.JSONArray?>,
    message: MutableState<String>
) {
    // If there is no current check, there is nothing to save, so the function returns without
    // touching any state.
    val check = msg.value ?: return
    val draft = withContext(Dispatchers.IO) {
        // func is passed through to do the line edits, and the draft it returns replaces the
        // current check in msg.
        HandheldTables.saveLinesOnServer(connection, check, lbl, func)
    }
    msg.value = draft
    floor.value = withContext(Dispatchers.IO) { HandheldTables.reloadChecks(connection) }
    // The revision is read from the draft just stored; optInt gives 0 if the field is absent.
    message.value = "$fromLbl saved (rev ${msg.value?.optInt("revision")})."
}

/** A new check from the handheld's live checks ([DriverLambda10] kind 5, run as "New check"): [createCheck]. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
class HandheldTablesPickTapJob(
    private val connection: LocalServerApi.Connection, private val fromLbl: String, private val db: TordetixDb,
    private val checkState: MutableState<Any?>, private val checksState: MutableState<Any?>, private val messageState: MutableState<Any?>,
    c: kotlin.coroutines.Continuation<*>?,
) : suspend () -> Unit {
    /**
     * The casts are unchecked, so the state types are not verified here, and a mismatch surfaces
     * only where the values are later read.
     */
    override suspend fun invoke() = createCheck(connection, fromLbl, db, checkState as MutableState<JSONObject?>,
        checksState as MutableState<org.json.JSONArray?>, messageState as MutableState<String>)
}
