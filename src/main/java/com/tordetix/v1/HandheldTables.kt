package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/** The handheld's tables: the same floor and table actions as the register's map, run one at a
 *  time with a busy flag and the failure shown under the action's label. */
object HandheldTables {
    /** The floor as the server holds it now ([FullService.floor]). */
    fun load(db: TordetixDb): JSONObject = FullService.floor(db)

    /** Frees [table] once its party has left. */
    fun freeTable(db: TordetixDb, table: JSONObject): JSONObject = releaseTable(db, table.optString("id"), table)

    /** The checks open on the floor table [t]; empty when none. */
    fun checksOf(t: JSONObject): List<JSONObject> =
        t.optJSONArray("checks")?.let { a -> (0 until a.length()).map { a.getJSONObject(it) } } ?: emptyList()

    /** Runs [block] in [scope] with [busy] set; a failure goes to [msg] as "label: reason". */
    fun go(scope: CoroutineScope, busy: MutableState<Boolean>, msg: MutableState<String>, label: String, block: suspend () -> Unit) {
        busy.value = true
        msg.value = ""
        scope.launch {
            try {
                block()
            } catch (e: Exception) {
                msg.value = "$label: " + FullService.error(e)
            } finally {
                busy.value = false
            }
        }
    }
}
