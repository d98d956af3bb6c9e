/*
 * Turns the per-line check choices of a split-check dialog into groups of line ids and sends them
 * to the store server as one split action. splitCheckFinish validates the groups, sets the saving
 * flag and launches splitCheckGroups. That coroutine runs the request off the main thread, reports
 * success or an error message, and clears the same flag when it ends.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

private suspend fun splitCheckGroups(
    done: (String) -> Unit, groups: ArrayList<List<String?>>, db: TordetixDb,
    checkId: String, msg: MutableState<String>, busy: MutableState<Boolean>,
) { try { withContext(Dispatchers.IO) {
            // The body is {"groups": [[line ids], ...]}, with one inner array for each non-empty
            // new check.
            FullService.checkAction(db, checkId, "split", JSONObject().put("groups",
                JSONArray(groups.map { JSONArray(it) })))
        }
        // Counts check 1 plus one check per group, so two non-empty groups give "Split into 3
        // checks".
        done("Split into ${groups.size + 1} checks") } catch (c: Exception) { msg.value = FullService.error(c) } finally { busy.value = false } }

/** The check (0 is check 1) that [assignment] puts the line [row] on. */
fun SplitCheckDialogAt(assignment: Map<*, *>, row: JSONObject): Int = assignment[row.optString("line_id")] as Int? ?: 0

/** FINISH of SPLIT CHECK: the [lines] that [assignment] puts on checks 2 to [checkCount] go to new
 *  checks on the store server; check 1 keeps the rest. */
fun splitCheckFinish(
    lines: List<JSONObject>, scope: CoroutineScope, checkCount: MutableIntState, assignment: Map<*, *>,
    msg: MutableState<String>, saving: MutableState<Boolean>, onDone: (String) -> Unit, db: TordetixDb, orderId: String,
) {
                val kn = checkCount.intValue
                val assignments = ArrayList<List<String>>()
                // Index 0 is check 1, so only the new checks are visited, and lines absent from
                // assignment stay on check 1.
                for (chk in 1 until kn) {
                    val rows = ArrayList<JSONObject>()
                    for (row in lines) { if (SplitCheckDialogAt(assignment, row) == chk) { rows.add(row) } }
                    val ids = ArrayList<String>()
                    for (obj in rows) { ids.add(obj.optString("line_id")) }
                    assignments.add(ids)
                }
                val withitems = ArrayList<List<String?>>()
                // Empty groups are dropped: with checkCount 3 and every moved line on index 1,
                // only one group is sent.
                for (s in assignments) { if (!s.isEmpty()) { withitems.add(s) } }
                if (withitems.isEmpty()) { msg.value = "Put at least one item on a new check"; }
                else if (lines.isEmpty() || (lines.firstOrNull { SplitCheckDialogAt(assignment, it) == 0 }) == null) {
                    msg.value = "Leave at least one item on check 1"
                } else {
                    saving.value = true
                    scope.launch { splitCheckGroups(onDone, withitems, db, orderId, msg, saving) }
                }
}
