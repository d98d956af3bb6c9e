/*
 * Saves the phone, trimmed name and address on the IO dispatcher; saveHandheldOrderType forwards
 * to it unchanged.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun saveCustomer(db: TordetixDb, s: HandheldState, phone: MutableState<String>, name: MutableState<String>, address: MutableState<String>) {
  withContext(Dispatchers.IO) {
    // The address is sent as an empty string unless the order type is "DELIVERY". Any exception
    // from the save is caught and dropped, so the call returns normally either way.
    runCatching { AppInfo.save(db, phone.value, name.value.trim(), if (s.info.type == "DELIVERY") address.value.trim() else "") }
  }
}

/** The handheld's order-type step keeps its customer as [saveCustomer] does. */
internal suspend fun saveHandheldOrderType(db: TordetixDb, s: HandheldState, phone: MutableState<String>, name: MutableState<String>, address: MutableState<String>) =
  saveCustomer(db, s, phone, name, address)
