/*
 * Checks a typed cash amount against the amount owed before running a cash payment for exactly
 * that many cents.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONObject

class LiveChecksV2DialogLambda7(private val owed: Int, private val amountText: MutableState<String>, private val method: String, private val db: TordetixDb, private val key: String, private val conn: LocalServerApi.Connection, private val ref: String, private val pb: JSONObject, private val status: MutableState<JSONObject?>, private val st: MutableState<JSONArray>, private val error: MutableState<String>, private val scope: CoroutineScope, private val busyLabel: MutableState<Boolean>) : Function0<Unit> {
    public override operator fun invoke(): Unit {
        val entered = amountText.getValue().toDoubleOrNull()
        val cents = if (entered == null) 0 else LiveV2Codec.cents(entered)
        // Only 1 to owed cents inclusive is accepted. Empty or unparsable text maps to 0 and is
        // rejected with the range message.
        if (1 > cents || cents > owed) error.setValue("Enter an amount between \$0.01 and " + LiveV2Codec.money(owed) + ".") else {
            // The field is cleared only for accepted input, before the payment starts, so a
            // rejected entry stays for correction.
            amountText.setValue("")
            liveChecksV2DialogRun(scope, busyLabel, status, error, "Cash payment", cashPaymentAction(method, db, cents, cents, key, conn, ref, pb, status, st, error))
        }
    }
}
