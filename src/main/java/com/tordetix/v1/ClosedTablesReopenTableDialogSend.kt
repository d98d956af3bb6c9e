/*
 * Asks the live API to reopen a closed check on a table, on the IO dispatcher and under an
 * approver token, then reports success through done. A TABLE_BUSY conflict fills the free-table
 * list so another table can be picked. Other failures become an error message, and busy is cleared
 * in every case.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun reopenTableDialogSendTask(
    done: Function1<String, Unit>,
    name: String,
    pre: String?,
    db: TordetixDb,
    check: JSONObject,
    reasonState: MutableState<String>,
    table: String,
    freeState: MutableState<List<Pair<String, String>>>,
    errorState: MutableState<String>,
    busyState: MutableState<Boolean>
) {
    try {
        val ac = withContext(Dispatchers.IO) {
            // Uses the passed token when present, otherwise the stored approver token.
            Staff.withApprover(pre ?: Staff.approverToken) {
                LiveV2Api.reopenTable(db, check, reasonState.value, table)
            }
        }
        FullService.unlock = null
        val info = (ac as JSONObject).optJSONObject("check")
        val inf = info?.optJSONObject("info")
        val tableName = closedTableName(inf)
        // Falls back to the name argument when closedTableName yields null for the response's
        // check.info.
        done.invoke((tableName ?: name) + " is OPEN again - open it from TABLES")
    } catch (conflict: LiveV2Api.Conflict) {
        if (conflict.code == "TABLE_BUSY") {
            val free = conflict.current?.optJSONArray("free")
            val tmp = ArrayList<Pair<String, String>>()
            val tmpI = (0 until (free?.length() ?: 0)).iterator()
            while (tmpI.hasNext()) {
                val i = tmpI.nextInt()
                // free is non-null here, because a null array gives a zero-length range and the
                // loop never runs.
                val set = free!!.getJSONObject(i)
                val id = set.optString("id")
                val label = set.optString("label")
                tmp.add(Pair(id, label))
            }
            freeState.value = tmp
            val message = conflict.message
            errorState.value = message ?: ""
        } else {
            val message = conflict.message
            // Uses the conflict code when the conflict carries no message.
            errorState.value = message ?: conflict.code
        }
    } catch (e: Exception) {
        errorState.value = FullService.error(e)
    } finally {
        AppInfo.reopenTableDialogSetBusy(busyState, false)
    }
}
