package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Launches [block] in [scope] with [working] holding [label] meanwhile (a tap while it runs does
 *  nothing); a failure is reported under [label] in [msg]. */
internal fun bankDialogGo(
    scope: CoroutineScope, working: MutableState<String>, msg: MutableState<String?>, label: String,
    block: suspend () -> Unit,
) {
    if (working.value.isNotEmpty()) return
    working.value = label
    val busy = androidx.compose.runtime.mutableStateOf(true)
    scope.launch {
        bankDialogGo(busy, block, label, msg)
        working.value = ""
    }
}

/** A seat button of the seat-pick dialog: puts [member] on [seat] of [check] ([fsSeatPickSeat]);
 *  [done] gets the line to show, and [failed] tells whether the server refused. */
internal suspend fun fsSeatPickDialogLaunch(
    db: TordetixDb, check: org.json.JSONObject, member: org.json.JSONObject, seat: Int,
    done: (Any?) -> Unit, failed: MutableState<Boolean>, busy: MutableState<Boolean>,
) {
    val msg = androidx.compose.runtime.mutableStateOf<String?>(null)
    fsSeatPickSeat(db, check, member, seat, done, msg, busy)
    failed.value = msg.value != null
    msg.value?.let(done)
}
