/*
 * Marks an order delivered off the main thread, then shows a confirmation and reloads the driver
 * runs.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class DeliverAction(private val scope: CoroutineScope, private val order: JSONObject, private val db: TordetixDb, private val done: MutableState<String>, private val signedOut: () -> Unit, private val data: MutableState<JSONObject?>, private val msg: MutableState<String>) : () -> Unit {
    /**
     * The runs reload only after the delivered call returns; an exception from either step is
     * caught and put into msg, or an empty string when it has no message.
     */
    override fun invoke() { scope.launch { try { withContext(Dispatchers.IO) { markDelivered(db, order) }; done.value = "#${order.optString("order_no")} delivered ✓"; driverRunsLoad(signedOut, db, data, msg) } catch (e: Exception) { msg.value = e.message ?: "" } } }
}
