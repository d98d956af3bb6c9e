/*
 * Stores a picked value in the pin map under spinKey, then resets spinExpanded.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap

class StationSettingsPanelLambda(
    private val classId: Int,
    private val pin: SnapshotStateMap<String, String>,
    private val spinKey: String,
    private val spinExpanded: MutableState<Any?>,
) : (Any) -> Unit {
    override fun invoke(chosen: Any) {
        // ClassIds 0 and 3 expect a Boolean, stored as "true" or "false", and the others expect a
        // String. Ids 0, 2 and 3 reset spinExpanded to false, while 1 and any other id reset it to
        // an empty string.
        when (classId) {
            0 -> {
                pin.put(spinKey, (chosen as Boolean).toString())
                spinExpanded.value = false
            }
            1 -> {
                pin.put(spinKey, chosen as String)
                spinExpanded.value = ""
            }
            2 -> {
                pin.put(spinKey, chosen as String)
                spinExpanded.value = false
            }
            3 -> {
                pin.put(spinKey, (chosen as Boolean).toString())
                spinExpanded.value = false
            }
            else -> {
                pin.put(spinKey, chosen as String)
                spinExpanded.value = ""
            }
        }
    }
}
