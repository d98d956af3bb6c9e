/*
 * Builds click handlers that cast the untyped first and second arguments by classId: 0 answers the
 * screen request or sets a pending flag, 1 passes a card number and id / 100.0 (1250 gives 12.5),
 * others store id in a map.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import org.json.JSONObject

/** Shared click handler; classId picks which action runs. */
fun SupportScreenAskLambda(first: Any?, id: Long, second: Any?, classId: Int = 0): () -> Unit = {
    when (classId) {
        0 -> if (Staff.isManagerNow()) Support.answerScreen(first as TordetixDb, id, true)
             else (second as MutableState<Boolean?>).value = true
        1 -> (first as (String, Double) -> Unit)(
            (second as JSONObject).getString("card_no"), id / 100.0
        )
        else -> (first as SnapshotStateMap<String, String>)[second as String] = id.toString()
    }
}
