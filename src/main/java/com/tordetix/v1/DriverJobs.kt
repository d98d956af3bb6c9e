package com.tordetix.v1

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

// The coroutine bodies that the first commit's grab-bag click handlers (DriverLambda10,
// DriverKtExternalSyntheticLambda1) launch, each a screen's own work under the name the handler
// calls it by. The trailing continuation argument of the compiled form is taken and not used.

/** `scope.launch` in the form its compiled call names it: [mask] 3 leaves context and start at
 *  their defaults. */
object JobKt {
    @JvmStatic
    fun `launch$default`(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int) =
        scope.launch(context ?: EmptyCoroutineContext, block = block)
}

/** The driver phone's PAIR ([DriverLambda10] kind 0): [DriverPairAction] with the typed [code]. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
class DriverPairJob(
    private val db: TordetixDb, private val paired: () -> Unit, private val code: MutableState<Any?>,
    private val msg: MutableState<Any?>, private val busy: MutableState<Any?>, c: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = DriverPairAction(db, paired, code as MutableState<String>,
        msg as MutableState<String>, busy as MutableState<Boolean>)()
}

/** REMOVE LOCK of the device lock panel ([DriverLambda10] kind 1): [removeDeviceLock] with the owner PIN [entered]. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
class DeviceLockPanelJob(
    private val db: TordetixDb, private val entered: String, private val act: Activity, private val ctx: Context,
    private val msg: MutableState<Any?>, private val locked: MutableState<Any?>, private val ask: MutableState<Any?>, c: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = removeDeviceLock(db, entered, act, ctx, msg as MutableState<String>,
        locked as MutableState<Boolean>, ask as MutableState<Boolean>)
}

/** The handheld tables' SEPARATE ([DriverLambda10] kind 3): table [t] taken out of party [sessionId]
 *  ([separateTable]), the floor [floor] loaded again. */
@Suppress("UNUSED_PARAMETER")
class TableMapSeparateJob(
    private val msg: MutableState<Any?>, private val floor: MutableState<Any?>, private val db: TordetixDb,
    private val sessionId: String, c: Continuation<*>?, private val t: JSONObject,
) : suspend () -> Unit {
    override suspend fun invoke() {
        withContext(Dispatchers.IO) { separateTable(db, sessionId, t) }
        msg.value = "Table ${t.optString("label")} is free"
        floor.value = withContext(Dispatchers.IO) { loadFloor(db) }
    }
}

/** [HandheldTables.go] as [DriverLambda10] calls it. */
fun AppInfo.handheldTablesGo(scope: CoroutineScope, busy: MutableState<Any?>, msg: MutableState<Any?>, label: String, block: suspend () -> Unit) =
    AppInfo.`HandheldTables$go`(scope, busy, msg, label, block)

/** The loyalty settings' SAVE ([DriverLambda10] kind 6): [saveLoyaltySettings]. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
class LoyaltySettingsPanelJob(
    private val done: (Any?) -> Unit, private val db: TordetixDb, private val enabled: MutableState<Any?>, private val ppd: MutableState<Any?>,
    private val rp: MutableState<Any?>, private val rc: MutableState<Any?>, private val msg: MutableState<Any?>, c: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = saveLoyaltySettings(done, db, enabled as MutableState<Boolean>,
        ppd as MutableState<String>, rp as MutableState<String>, rc as MutableState<String>, msg as MutableState<String?>)
}

/** The handover clock-out post ([DriverLambda10] kind 9): [ClockOut.post] of [what]. */
@Suppress("UNUSED_PARAMETER")
class ClockOutPostJob(private val db: TordetixDb, private val what: String, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = ClockOut.post(db, what)
}

/** The live-checks pilot's Add ([DriverLambda10] kind 11): [addLiveCheckItem] on the check open in [selected]. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
class LiveChecksPilotJob(
    private val conn: LocalServerApi.Connection, private val station: String, private val itemName: MutableState<Any?>,
    private val selected: MutableState<Any?>, private val checks: MutableState<Any?>, private val status: MutableState<Any?>,
    private val busy: MutableState<Any?>, c: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = addLiveCheckItem(busy as MutableState<Boolean>, itemName as MutableState<String>,
        selected as MutableState<JSONObject?>, checks as MutableState<org.json.JSONArray>, status as MutableState<String>, conn, station,
        (selected.value as JSONObject).optString("id"))
}

/** A station settings SAVE ([DriverLambda10] kind 17): the [fields] kept as this station's settings, its station name
 *  through [saveStationName] (refused, in [error], while another device uses it). Nothing builds kind 17: STATION
 *  SETTINGS saves through its own SAVE; the other states are held as the handler hands them. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
class StationSettingsPanelJob(
    private val db: TordetixDb, private val fields: SnapshotStateMap<Any?, Any?>, private val error: MutableState<Any?>,
    s3: MutableState<Any?>, s4: MutableState<Any?>, s5: MutableState<Any?>, s7: MutableState<Any?>, c: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val save = {
            for ((k, v) in fields) if (k != "station_name" && v.toString().isNotBlank()) db.setSetting(k.toString(), v.toString().trim())
            Handheld.refresh(db)
        }
        val name = fields["station_name"]?.toString()
        if (name == null) save() else saveStationName(db, androidx.compose.runtime.mutableStateOf(name), error as MutableState<String>, save)
    }
}

/** An online order's REJECT with its reason ([DriverLambda10] kind 18): [sendReviewRequest], then [done]; a failure in [error]. */
@Suppress("UNUSED_PARAMETER")
class ReviewDialogRunJob(
    private val done: () -> Unit, private val db: TordetixDb, private val o: JSONObject, private val action: String, private val why: String,
    private val error: MutableState<Any?>, private val busy: MutableState<Any?>, c: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            withContext(Dispatchers.IO) { sendReviewRequest(db, o, action, why) }
            done()
        } catch (e: Exception) {
            error.value = FullService.error(e)
        } finally {
            busy.value = false
        }
    }
}

