package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

internal suspend fun loadFutureOrdersDialog(
    scope: CoroutineScope,
    db: TordetixDb,
    rows: MutableState<List<JSONObject>>,
    error: MutableState<String>,
) {
    // Always calls the shared loader with keep false.
    loadFutureOrders(false, db, rows, error)
}
