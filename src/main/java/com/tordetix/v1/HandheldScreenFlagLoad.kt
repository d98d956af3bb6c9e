package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Refresh the state's flag from the phone check, off the main thread. */
suspend fun handheldScreenFlagLoad(state: HandheldState, db: TordetixDb) {
    val f: JSONObject = withContext(Dispatchers.IO) { handheldScreenPhoneCheck(state, db) }
    // Assigned after leaving the IO context, so the write happens on the caller's dispatcher.
    state.flag = f
}
