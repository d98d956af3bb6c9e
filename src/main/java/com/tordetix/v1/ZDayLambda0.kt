/*
 * Renders the Qr.ZCardBatchLines composable with the stored JSON, number and flag; every classId,
 * zero included, leads to the same call.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import org.json.JSONObject

class ZDayLambda0(
    val json: JSONObject,
    val number: Int?,
    val flag: Boolean,
    val classId: Int,
) {
    @Composable
    operator fun invoke() {
        when (classId) {
            0x0 -> Qr.ZCardBatchLines(
                json,
                number,
                flag
            )

            else -> Qr.ZCardBatchLines(
                json,
                number,
                flag
            )
        }
    }
}
