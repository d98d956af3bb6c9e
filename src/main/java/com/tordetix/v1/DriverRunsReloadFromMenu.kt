package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject

// Reloads the run list; same pull as reloadDriverRuns.
internal suspend fun reloadDriverRunsFromMenu(signedOut: () -> Unit, db: TordetixDb, data: MutableState<JSONObject?>, msg: MutableState<String>) {
    // Same call and arguments as reloadDriverRuns, so keep the two in step.
    driverRunsLoad(signedOut, db, data, msg)
}
