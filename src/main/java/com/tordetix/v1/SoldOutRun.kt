package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Runs a Sold-OUT dialog write ([action]) off the main thread while [busy] shows; [runBusy]
 *  turns a failure into SoldOut.error and clears [busy] when done. */
fun soldOutDialogRun(scope: CoroutineScope, busy: MutableState<Boolean>, action: () -> Any?) {
    busy.value = true
    scope.launch { runBusy({ action() }, busy) }
}

/** [soldOutDialogRun] for a panel that shows a status text instead of a busy flag: "Saving…" while
 *  [action] runs off the main thread, then blank, or "Not saved: …" when it failed. */
@JvmName("soldOutDialogRunStatus")
fun soldOutDialogRun(scope: CoroutineScope, status: MutableState<String>, action: () -> Any?) {
    status.value = "Saving\u2026"
    scope.launch {
        val r = withContext(Dispatchers.IO) { runCatching { action() } }
        status.value = r.fold({ "" }, { "Not saved: ${it.message ?: ""}" })
    }
}

/** The sold-out marks of [db] all cleared (the dialog's Clear all), as the ManagerSwitch panel
 *  ([SuggestLambda9]) hands it to [soldOutDialogRun]. */
@Suppress("UNUSED_PARAMETER")
class HandheldKtLambda70(private val db: TordetixDb, private val classId: Int) : () -> Any? {
    override fun invoke(): Any? = db.clearSoldOut()
}

/** The live suggestions switch ([Suggest.setOn]) flipped for the store by the signed-in manager;
 *  [status] is blank once saved, or "Not saved: …". */
suspend fun saveManagerSwitch(db: TordetixDb, status: MutableState<String>) {
    val r = withContext(Dispatchers.IO) { runCatching { Suggest.setOn(db, db.activeShift()?.employee ?: "", !Suggest.on) } }
    status.value = r.fold({ "" }, { "Not saved: ${it.message ?: ""}" })
}
