@file:Suppress("FunctionName", "UNCHECKED_CAST")

package com.tordetix.v1

import android.media.ToneGenerator
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import java.io.Serializable
import org.json.JSONObject

// The jobs [FsAlertsLambda0] runs, under the compiler's names it calls; each is a first-commit part
// under its readable name.

/** classId 0: the alert's ack, then a fresh poll ([fsAlertAckAndPoll]). */
fun `FsHandheldKt$FsAlerts$6$1$1$1$1$1$1$1$1`(
    db: TordetixDb, c: JSONObject, yes: Boolean, cashMsg: MutableState<*>, scope: CoroutineScope, items: MutableState<*>,
    cash: MutableState<*>, seen: Set<*>, tone: ToneGenerator?, @Suppress("UNUSED_PARAMETER") completion: Any?,
): suspend CoroutineScope.() -> Unit = {
    fsAlertAckAndPoll(db, c, yes, cashMsg as MutableState<String>, scope, items as MutableState<List<JSONObject>>,
        cash as MutableState<List<JSONObject>>, seen as MutableSet<Long>, tone)
}

/** [tableMapPanelRun] as the tap names it. */
fun `TableMapPanel$run`(
    now: MutableLongState, hostAt: MutableLongState, st: MapState, db: TordetixDb,
    label: String, block: suspend () -> Unit, scope: CoroutineScope,
) = tableMapPanelRun(now, hostAt, st, db, label, block, scope)

/** [TableMapPanelGuard] as the tap names it. */
fun `TableMapPanel$guard`(st: MapState, tab: JSONObject?, action: () -> Unit) = TableMapPanelGuard(st, tab, action)

/** TOTABLE onto a free table: the picked tab's [moved] checks go there ([reportMove]). */
fun `TablesKt$TableMapPanel$14$4$1$11$1$1`(
    state: MapState, from: JSONObject, to: JSONObject, moved: List<JSONObject>, db: TordetixDb,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
): suspend () -> Unit = { reportMove(state, from, to, moved, db) }

/** TOTABLE onto a seated table: the picked tab's [moved] checks join its [checks] ([joinTableWithChecks]). */
fun `TablesKt$TableMapPanel$5$8$4$1$2$2$1$3`(
    state: MapState, from: JSONObject, to: JSONObject, db: TordetixDb, checks: List<JSONObject>, moved: List<JSONObject>,
    @Suppress("UNUSED_PARAMETER") completion: Any?, @Suppress("UNUSED_PARAMETER") kind: Int,
): suspend () -> Unit = { joinTableWithChecks(state, from, to, db, ArrayList(checks), moved) }

/** COMBINE and the like: [FreeTableNotice] of [kind]. */
fun `TablesKt$TableMapPanel$14$4$1$6$1$1`(
    kind: Int, state: MapState, db: TordetixDb, sessionId: String, @Suppress("UNUSED_PARAMETER") completion: Any?, table: JSONObject,
): suspend () -> Unit = { FreeTableNotice(kind, state, db, sessionId, table)() }

/** MOVE: the picked table's party moved to [to] ([moveTable]). */
fun `HostKt$HostDialog$2$1$vipScan$1`(
    state: MapState, from: JSONObject, to: JSONObject, db: TordetixDb,
    @Suppress("UNUSED_PARAMETER") completion: Any?, @Suppress("UNUSED_PARAMETER") kind: Int,
): suspend () -> Unit = { moveTable(state, from, to, db) }

/** A dirty table bussed ([TableMapPanelOpen]). */
fun `TablesKt$TableMapPanel$19$1$1$1`(
    state: MapState, table: JSONObject, db: TordetixDb, @Suppress("UNUSED_PARAMETER") completion: Any?,
): suspend () -> Unit = { TableMapPanelOpen(state, table, db)() }

/** The seated table's one check opened ([tableMapPanelOpen]). */
fun `TablesKt$$ExternalSyntheticLambda72`(
    checks: List<JSONObject>, onOpen: (JSONObject) -> Unit, db: TordetixDb, state: MapState, scope: CoroutineScope,
    now: MutableLongState, hostAt: MutableLongState,
): () -> Unit = { tableMapPanelOpen(now, hostAt, state, db, checks[0].optString("check_id"), onOpen, scope) }

/** True when a host works the floor under full service: they seat guests without a drawer or bank. */
fun FullService.hostOnly(db: TordetixDb): Boolean = on(db) && Employees.current?.role == "HOST"

/** MERGE's click ([MainActivityKtExternalSyntheticLambda192]) given the target's checks as a list. */
fun MainActivityKtExternalSyntheticLambda192(
    mapState: MapState, table: JSONObject, target: Any?, db: TordetixDb, detail: Any?, payload: List<*>, scope: CoroutineScope,
    busyState: MutableLongState, doneState: MutableLongState, kind: Int,
) = MainActivityKtExternalSyntheticLambda192(mapState, table, target, db, detail, ArrayList(payload) as Serializable, scope, busyState, doneState, kind)
