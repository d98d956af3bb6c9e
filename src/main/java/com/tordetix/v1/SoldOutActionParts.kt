package com.tordetix.v1

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import kotlinx.coroutines.CoroutineScope

// Members the branches of SoldOutAction call, under the names it calls them.

/** Kind 0: the hold card's SOLD OUT, the sold-out layer's change ([changeItem]). */
internal suspend fun soldOutLayerChange(db: TordetixDb, item: MenuItem, out: Boolean) = changeItem(db, item, out)

/** Kind 5: the handheld's receipt texted or e-mailed ([sendReceipt]). */
internal suspend fun handheldSendReceipt(state: HandheldState, db: TordetixDb, mode: String, to: String) = sendReceipt(state, db, mode, to)

/** Kind 13: the cloud server settings' TEST CONNECTION ([checkLanServerReachable]); its answer goes to [feedback]. */
suspend fun lanServerSettingsEffect(host: MutableState<String>, feedback: MutableState<String>) = checkLanServerReachable(host, feedback)

/** Kind 9: the recall's date picker sets the day shown and drops the selection ([RecallDateSetListener]),
 *  which only ever sets it to null, so the selected id's type does not matter. */
@Suppress("UNCHECKED_CAST")
fun OrdersRecallDateListener(dateMs: MutableLongState, selectedId: MutableState<Long?>) =
    RecallDateSetListener(dateMs, selectedId as MutableState<String?>)

/** Kind 22: the manager's screen switch ([ManagerSwitch.accessPick]). */
internal fun ManagerSwitch.pick(db: TordetixDb, newScreen: String?, scope: CoroutineScope) = accessPick(db, newScreen, scope)

/** Kind 1: a coupon picked for an item (nothing builds kind 1 yet). */
object Coupons {
    data class Coupon(val code: String)
}

/** Kind 1: an item and a coupon picked are handed to [apply]; a [code] typed stands for the coupon. */
fun AppInfo.couponDialogGo(apply: (MenuItem?, Coupons.Coupon?) -> Unit, item: MutableState<MenuItem?>,
    coupon: MutableState<Coupons.Coupon?>, code: String?) = apply(item.value, code?.let { Coupons.Coupon(it) } ?: coupon.value)

/** Kind 4: one suggestion as text: its item and the items offered with it by name, and with [mode] 1
 *  its sales line under them. */
class SuggestLineFormatter(private val db: TordetixDb, private val mode: Int) : (TordetixDb.Suggestion) -> CharSequence {
    override fun invoke(s: TordetixDb.Suggestion): CharSequence {
        val text = name(s.itemId) + " → " + s.offered.joinToString(", ") { name(it) }
        return if (mode == 1 && s.line.isNotBlank()) text + "\n" + s.line else text
    }

    private fun name(id: String) = db.menuItemById(id)?.name ?: id
}

/** Kind 20: an enrolment of this station, which no screen starts and whose work the first commit
 *  does not show: a plain stand-in that leaves it idle. */
enum class TsEnrollState { IDLE }

suspend fun stationSettingsPanelEffect(results: SnapshotStateMap<String, Int>, state: MutableState<TsEnrollState>) {
    state.value = TsEnrollState.IDLE
}
