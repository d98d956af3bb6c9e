package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlin.collections.emptySet

/** Clear the elevated staff permissions when the open dialog
 *  is not the one they were granted for. */
private fun resetElevatedStaff(
    dialog: MutableState<String>
) {
    // Elevation lasts only while its own dialog is open.
    if (dialog.value != Staff.elevatedFor) {
        Staff.setElevated(emptySet())
        Staff.elevatedFor = null
    }
}
