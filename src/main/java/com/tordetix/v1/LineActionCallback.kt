/*
 * Runs one of two actions on an order line in a shared Compose list, chosen by classId. Code 0
 * duplicates the line and selects the copy; any other code removes the line unless it has been
 * sent to the kitchen.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import java.util.UUID

internal class LineActionCallback(
    private val line: Line,
    private val list: SnapshotStateList<Line>,
    private val selected: MutableState<Line?>,
    private val message: MutableState<String>,
    private val classId: Int
) {
    operator fun invoke() {
        when (classId) {
            0 -> {
                // The copy gets a new random id and its own mods list, so changes to the copy
                // don't reach the original; sentToKitchen is reset so the copy can still be
                // removed.
                val duplicate = line.copy(id = UUID.randomUUID().toString(), mods = line.mods.toMutableStateList(), sentToKitchen = false)
                list.add(duplicate)
                selected.value = duplicate
                message.value = ""
            }
            else -> {
                // Lines already sent are never removed; the message is set to "void" instead.
                if (!line.sentToKitchen) {
                    list.remove(line)
                    selected.value = null
                    message.value = ""
                } else {
                    message.value = "void"
                }
            }
        }
    }

}
