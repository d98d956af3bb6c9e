package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import org.json.JSONObject

/**
 * The HERE check-in on a station: refreshes the feature flag, polls the check-in service with
 * this station's check (id [checkId], open [op], phone pay allowed [py], [due] cents, the
 * attached [member]) and, when [show] is set, shows the oldest ask with its OK and NO buttons.
 */
@Composable
fun Offers.HereCheckHost(
    db: TordetixDb,
    checkId: String,
    op: Boolean,
    py: Boolean,
    due: Long,
    member: JSONObject?,
    show: Boolean,
    onPending: (JSONObject) -> Unit,
    onMember: (JSONObject) -> Unit,
    onNote: (String) -> Unit,
) {
    val memberId = member?.optLong("id") ?: 0L
    val cur = remember { mutableStateOf<List<Any?>>(listOf(checkId, op, py, due, memberId)) }
    // The poll reads the check as it stands after each composition.
    SideEffect { cur.value = listOf(checkId, op, py, due, memberId) }
    val busy = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    LaunchedEffect(db) { hereCheckRefreshLoop(db) }
    LaunchedEffect(db) { hereCheckPoll(db, cur, onMember, onNote) }
    val a = HereCheck.asks.firstOrNull()
    if (show && a != null) {
        HereCheckCardContent(a = a, member = member?.takeIf { memberId > 0L }, busy = busy, scope = scope,
            db = db, checkId = checkId, onPending = onPending, onMember = onMember, onNote = onNote)
    }
}
