/*
 * Posts the current value of the shared code state to the pairing endpoint through Driver.call and
 * returns its raw reply.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

import org.json.JSONObject

/** Sends the pairing code to {@code /api/driver/pair}. */
class DriverPairRequest(
    private val db: TordetixDb,
    private val code: MutableState<String>
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = Driver.call(
        db, "/api/driver/pair",
        JSONObject().put("code", code.value)
    )
}
