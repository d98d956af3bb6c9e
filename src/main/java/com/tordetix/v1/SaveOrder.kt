/*
 * Stores the entered phone, name and address through AppInfo. Any failure is caught as a Result.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

internal fun saveOrder(
    db: TordetixDb,
    phone: MutableState<String>,
    name: MutableState<String>,
    type: MutableState<String>,
    address: MutableState<String>,
) = runCatching {
    val phone1 = phone.value
    val name1 = name.value
    val type1 = type.value
    // Only DELIVERY keeps an address; other types save "".
    val address1 = if (type1 == "DELIVERY") {
        address.value
    } else {
        ""
    }
    AppInfo.save(db, phone1, name1, address1)
}
