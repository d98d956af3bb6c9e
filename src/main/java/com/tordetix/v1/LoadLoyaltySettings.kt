/*
 * Loads loyalty settings on the IO dispatcher into cfg. Any failure sets cfg to null and does not
 * throw.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun loadLoyaltySettings(db: TordetixDb, cfg: MutableState<JSONObject?>) { cfg.value = runCatching { withContext(Dispatchers.IO) { Loyalty.settings(db) } }.getOrNull() }
