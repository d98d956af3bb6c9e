package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

private suspend fun loadEasyEditView(db: TordetixDb, view: MutableState<JSONObject?>) {
    // Read the view in the background; on success show it, on failure keep the
    // current one.
    val fresh = runCatching { withContext(Dispatchers.IO) { EasyEdit.view(db) } }
    // A failed read is ignored, so the state keeps its previous value, which may still be null.
    if (fresh.isSuccess) view.value = fresh.getOrThrow()
}