/** The sign-up tablet's phone search ([DriverLambda10] kind 19): [rewardsSignupDeviceLookup]. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
class RewardsSignupLookupJob(
    private val db: TordetixDb, private val info: JSONObject, private val phone: MutableState<Any?>, private val member: MutableState<Any?>,
    private val step: MutableState<Any?>, private val msg: MutableState<Any?>, private val busy: MutableState<Any?>, c: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = rewardsSignupDeviceLookup(db, info, phone as MutableState<String>,
        member as MutableState<JSONObject?>, step as MutableState<String>, msg as MutableState<String>, busy as MutableState<Boolean>)
}

/** The sign-up tablet's member view JOIN ([DriverLambda10] kind 20): [rewardsSignupDeviceJoin]. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
class RewardsSignupMainJob(
    private val db: TordetixDb, private val m: JSONObject, private val consent: JSONObject, private val phone: MutableState<Any?>,
    private val member: MutableState<Any?>, private val msg: MutableState<Any?>, private val busy: MutableState<Any?>, c: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = rewardsSignupDeviceJoin(db, m, consent, phone as MutableState<String>,
        member as MutableState<JSONObject?>, msg as MutableState<String>, busy as MutableState<Boolean>)
}

/** [posLoginScreenSubmit] on the sign-in pad's states as [DriverLambda10] kind 14 holds them. */
@Suppress("UNCHECKED_CAST")
@JvmName("posLoginScreenSubmitOnStates")
fun posLoginScreenSubmit(
    scope: CoroutineScope, busy: MutableState<*>, pin: MutableState<*>, onLogin: (String, String) -> Unit,
    onManagerLogin: (String, String) -> Unit, loginError: MutableState<*>, loginName: MutableState<*>, showError: MutableState<*>,
) = posLoginScreenSubmit(scope, busy as MutableState<Boolean>, pin as MutableState<String>, onLogin, onManagerLogin,
    loginError as MutableState<String>, loginName as MutableState<String>, showError as MutableState<Boolean>)

/** [TordetixDb.saveMasterActionPrices] with the prices in any map (kept in its order). */
fun TordetixDb.saveMasterActionPrices(choiceId: Long, prices: Map<String, TordetixDb.MasterActionPrice>) =
    saveMasterActionPrices(choiceId, LinkedHashMap(prices))

/** The driver run list's REFRESH ([DriverKtExternalSyntheticLambda1] 0): [reloadDriverRuns]. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
class DriverRunsRefreshJob(
    private val data: MutableState<Any?>, private val error: MutableState<Any?>, private val db: TordetixDb, c: Continuation<*>?,
    private val signedOut: Function0<*>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        reloadDriverRuns({ signedOut() }, db, data as MutableState<JSONObject?>, error as MutableState<String>)
}
typealias `DriverKt$DriverRuns$3$1$2$1$1` = DriverRunsRefreshJob

/** CHECKOUT OPTIONS' SAVE ([DriverKtExternalSyntheticLambda1] 1): [settings] sent for every station
 *  ([CheckoutSettings.save]) and kept on this one, the saved ones shown; then [done]. */
@Suppress("UNUSED_PARAMETER")
class CheckoutOptionsSaveJob(
    private val db: TordetixDb, private val settings: JSONObject, private val done: Function0<*>,
    private val shown: MutableState<Any?>, private val msg: MutableState<Any?>, c: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The first commit's checkoutOptionsDialogSave; the dialog stays open (this job has no close).
        try { checkoutOptionsDialogSave(db, settings, {}, shown.cast(), msg.cast()) } finally { done() }
    }
}
typealias `CheckoutKt$CheckoutOptionsDialog$2$1$1$1` = CheckoutOptionsSaveJob

/** The handheld name's SAVE ([DriverKtExternalSyntheticLambda1] 2): [saveStationName], refused in [msg] while another
 *  device uses the name; then [done]. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
class HandheldNameCheckJob(
    private val name: MutableState<Any?>, private val msg: MutableState<Any?>, private val db: TordetixDb, c: Continuation<*>?,
    private val done: Function0<*>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        saveStationName(db, name as MutableState<String>, msg as MutableState<String>) { msg.value = ""; done() }
}
typealias `HandheldKt$HandheldNameDialog$1$1$1$1` = HandheldNameCheckJob
