/*
 * Saves the customer details off the main thread, then starts the order. saveOrder catches a
 * failed save, so onStart still runs.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun saveAndStart(
    info: OrderInfo,
    db: TordetixDb,
    phone: MutableState<String>,
    name: MutableState<String>,
    type: MutableState<String>,
    address: MutableState<String>,
    onStart: (OrderInfo) -> Unit,
) {
    withContext(Dispatchers.IO) {
        saveOrder(db, phone, name, type, address)
    }
    onStart(info)
}
