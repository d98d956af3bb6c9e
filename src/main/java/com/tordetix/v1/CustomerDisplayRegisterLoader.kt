/*
 * Loads register station names from the server, leaving out this device's own station, and on any
 * failure sets an error message and an empty list.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

suspend fun loadCustomerDisplayRegisters(
    db: TordetixDb,
    regs: MutableState<List<String>>,
    msg: MutableState<String>
) {
    try {
        val r = CustomerDisplayLink.registers(db)
        val arr = r.optJSONArray("registers"); val names = mutableListOf<String>()
        for (i in 0 until (arr?.length() ?: 0)) names.add(arr!!.getJSONObject(i).optString("station"))
        // A blank station_name setting counts as Station 1.
        regs.value = names.filter { it != db.setting("station_name", "Station 1").ifBlank { "Station 1" } }
    } catch (e: Exception) { 
        msg.value = "Server not reachable: " + (e.message ?: "") 
        regs.value = emptyList()
    }
}
