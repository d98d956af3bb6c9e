package com.tordetix.v1

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import org.json.JSONObject

// The calls StaffLambda7 and StaffEmployeeEditDialogLambda6 make by the names they give them.

/** The picked pair handed on as the result ([StaffLambda7] 0). */
@Suppress("UNUSED_PARAMETER")
suspend fun StaffPairPayLoad(db: TordetixDb, pair: Pair<String, String?>, result: MutableState<Pair<String, String?>?>) {
    result.value = pair
}

/** The gift card [code] looked up on the store server ([StaffLambda7] 1): the code with the card's
 *  title, or with why none was found. */
suspend fun GiftCardsSearch(result: MutableState<Pair<String, String?>?>, db: TordetixDb, code: String) {
    result.value = code to try { GiftCards.title(GiftCards.lookup(db, code, 0)) } catch (e: Exception) { GiftCards.notFound(db, code) }
}

/** The recall list read again for its tab ([StaffEmployeeEditDialogLambda6] 1, the tab picked a
 *  second time; [openTab]): [ordersRecallLoad] with the states in the order it takes them, a
 *  failure told in [message]. */
@Suppress("UNCHECKED_CAST")
suspend fun LiveChecksRecall(
    tablesOnly: Boolean, db: TordetixDb, tab: MutableState<String?>, openCount: MutableState<String?>, pastDay: MutableLongState,
    paidCount: MutableState<Boolean>, showVoid: MutableState<Boolean>, rows: MutableState<String>, message: MutableState<String>,
) = ordersRecallLoad(
    tablesOnly, db, tab as MutableState<String>, openCount as MutableState<Any?> as MutableState<Int>, pastDay,
    paidCount as MutableState<Any?> as MutableState<Int>, showVoid, rows as MutableState<Any?> as MutableState<List<OrderRow>>,
    message,
)

/** An order type's tile ([StaffEmployeeEditDialogLambda6] 2): [orderTypeDialogPick] with the states
 *  in the order it takes them. */
@Suppress("UNCHECKED_CAST")
fun OrderTypeDialogPick(
    type: MutableState<String?>, askTable: MutableState<String?>, phone: MutableState<Boolean>, active: MutableState<Boolean>,
    lookMsg: MutableState<String>, name: MutableState<String>, time: MutableState<String?>, address: Any,
    instructions: MutableState<String>, t: String, onStart: (JSONObject) -> Unit, tablesOn: Boolean,
) = orderTypeDialogPick(
    type as MutableState<String>, askTable as MutableState<Any?> as MutableState<Boolean>, phone as MutableState<Any?> as MutableState<String>,
    active as MutableState<Any?> as MutableState<String>, lookMsg, name, time as MutableState<String>, address as MutableState<String>,
    instructions, t, onStart as (String) -> Unit, tablesOn,
)
