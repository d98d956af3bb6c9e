package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject

// Loads the current Z status into zStatus; any failure is ignored.
internal suspend fun endOfDayZStatusLoader(db: TordetixDb, zStatus: MutableState<JSONObject?>) {
    // On failure zStatus keeps its previous value rather than being cleared.
    runCatching {
        val zs = ZDay.status(db)
        zStatus.value = zs
    }
}
