/*
 * Makes the same save as saveOrder before an order is repeated: phone, name, and an address only
 * for DELIVERY. Failures are caught as a Result.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

internal fun saveOrderForRepeat(
    db: TordetixDb,
    phone: MutableState<String>,
    name: MutableState<String>,
    type: MutableState<String>,
    address: MutableState<String>,
) = runCatching {
    val phone1 = phone.value
    val name1 = name.value
    val type1 = type.value
    val address1 = if (type1 == "DELIVERY") {
        address.value
    } else {
        ""
    }
    AppInfo.save(db, phone1, name1, address1)
}
