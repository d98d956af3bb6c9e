/*
 * Saves the customer's phone, name and, for deliveries only, address on the IO dispatcher before
 * handing the order to the repeat callback. orderTypeDialogBlock adapts this to untyped states and
 * callback by unchecked casts.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun saveAndRepeat(
    info: OrderInfo,
    o: JSONObject,
    db: TordetixDb,
    phone: MutableState<String>,
    name: MutableState<String>,
    type: MutableState<String>,
    address: MutableState<String>,
    onRepeat: (OrderInfo, JSONObject) -> Unit,
) {
    // The save finishes before onRepeat runs. saveOrderForRepeat's runCatching swallows a failed
    // save, so onRepeat still runs.
    withContext(Dispatchers.IO) {
        saveOrderForRepeat(db, phone, name, type, address)
    }
    onRepeat(info, o)
}

/** [saveAndRepeat] with the repeat callback first, as [DriverRunsAction]'s order-type branch launches it. */
@Suppress("UNCHECKED_CAST")
internal suspend fun orderTypeDialogBlock(
    onRepeat: (Any?, Any?) -> Any?, info: OrderInfo, o: JSONObject, db: TordetixDb, phone: MutableState<Any?>,
    name: MutableState<Any?>, type: MutableState<Any?>, address: MutableState<Any?>,
) = saveAndRepeat(info, o, db, phone as MutableState<String>, name as MutableState<String>, type as MutableState<String>,
    address as MutableState<String>) { i, r -> onRepeat(i, r) }
