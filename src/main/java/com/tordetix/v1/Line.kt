package com.tordetix.v1

import androidx.compose.runtime.snapshots.SnapshotStateList

import java.util.UUID

/**
 * One ticket line.
 * `mods` defaults to a SnapshotStateList, so Compose observes changes to it.
 */
data class Line(
    val id: String = UUID.randomUUID().toString(),
    val item: MenuItem,
    val mods: MutableList<SelectedModifier> = SnapshotStateList(),
    var note: String = "",
    var discount: Double = 0.0,
    var sentToKitchen: Boolean = false,
    var seat: Int? = null,
    var course: Int? = null,
    var hold: Boolean? = null,
) { fun setSentToKitchen() { sentToKitchen = true }

    /** A new line of [menuItem], as the live-checks lab's item tap makes it. */
    constructor(menuItem: MenuItem) : this(item = menuItem)

    /** The line as the order screen's ticket lists it: quantity, name and price, then each
     *  modifier and the note on their own lines. */
    override fun toString(): String = buildString {
        val qty = LiveV2Codec.qty(this@Line)
        append("$qty ${item.name}  ").append(money(Math.round(((item.price + mods.sumOf { it.chargedPrice }) * qty - discount) * 100)))
        mods.forEach { append("\n   ${it.action} ${it.name}") }
        if (note.isNotBlank()) append("\n   * $note")
    }
}
