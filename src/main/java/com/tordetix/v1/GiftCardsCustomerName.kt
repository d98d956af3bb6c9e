package com.tordetix.v1

import androidx.compose.runtime.MutableState

/** Suggest the customer's name from their existing gift cards. */
suspend fun fillCustomerName(db: TordetixDb, ph: String, custName: MutableState<String>) {
    val name = try {
        GiftCards.find(db, ph, "GIFT").firstOrNull { it.optString("name").isNotBlank() }
            ?.optString("name")
    } catch (_: Throwable) { null }
    // Fills only an empty name field, so anything already typed is kept.
    if (name != null && custName.value.isBlank()) custName.value = name
}
