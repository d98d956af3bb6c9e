/*
 * Records a cash payment with two separate amounts, roundedUp and owed, both passed to
 * cashPaymentAction. The action runs through liveChecksV2DialogRun under the "Cash payment" label
 * with the shared busy, status and error states.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONObject

class LiveChecksV2DialogLambda5(private val roundedUp: Int, private val owed: Int, private val method: String, private val db: TordetixDb, private val key: String, private val conn: LocalServerApi.Connection, private val ref: String, private val pb: JSONObject, private val status: MutableState<JSONObject?>, private val st: MutableState<JSONArray>, private val error: MutableState<String>, private val scope: CoroutineScope, private val busyLabel: MutableState<Boolean>) : Function0<Unit> {
    public override operator fun invoke(): Unit {
        liveChecksV2DialogRun(scope, busyLabel, status, error, "Cash payment", cashPaymentAction(method, db, roundedUp, owed, key, conn, ref, pb, status, st, error))
    }
}
