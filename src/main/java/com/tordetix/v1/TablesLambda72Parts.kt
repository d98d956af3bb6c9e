package com.tordetix.v1

import android.media.ToneGenerator
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

// The names [TablesLambda72]'s branches call, each read from its call.

/** The clock-out the server refused, forced through with the manager's [approver] token
 *  ([clockOutBlockedGo]); [done] gets the punch line, a refusal shows in [msg]. */
@Suppress("UNCHECKED_CAST")
internal suspend fun ClockOutBlockedDialogGo(
    db: TordetixDb, blocked: ClockOut.Blocked, approver: String?, done: (String?) -> Unit,
    busy: MutableState<Boolean>, msg: MutableState<String>,
) = clockOutBlockedGo(db, blocked, null, approver, { done(it) }, busy, msg as MutableState<String?>)

/** The item card's send as the callbacks name it ([holdItemCardSend]). */
internal fun HoldItemCardSend(
    scope: CoroutineScope, busy: MutableState<Any>, msg: MutableState<Any?>, db: TordetixDb, item: MenuItem,
    unlocked: MutableState<Boolean>, change: JSONObject, done: (Any?) -> Any?,
) = holdItemCardSend(scope, busy, msg, db, item, unlocked, change, done)

/** Acknowledges the alert [a] on the server ([postFsAlertAck]) with [busy] set, then sounds the
 *  next poll's [tone] ([fsAlertsPollTone]); a failure shows in [msg]. */
suspend fun FsAlertsGo(
    db: TordetixDb, a: JSONObject, @Suppress("UNUSED_PARAMETER") scope: CoroutineScope, busy: MutableState<Boolean>,
    msg: MutableState<String>, @Suppress("UNUSED_PARAMETER") seen: Set<String>, tone: ToneGenerator,
) {
    busy.value = true
    msg.value = runCatching { withContext(Dispatchers.IO) { postFsAlertAck(db, a) } }.fold({ "" }, { FullService.error(it) })
    busy.value = false
    runCatching { fsAlertsPollTone(tone) }
}

/** The live checks dialog's "Open": the server's current copy of [obj] ([fetchLiveCheckById]) becomes
 *  the shown [check], the list ([listOpen]) closes and [msg] is cleared. */
@Suppress("UNCHECKED_CAST")
class TablesLambdaOpen(
    private val check: MutableState<*>, private val listOpen: MutableState<Boolean>, private val msg: MutableState<String>,
    private val conn: LocalServerApi.Connection, private val obj: JSONObject,
) : suspend () -> Unit {
    override suspend fun invoke() {
        (check as MutableState<JSONObject?>).value = withContext(Dispatchers.IO) { fetchLiveCheckById(conn, obj) }
        listOpen.value = false
        msg.value = ""
    }
}

/** [liveChecksV2DialogRun] as the callbacks name it. */
fun LiveChecksV2DialogRun(
    scope: CoroutineScope, busy: MutableState<*>, check: MutableState<*>, message: MutableState<*>, label: String,
    block: suspend () -> Unit,
) = liveChecksV2DialogRun(scope, busy, check, message, label, block)

/** The loyalty dialog's join: [phone] with [name] enrolled ([TordetixDb.enrollMember]); the member's
 *  points go to [points] and [done] gets the phone, or null when the join is refused. [busy] clears at the end. */
fun LoyaltyDialogGo(
    db: TordetixDb, done: (String?) -> Unit, phone: MutableState<String>, name: MutableState<String>,
    points: MutableState<Double>, busy: MutableState<Boolean>,
): suspend () -> Unit = {
    try {
        val r = db.enrollMember(USTY_ROUTE_SLUG, phone.value, name.value)
        if (r.optBoolean("ok")) {
            points.value = r.optJSONObject("member")?.optDouble("points", 0.0) ?: 0.0
            done(phone.value)
        } else done(null)
    } finally { busy.value = false }
}

/** A manager [pin] checked for [need] ([Staff.approve] with [action]): success clears [err] and runs
 *  [onOk]; a refusal shows in [err]. The PIN field is cleared and [busy] ends either way. */
internal suspend fun MainActivityManagerPinCheck(
    db: TordetixDb, pin: String, need: String, action: String, onOk: () -> Unit,
    busy: MutableState<Boolean>, pinState: MutableState<String>, err: MutableState<String?>,
) {
    val auth = Staff.approve(db, pin, need, action)
    busy.value = false
    pinState.value = ""
    if (auth.ok) {
        Employees.lastApprover = auth.employee?.let { Employees.shortName(it) } ?: "Manager PIN"
        err.value = null
        onOk()
    } else err.value = auth.error.ifBlank { "Invalid manager PIN" }
}

/** The server menu's preview answer ({menu, revision}). */
typealias MenuFetchResult = JSONObject

/** Applies the previewed server menu ([applyPreviewedMasterMenu]). */
@Suppress("UNCHECKED_CAST")
fun MainActivityMasterMenuPreview(
    preview: MutableState<MenuFetchResult?>, conn: LocalServerApi.Connection, db: TordetixDb,
    status: MutableState<String>, applying: MutableState<Boolean>,
): suspend () -> Unit = { applyPreviewedMasterMenu(conn, preview, db, status as MutableState<String?>, applying) }

/** NO SALE's manager PIN passed: the dialog moves on from [stage], the error and PIN are cleared. */
class MainActivityNoSaleLambda1(
    private val step: MutableState<Int>, private val error: MutableState<String>, private val pin: MutableState<String>,
    private val stage: Int,
) : (String) -> Unit {
    override fun invoke(approver: String) {
        step.value = stage + 1
        error.value = ""
        pin.value = ""
    }
}

/** A paired device as the order type dialog lists it. */
typealias RestDevice = TordetixDb.PairedDevice

/** The order type dialog's start: its flags and fields are reset, the device list emptied, and
 *  [onStart] gets [name]. */
fun MainActivityOrderTypeStart(
    onStart: (String) -> Unit, open: MutableState<Boolean>, busy: MutableState<Boolean>, text: MutableState<String>,
    msg: MutableState<String>, devices: MutableState<List<RestDevice>>, picking: MutableState<Boolean>, name: String,
) {
    open.value = false
    busy.value = false
    text.value = ""
    msg.value = ""
    devices.value = emptyList()
    picking.value = false
    onStart(name)
}

/** The map's "Change server": [table] given to [owner] ([assignTable]). */
class HostVipScan(
    private val st: MapState, private val table: JSONObject, private val owner: Pair<String, String>,
    private val db: TordetixDb,
) : suspend () -> Unit {
    override suspend fun invoke() = assignTable(st, table, owner, db)
}

/** The map's "Print": each check in [ids] printed as a guest check ([FullService.printCheck]); the
 *  map tells how that went. */
class TablesLambdaPrint(
    private val st: MapState, private val ids: ArrayList<String>, private val db: TordetixDb,
    @Suppress("UNUSED_PARAMETER") amounts: LinkedHashMap<Int, Double>,
) : suspend () -> Unit {
    override suspend fun invoke() {
        st.notice = withContext(Dispatchers.IO) {
            val menu = db.menu().associateBy { it.id }
            val conn = Loyalty.connection(db)
            ids.map { FullService.printCheck(db, Loyalty.get(conn, it), menu) }.distinct().joinToString(" • ")
        }
    }
}
