/*
 * Refreshes the run list by handing signedOut, db, data and msg unchanged to driverRunsLoad.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject

// Reloads the run list.
internal suspend fun reloadDriverRuns(signedOut: () -> Unit, db: TordetixDb, data: MutableState<JSONObject?>, msg: MutableState<String>) {
    driverRunsLoad(signedOut, db, data, msg)
}
