package com.tordetix.v1

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

// The names AppUpdateSyntheticLambda1's kinds call, pointed at the parts that do that work.

/** The POS screen's state getters and setters as the first commit's grab-bag calls them. */
internal fun PosScreenSteps.posScreenLambda179(counter: MutableState<Int>): Int = counter.value
internal fun PosScreenSteps.posScreenLambda186(flag: MutableState<Boolean>, value: Boolean) { flag.value = value }
internal fun PosScreenSteps.stationSettingsPanelLambda670(busy: MutableState<Boolean>, value: Boolean) { busy.value = value }
internal fun PosScreenSteps.modifierGroupManagerLambda1532(touch: MutableIntState, value: Int) { touch.intValue = value }
internal fun PosScreenSteps.menuTaxonomyManagerLambda1850(touch: MutableIntState, value: Int) = menuTaxonomyManagerLambda(touch, value)
internal fun PosScreenSteps.posScreenSendReceipt(rs: ReceiptSendState, scope: CoroutineScope, banner: MutableState<*>, db: TordetixDb, onSignOut: () -> Unit) =
    sendReceipt(rs, scope, banner, db, onSignOut)
internal fun PosScreenSteps.posScreenFinishModifierEdit(state: PosState, line: MutableState<*>, screen: MutableState<*>) =
    com.tordetix.v1.posScreenFinishModifierEdit(state, line, screen)

/** The handheld screen's steps as the first commit's grab-bag calls them (`HandheldKt.…`). */
internal val HandheldKt = HandheldSteps

object HandheldSteps {
    fun handheldScreenAdjust(
        state: HandheldState, scope: CoroutineScope, db: TordetixDb, who: String,
        label: String, reason: String, perm: String, tellKitchen: Boolean,
    ) = com.tordetix.v1.handheldScreenAdjust(state, scope, db, who, label, reason, perm, tellKitchen)
}

fun HandheldState.setDialog(value: String) { dialog = value }
fun HandheldState.setPick(value: Line?) { pick = value }

/** REMOVE on a seat of the check's rewards members: the seat [s] of check [checkId] freed
 *  ([fsSeatMembersUnseat]); [unused] is the compiler's continuation slot. */
fun FsSeatMembersLineTask(db: TordetixDb, checkId: String, unused: Any?, s: JSONObject):
    suspend CoroutineScope.() -> Unit = { fsSeatMembersUnseat(db, checkId, s) }

/** The station settings' name checked against the other devices, then [save]d ([saveStationName]). */
fun StationSettingsNameCheckTask(save: () -> Any?, db: TordetixDb, name: String, msg: MutableState<String>):
    suspend CoroutineScope.() -> Unit = { saveStationName(db, mutableStateOf(name), msg) { save() } }

/** The backup [name] staged to replace this register's database ([restoreBackup]). */
@Suppress("UNCHECKED_CAST")
fun StationSettingsPanelTask(context: Context, name: String, msg: MutableState<*>, busy: MutableState<Boolean>):
    suspend CoroutineScope.() -> Unit = { restoreBackup(context, name, msg as MutableState<String>, busy) }

/** PRINT CHECK of an order kept here ([loadOfflinePrintMessage]) on the [printer] given. */
fun OfflineOrdersPrintTask(db: TordetixDb, order: OpenOrder, printer: () -> Any?, msg: MutableState<String>):
    suspend CoroutineScope.() -> Unit = {
        try { loadOfflinePrintMessage(db, order, { printer() as PrinterConfig }, msg) } catch (e: Exception) { msg.value = e.message ?: "Not printed" }
    }

/** TAKE ITS ORDERS: the orders the store hub keeps for [what] brought onto this register ([storeHubRescueMessage]). */
fun StoreHubRescueTask(msg: MutableState<String>, db: TordetixDb, what: String):
    suspend CoroutineScope.() -> Unit = { storeHubRescueMessage(db, what, msg) }

/** END TRAINING: the manager's [pin] checked and training ended ([trainingEndPinCheck]). */
@Suppress("UNCHECKED_CAST")
fun TrainingEndTask(close: () -> Unit, pin: MutableState<*>, busy: MutableState<Boolean>, error: MutableState<*>):
    suspend CoroutineScope.() -> Unit = { trainingEndPinCheck(close, pin as MutableState<String>, busy, error as MutableState<String?>) }

/** This register's name as the store hub's audit names it. */
fun StoreHub.station(db: TordetixDb): String = Loyalty.station(db)

private var hubBackupState by mutableStateOf("")

/** What the backup store hub says of its watch over the hub ("" once it took over). */
var StoreHub.backupState: String
    get() = hubBackupState
    set(value) { hubBackupState = value }
