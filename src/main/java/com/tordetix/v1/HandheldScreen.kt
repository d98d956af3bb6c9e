package com.tordetix.v1

import org.json.JSONArray
import org.json.JSONObject

/** A handheld ticket line: the same [Line] the register rings up. */
typealias OrderItemView = Line

/**
 * The check info the handheld saves with its check, in the register's form: the order type and
 * customer details, the table, the order note and the employee [who] took it (the open shift's
 * employee when [who] is blank).
 */
fun handheldScreenInfo(state: HandheldState, who: String): JSONObject {
    val o = state.info
    return JSONObject()
        .put("type", o.type).put("name", o.name).put("phone", o.phone)
        .put("table_no", o.table)
        .put("note", state.note)
        .apply { if (o.address.isNotBlank()) put("address", o.address) }
        .apply { if (o.instructions.isNotBlank()) put("instructions", o.instructions) }
        .apply { if (o.time.isNotBlank()) put("time", o.time) }
        .put("employee", who)
}

@JvmName("handheldScreenInfoOf")
fun HandheldState.handheldScreenInfo(who: String): JSONObject = handheldScreenInfo(this, who)

/**
 * Starts a new order on the handheld: empty ticket, no check, member, note or tip, tax charged,
 * back on the menu with order type [type], at seat 1 and course 1.
 */
fun handheldScreenNewOrder(state: HandheldState, type: String) {
    state.ticket.clear()
    state.info = OrderInfo(type)
    state.check = null
    state.member = null
    state.taxExempt = false
    state.note = ""
    state.selected = null
    state.pick = null
    state.tipCents = 0
    state.afterTip = ""
    state.price = ""
    state.priceError = ""
    state.newIds = emptySet()
    state.category = ""
    state.dialog = ""
    state.step = "MENU"
    FullService.newOrder()
}

fun newOrder(state: HandheldState, type: String) = handheldScreenNewOrder(state, type)

/**
 * Paints a check the server sent back into the handheld: its live lines (priced from [menu]),
 * the check itself, tax exemption, order info and note. The member is dropped when the check
 * is another one than before.
 */
fun handheldScreenReload(state: HandheldState, menu: List<MenuItem>, check: JSONObject) {
    val loaded = Loyalty.ticketLines(check, menu.associateBy { it.id })
    state.ticket.clear()
    state.ticket.addAll(loaded)
    if (state.check?.optString("id") != check.optString("id")) state.member = null
    state.check = check
    state.taxExempt = check.optBoolean("tax_exempt")
    val info = check.optJSONObject("info") ?: JSONObject()
    state.info = OrderInfo(
        info.optString("type"), info.optString("name"), info.optString("phone"), info.optString("address"),
        info.optString("instructions"), info.optString("time"), info.optString("table_no"),
    )
    state.note = info.optString("note")
    state.selected = null
}

/** The server's master menu for the handheld ({menu, revision, initialized}). */
internal fun fetchMenu(db: TordetixDb): JSONObject = HandheldScreenMenuLoad(db).load()

/** Applies the fetched master menu [info] at revision [rev]. */
internal fun updateMenu(rev: Int, db: TordetixDb, info: JSONObject): String = HandheldScreenMenuApply(db, info, rev).apply()

/** The offline catch-up: the staff catalogue is copied again when the server's stamp changed. */
fun Offline.refreshIfDue(db: TordetixDb) = HandheldScreenEmployeeSync(db).sync()

/**
 * The live (not voided) lines of a server [check] as ticket lines, priced from [menu] by item id;
 * lines the kitchen already has stay marked as sent.
 */
fun Loyalty.ticketLines(check: JSONObject, menu: Map<String, MenuItem>): List<Line> {
    val lines = check.optJSONArray("lines") ?: JSONArray()
    return (0 until lines.length()).map { lines.getJSONObject(it) }.filter { !it.optBoolean("voided") }
        .map { l -> LiveV2Codec.lineFromJson(l, menu).also { if (l.optString("kitchen_state") == "SENT") it.setSentToKitchen() } }
}

/** The check info of the handheld, as the save calls name it. */
fun info(state: HandheldState, who: String): JSONObject = handheldScreenInfo(state, who)

fun handheldInfo(state: HandheldState, who: String): JSONObject = handheldScreenInfo(state, who)

fun handheldReload(state: HandheldState, menu: List<MenuItem>, check: JSONObject) = handheldScreenReload(state, menu, check)

/**
 * The check on the handheld is the stand-in built while offline for the PAY step (it never
 * reached the server), not a saved one.
 */
fun handheldScreenPseudo(state: HandheldState): Boolean = state.check?.optBoolean("offline") == true

/** A server step [what] (SEND, SAVE, CARD, CASH, VOID…) failed: the banner says which and why. */
fun handheldScreenFailed(state: HandheldState, what: String, e: Throwable) {
    state.banner = "$what failed: ${FullService.error(e)}"
}

fun failed(state: HandheldState, what: String, e: Throwable) = handheldScreenFailed(state, what, e)
