package com.tordetix.v1

import androidx.compose.runtime.MutableState

/**
 * Tap handler for an order line. Both classId branches behave the same.
 */
class LineTapAction(
    val line: Line,
    val banner: MutableState<String?>,
    val selected: MutableState<Line?>,
    val dialog: MutableState<String?>,
    private val classId: Int
) : () -> Unit {

    override fun invoke() {
        when (classId) {
            0 -> {
                if (AppOrders.openTag.isNotBlank()) {
                // Lines of an open online order are locked; explain instead of opening the actions.
                banner.value = "Online order: items and prices are locked here - change them on Ordering360"
            } else {
                // The line is stored before the dialog is named, so the item-actions dialog finds
                // it already chosen.
                selected.value = line
                dialog.value = "itemactions"
            } }
            else -> {
                if (AppOrders.openTag.isNotBlank()) {
                // Lines of an open online order are locked; explain instead of opening the actions.
                banner.value = "Online order: items and prices are locked here - change them on Ordering360"
            } else {
                selected.value = line
                dialog.value = "itemactions"
            } }
        }
    }

}
