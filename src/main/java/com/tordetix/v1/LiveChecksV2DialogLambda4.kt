/*
 * Records a cash payment for an exact credit amount by passing the same value as both amounts to
 * cashPaymentAction. The action then runs through liveChecksV2DialogRun under the "Cash payment"
 * label with the shared busy, status and error states.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONObject

class LiveChecksV2DialogLambda4(private val credit: Int, private val method: String, private val db: TordetixDb, private val key: String, private val conn: LocalServerApi.Connection, private val ref: String, private val pb: JSONObject, private val status: MutableState<JSONObject?>, private val st: MutableState<JSONArray>, private val error: MutableState<String>, private val scope: CoroutineScope, private val busyLabel: MutableState<Boolean>) : Function0<Unit> {
    public override operator fun invoke(): Unit {
        liveChecksV2DialogRun(scope, busyLabel, status, error, "Cash payment", cashPaymentAction(method, db, credit, credit, key, conn, ref, pb, status, st, error))
    }
}
