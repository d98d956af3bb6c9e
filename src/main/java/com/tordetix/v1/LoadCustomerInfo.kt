/*
 * Looks up a customer by the phone state on the IO dispatcher and reports the outcome as text in
 * msg.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun loadCustomerInfo(db: TordetixDb, phone: MutableState<String>, name: MutableState<String>, address: MutableState<String>, msg: MutableState<String?>) {
  val info = withContext(Dispatchers.IO) {
    // runCatching turns any exception from the lookup into null, which selects the "Server not
    // reachable" message.
    runCatching { AppInfo.lookup(db, phone.value) }.getOrNull()
  }
  msg.value = if (info == null) "Server not reachable" else if (info.optBoolean("found")) {
    // Only blank fields are filled, so text the user already typed is kept.
    if (name.value.isBlank()) {
      name.value = info.optString("name")
    }
    if (address.value.isBlank()) {
      address.value = info.optString("address")
    }
    val warn = info.optString("warning")
    "✓ Returning customer" + if (warn.isBlank()) "" else " • ⚠ $warn"
  }
 else "New customer"
}
