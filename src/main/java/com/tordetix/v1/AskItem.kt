package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.util.Locale

/** Items that ask for their price or description when rung up. */
object AskItem {

var pending: MenuItem? by mutableStateOf(null)

/** Whether the menu item asks for a price or a description. */
fun asks(db: TordetixDb, id: String) = price(db, id) || desc(db, id)

/**
 * A flag is on only when the stored setting is exactly "1"; an unset flag reads as "0".
 */
fun price(db: TordetixDb, id: String) = db.setting("ask_price_$id", "0") == "1"

fun desc(db: TordetixDb, id: String) = db.setting("ask_desc_$id", "0") == "1"

fun line(item: MenuItem, price: Double, note: String) = Line(item = item.copy(price = price), note = note)

fun audit(db: TordetixDb, orderNo: String, item: MenuItem, price: Double, note: String) {
    // Locale.US keeps a dot as the decimal separator in the audit text, so 3.5 always reads 3.50.
    val p = "%.2f".format(Locale.US, price)
    db.auditLocal("ASK_ITEM", orderNo, "item=${item.name}; price=$p; note=$note")
}
}
