package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

private suspend fun splitCheckGroups(
    done: (String) -> Unit, groups: ArrayList<List<String?>>, db: TordetixDb,
    checkId: String, msg: MutableState<String>, busy: MutableState<Boolean>,
) { try { withContext(Dispatchers.IO) {
            FullService.checkAction(db, checkId, "split", JSONObject().put("groups",
                JSONArray(groups.map { JSONArray(it) })))
        }
        // Example: two groups give "Split into 3 checks". busy is cleared whether the action
        // succeeds or fails.
        done("Split into ${groups.size + 1} checks") } catch (c: Exception) { msg.value = FullService.error(c) } finally { busy.value = false } }
