package com.tordetix.v1

import androidx.compose.runtime.MutableState
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// The calls StaffLambda9 makes by the names it gives them, written from those calls.

/** The picked pair handed on ([StaffLambda9] 0), as [StaffPairPayLoad] does: its first as the mode,
 *  its second (or the first when it has none) as the message. */
@Suppress("UNUSED_PARAMETER")
suspend fun StaffPairLoad(db: TordetixDb, pair: Pair<String, String?>, message: MutableState<String?>, mode: MutableState<String?>) {
    mode.value = pair.first
    message.value = pair.second ?: pair.first
}

/** The handheld's tables read again ([StaffLambda9] 1): the floor from the store server; the
 *  mode becomes TABLES once it is read, a failure is told in the mode left as it was. */
suspend fun HandheldTablesLoad(db: TordetixDb, mode: MutableState<String?>) {
    runCatching { withContext(Dispatchers.IO) { reloadHandheldTables(db) } }.onSuccess { mode.value = "TABLES" }
}

/** A gift card row opened ([StaffLambda9] 2): its card looked up on the store server by its
 *  number, its title in [message] and the mode CARD, or why none was found. */
suspend fun GiftCardsRowLoad(
    busy: MutableState<Any?>, message: MutableState<String?>, mode: MutableState<String?>, db: TordetixDb, row: JSONObject,
) {
    val no = row.optString("card_no")
    busy.value = true
    try {
        message.value = try { GiftCards.title(GiftCards.lookup(db, no, 0)) } catch (e: Exception) { GiftCards.notFound(db, no) }
        mode.value = "CARD"
    } finally {
        busy.value = false
    }
}

/** The same for a row of the right-hand list ([StaffLambda9] 3), its card read with its history. */
suspend fun GiftCardsRightRowLoad(
    busy: MutableState<Any?>, message: MutableState<String?>, mode: MutableState<String?>, db: TordetixDb, row: JSONObject,
) {
    val no = row.optString("card_no")
    busy.value = true
    try {
        message.value = try { GiftCards.title(GiftCards.lookup(db, no, 1)) } catch (e: Exception) { GiftCards.notFound(db, no) }
        mode.value = "CARD"
    } finally {
        busy.value = false
    }
}

/** A custom range picked as two dates, the last missing for a single day. */
@JvmName("labelDatesOpen") fun Qr.label(r: Pair<String, String?>): String = label(r.first to (r.second ?: r.first))

/** The sales report over the dates picked ([StaffLambda9] else; "yyyy-MM-dd", the last missing for a
 *  single day), both whole days, as [endOfDayRangeReport] builds it, shown in [message]. */
suspend fun EndOfDayShowRange(db: TordetixDb, pair: Pair<String, String?>, message: MutableState<String?>) {
    val f = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    val days = runCatching { f.parse(pair.first)!!.time / 1000 to recallNextDay(f.parse(pair.second ?: pair.first)!!.time) / 1000 }.getOrNull()
    if (days == null) message.value = "SALES REPORT — ${Qr.label(pair)}\n${LiveV2Codec.reportUnavailable("dates not readable")}"
    else endOfDayRangeReport(db, days, message)
}
