package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// Posts the table change on the IO dispatcher, then reloads the tables into the state.
suspend fun saveHandheldTable(db: TordetixDb, body: JSONObject, tables: MutableState<JSONObject?>) {
    withContext(Dispatchers.IO) { postHandheldTable(db, body) }
    // The reload runs after the post, so it shows the change; if the post throws, the state is
    // untouched.
    tables.value = withContext(Dispatchers.IO) { reloadHandheldTables(db) }
}
