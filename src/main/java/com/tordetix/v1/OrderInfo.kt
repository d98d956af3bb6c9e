package com.tordetix.v1

import java.net.URLDecoder
import java.net.URLEncoder

/** Who and what an order is for: its type (TO GO, DELIVERY, PICKUP, ...) and the customer details. */
data class OrderInfo(
    val type: String = "",
    val name: String = "",
    val phone: String = "",
    val address: String = "",
    val instructions: String = "",
    val time: String = "",
    val table: String = "",
    /** The car's plate of a curbside pickup or delivery, and the tip typed with the order. */
    val plate: String = "",
    val tip: String = "",
) {
    /** The six fields as [DriverRunsAction]'s order-type branch reads them from its states; null reads as empty. */
    constructor(type: String?, name: String?, phone: String?, address: String?, instructions: String?, time: String?) :
        this(type.orEmpty(), name.orEmpty(), phone.orEmpty(), address.orEmpty(), instructions.orEmpty(), time.orEmpty())

    /** The order type, with the table when there is one. */
    fun label(): String = listOf(type, if (table.isBlank()) "" else "Table $table")
        .filter { it.isNotBlank() }.joinToString(" • ")

    /** The order screen's order-type key shows the order as [label]. */
    override fun toString(): String = label()
}

private const val ORDER_INFO = "[ORDERINFO:"

/**
 * The order note as saved: "[ORDERINFO:<fields>]" in front of the free text when [info] holds
 * anything, each field URL-encoded and the fields split by "|".
 */
fun encodeOrderNote(info: OrderInfo?, note: String): String {
    if (info == null || info == OrderInfo()) return note
    val fields = listOf(info.type, info.name, info.phone, info.address, info.instructions, info.time, info.table)
    return ORDER_INFO + fields.joinToString("|") { URLEncoder.encode(it, "UTF-8") } + "]" + note
}

/** The order info saved in front of a note, or an empty one when the note has none. */
fun decodeOrderInfo(note: String): OrderInfo {
    if (!note.startsWith(ORDER_INFO) || !note.contains("]")) return OrderInfo()
    val f = note.substring(ORDER_INFO.length, note.indexOf(']')).split("|").map { URLDecoder.decode(it, "UTF-8") }
    fun at(i: Int) = f.getOrElse(i) { "" }
    return OrderInfo(at(0), at(1), at(2), at(3), at(4), at(5), at(6))
}
