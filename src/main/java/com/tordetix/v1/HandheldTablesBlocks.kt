package com.tordetix.v1

import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/** Block that clears table [t] through [FullService]. */
internal fun clearTableBlock(db: TordetixDb, t: JSONObject): suspend CoroutineScope.() -> Any? = {
    FullService.clear(db, t.optString("id"))
}

/** Block that loads the floor through [FullService]. */
internal fun floorBlock(db: TordetixDb): suspend CoroutineScope.() -> Any? = {
    FullService.floor(db)
}
