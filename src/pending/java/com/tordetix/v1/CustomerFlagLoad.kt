package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Azzera l'override e ricarica dal DB il flag del cliente [custPhone]. */
internal suspend fun loadCustomerFlag(state: CustomerFlagState, db: TordetixDb, custPhone: String) {
    // Cleared before the query, so a failing query still leaves the override off.
    state.override = false
    state.flag = withContext(Dispatchers.IO) { queryCustomerFlag(db, custPhone) }
}
