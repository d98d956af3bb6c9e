/*
 * Handles a tap on a table tile in one of two modes. When pick holds a mode string, the tapped
 * table is the drop target for the table held in pickFrom. The pick is cleared first, and then
 * TOTABLE, MOVE, MERGE or COMBINE checks the target and runs its operation through
 * HandheldTables$go with busy and msg. With no pick, the tap seats, busses or opens the table, or
 * names its server when FullService.mayUse refuses. Results and refusals reach the user only
 * through msg and the shared state holders.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONObject

/** Tap on a table tile: drops a picked-up table onto it, or else seats, busses or opens it. */
class HandheldTableTap(
    private val table: JSONObject,
    private val tableState: String,
    private val pick: MutableState<String>,
    private val pickFrom: MutableState<JSONObject?>,
    private val msg: MutableState<String>,
    private val db: TordetixDb,
    private val floor: MutableState<JSONObject?>,
    private val scope: CoroutineScope,
    private val busy: MutableState<Boolean>,
    private val seatFor: MutableState<JSONObject?>,
    private val open: (String) -> Unit,
    private val pickCheck: MutableState<JSONObject?>
) : () -> Unit {
    override fun invoke() {
        if (pick.value.isNotBlank()) {
            // Capture the held table before anything clears it.
            val from = pickFrom.value ?: return
            // mode is copied because pick is cleared on the next line. Any mode other than the
            // four handled below does nothing beyond that clearing.
            val mode = pick.value
            // Clear the pick before acting on it.
            pick.value = ""; pickFrom.value = null
            val toLabel = table.optString("label")
            val fromLabel = from.optString("label")
            // Tables are compared by id, so dropping a table on itself is refused. The pick is
            // already gone, so the user must pick it up again.
            if (table.optString("id") == from.optString("id")) {
                msg.value = "Pick a different table"
            } else when (mode) {
                "TOTABLE" -> {
                    val fromChecks = AppInfo.`HandheldTables$checksOf`(from)
                    val toChecks = AppInfo.`HandheldTables$checksOf`(table)
                    // A TOTABLE target must be neither a TAB nor a BAR-shaped table. A FREE target
                    // takes the checks through moveChecksToFreeTable, and an occupied target needs
                    // at least one check of its own for moveChecksToTable.
                    if (table.optString("kind") != "TAB" && table.optString("shape") != "BAR") {
                        if (table.optString("state") == "FREE") {
                            AppInfo.`HandheldTables$go`(scope, busy, msg, "To table") {
                                moveChecksToFreeTable(fromLabel, toLabel, fromChecks, db, table, msg, floor)
                            }
                        } else if (toChecks.isNotEmpty()) {
                            AppInfo.`HandheldTables$go`(scope, busy, msg, "To table") {
                                moveChecksToTable(fromLabel, toLabel, db, toChecks, fromChecks, msg, floor)
                            }
                        } else msg.value = "Pick a FREE table, or a table with a check"
                    } else msg.value = "Pick a dining table, not the bar"
                }
                "MOVE" -> AppInfo.`HandheldTables$go`(scope, busy, msg, "Move") {
                    // MOVE makes no checks on the target here; moveTable receives both tables and
                    // the floor state.
                    moveTable(fromLabel, toLabel, from, db, table, msg, floor)
                }
                "MERGE" -> {
                    // MERGE takes only the first check of the held table and needs the target to
                    // have at least one check. The target must also pass FullService.mayUse, or
                    // the message names its server.
                    val fromCheck = AppInfo.`HandheldTables$checksOf`(from).firstOrNull()
                    val toChecks = AppInfo.`HandheldTables$checksOf`(table)
                    if (fromCheck != null && toChecks.isNotEmpty()) {
                        if (!FullService.mayUse(table)) {
                            msg.value = "${table.optString("server")}'s table - only that server or a manager"
                        } else AppInfo.`HandheldTables$go`(scope, busy, msg, "Merge") {
                            mergeChecks(toLabel, fromLabel, db, fromCheck, toChecks, msg, floor)
                        }
                    } else msg.value = "Pick a table that has a check"
                }
                "COMBINE" -> {
                    // COMBINE only adds a FREE table to the held table's party; any other state is
                    // refused with a message.
                    if (table.optString("state") != "FREE") {
                        msg.value = "Pick a FREE table to add to the party"
                    } else AppInfo.`HandheldTables$go`(scope, busy, msg, "Combine") {
                        combineTables(toLabel, db, from, table, msg, floor)
                    }
                }
            }
        } else {
            when {
                // A FREE table is only stored in seatFor here, without any database call.
                tableState == "FREE" -> seatFor.value = table
                // A dirty table gets bussed.
                tableState == "DIRTY" -> AppInfo.`HandheldTables$go`(scope, busy, msg, "Bussed") {
                    HostDialogVipScan(db, table, floor)
                }
                // The ownership check applies only to tables that are neither FREE nor DIRTY. A
                // table that fails it falls through to the message naming its server.
                FullService.mayUse(table) -> {
                    // A table with no checks array counts as having none, so it goes to pickCheck.
                    val checks = table.optJSONArray("checks") ?: JSONArray()
                    // The result is not used; only a single check opens directly.
                    if (checks.length() > 0) (0 until checks.length()).any { i ->
                        val c = checks.getJSONObject(i)
                        c.optInt("lines") != 0 ||
                            c.optInt("total_cents") != c.optInt("balance_cents")
                    }
                    // Exactly one check opens directly by its check_id. Zero or several checks set
                    // pickCheck to the table so the user can choose.
                    if (checks.length() == 1) {
                        val only = checks.getJSONObject(0).optString("check_id")
                        AppInfo.`HandheldTables$go`(scope, busy, msg, "Open") {
                            TableMapPanelOpen(open, db, only)
                        }
                    } else pickCheck.value = table
                }
                // Another server's table: say whose and go no further.
                else -> msg.value = "${table.optString("server")}'s table - only that server or a manager"
            }
        }
    }
}
