package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Azzera l'override e ricarica dal DB il flag del cliente [custPhone]. */
internal suspend fun loadCustomerFlag(state: CustomerFlagState, db: TordetixDb, custPhone: String) {
    // Cleared before the query, so a failing query still leaves the override off.
    state.override = false
    state.flag = withContext(Dispatchers.IO) { queryCustomerFlag(db, custPhone) }
}

/** The flag on the customer with [custPhone]: the store server's customer ([AppInfo.lookup]) when
 *  it carries a warning, else none (also when the server cannot be reached). */
internal fun queryCustomerFlag(db: TordetixDb, custPhone: String): org.json.JSONObject? =
    runCatching { AppInfo.lookup(db, custPhone) }.getOrNull()?.takeIf { it.optString("warning").isNotBlank() }
