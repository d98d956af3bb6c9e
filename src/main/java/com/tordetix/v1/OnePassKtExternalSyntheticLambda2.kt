/*
 * Bundles a set of screen actions into one callable object: each constructor stores up to four
 * captured values in fixed slots, and invoke picks the action by classId and casts the slots back
 * to the types that action needs. The actions include reopening checks and voiding payments
 * through Loyalty, publishing menu drafts, saving and validating settings, starting or stopping
 * the realtime hub, and editing modifier lines. They mostly share state through Compose
 * MutableState and MutableIntState holders and through TordetixDb settings. Each caller has to put
 * the right type in each slot for its classId, because a mismatched type only fails as a
 * ClassCastException when invoke runs.
 */
package com.tordetix.v1

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import java.net.ServerSocket
import java.time.LocalDate
import java.util.concurrent.ExecutorService
import kotlin.concurrent.thread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/** Runs one of several captured UI actions, chosen by [classId], on the values held in [captured0]..[captured3]. */
@Suppress("UNCHECKED_CAST")
class OnePassKtExternalSyntheticLambda2 private constructor(
    @JvmField val classId: Int,
    @JvmField val captured0: Any?,
    @JvmField val captured1: Any?,
    @JvmField val captured2: Any?,
    @JvmField val captured3: Any?
) : Function0<Any?> {
    /**
     * Fixes classId at 5 and stores summaryState in captured0, fromState in captured1, toState in
     * captured2 and summaryVersion in captured3, which is the order branch 5 reads them in.
     */
    constructor(fromState: MutableState<*>, toState: MutableState<*>, summaryState: MutableState<*>, summaryVersion: MutableIntState) : this(5, summaryState, fromState, toState, summaryVersion)

    /**
     * Fixes classId at 1 and stores db, reason, check and table in captured0 to captured3, so
     * branch 1 finds reason in captured1 and check in captured2.
     */
    constructor(db: TordetixDb, check: JSONObject, reason: MutableState<*>, table: String?) : this(1, db, reason, check, table)

    /**
     * This overload and the three below take classId last and differ only in parameter order and
     * in which parameters are typed MutableState; each passes its values on to the primary
     * constructor in slot order.
     */
    constructor(captured0: Any?, captured1: MutableState<*>, captured3: Any?, captured2: MutableState<*>, classId: Int) : this(classId, captured0, captured1, captured2, captured3)

    constructor(captured0: Any?, captured3: Any?, captured1: MutableState<*>, captured2: MutableState<*>, classId: Int) : this(classId, captured0, captured1, captured2, captured3)

    constructor(captured0: Any?, captured2: Any?, captured3: Any?, captured1: MutableState<*>, classId: Int) : this(classId, captured0, captured1, captured2, captured3)

    constructor(captured0: Any?, captured1: Any?, captured2: Any?, captured3: Any?, classId: Int) : this(classId, captured0, captured1, captured2, captured3)

    /**
     * Returns the result of Loyalty.call for classId 1 and 7; every other branch falls through and
     * returns Unit.
     */
    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                val p = (captured1 as MutableState<List<*>>).value
                val x = (captured2 as MutableState<List<String>>).value
                // A name counts as open only when its entry in the map is above zero, and a
                // missing or null entry counts as 0; for example, names ["a","b"] with the map
                // {a=3, b=null} give ["a"].
                val open = x.filter { ((captured3 as LinkedHashMap<String, Long?>)[it] ?: 0L) > 0L }
                (captured0 as Function2<Any?, Any?, Any?>)(p, open)
            }
            1 -> {
                val db = captured0 as TordetixDb
                // Trims the reason text before sending it and adds "table" to the body only when
                // captured3 is non-null, so a null table leaves that key out of the request.
                return Loyalty.call(Loyalty.connection(db), "/api/v2/checks/" + (captured2 as JSONObject).optString("id") + "/reopen", JSONObject().put("reason", (captured1 as MutableState<String>).value.trim()).put("station_id", Loyalty.station(db)).apply { val b = captured3 as String?; if (b != null) put("table", b) })
            }
            // The predicate in captured1 runs inside the launched coroutine, so the outbox entry
            // is added only if it returns true at that moment.
            2 -> {
                (captured0 as CoroutineScope).launch { if ((captured1 as () -> Boolean)()) (captured2 as TordetixDb).outboxEnqueue(captured3 as JSONObject) }
            }
            3 -> {
                // The amount and kind come from captured3, and a missing key gives 0 or an empty
                // string; the slip text is stored in captured1.
                val s = GiftCards.slip(captured0 as TordetixDb, captured2 as JSONObject, (captured3 as JSONObject).optLong("amount_cents"), (captured3 as JSONObject).optString("kind")); (captured1 as MutableState<String?>).value = s
            }
            // Closes the menu before anything else, so it is closed on both paths. Managers always
            // go on to the callback. Others are stopped with the "charge" dialog only when all
            // three hold: the setting is "true" (its default is "false"), Handheld.on is set, and
            // the device is not charging.
            4 -> {
                val state = captured0 as HandheldState
                state.menuOpen = false
                if (!Staff.isManagerNow()) {
                    val signOutCharging = (captured1 as TordetixDb).setting("handheld_signout_charging", "false") == "true"
                    val on = Handheld.on
                    val charging = AppInfo.charging(captured2 as Context)
                    if (signOutCharging && on && !charging) state.dialog = "charge" else (captured3 as () -> Unit)()
                } else {
                    (captured3 as () -> Unit)()
                }
            }
            5 -> {
                val fromState = captured1 as MutableState<LocalDate>
                val toState = captured2 as MutableState<LocalDate>
                // Passes the current from and to dates as separate values along with their state
                // holders and false as the final argument.
                showHostSummaryDialog(fromState, toState, captured0 as MutableState<Boolean>, captured3 as MutableIntState, fromState.value, toState.value, false)
            }
            // Puts the captured copy of the modifiers back into the line's own list, then clears
            // the editing line and shows a message; nothing is written to the database.
            6 -> {
                (captured0 as Line).mods.clear()
                (captured0 as Line).mods.addAll((captured1 as MutableState<List<SelectedModifier>>).value)
                (captured2 as MutableState<Line?>).value = null
                (captured3 as MutableState<String?>).value = "Edit cancelled; nothing saved."
            }
            7 -> {
                // Builds a new JSONObject from the text of captured3, so station_id is put into
                // that copy and the captured body itself is not changed. The payment id is passed
                // through Loyalty.enc before it goes into the path.
                return Loyalty.call(captured0 as LocalServerApi.Connection, "/api/v2/payments/" + Loyalty.enc(captured1 as String) + "/void", JSONObject((captured3 as JSONObject).toString()).put("station_id", captured2 as String))
            }
            8 -> {
                val state = captured0 as ReceiptSendState
                state.receiptMode = ""; state.error = ""; FullService.signOutAfterOrder(captured1 as TordetixDb, captured2 as CoroutineScope, captured3 as () -> Unit, false)
            }
            9 -> {
                // The manager id is read once, before the async check. The callback then stores
                // that same value even if the field changes while the check runs.
                val mid = (captured1 as MutableState<String>).value
                Qr.checkManagerPin(captured0 as CoroutineScope, mid, "VOID_PAYMENT") { (captured2 as MutableState<Any?>).value = it; (captured3 as MutableState<Any?>).value = mid }
            }
            10 -> {
                // A null report object gives empty detail text, and the view still switches to
                // "DETAIL".
                val detailText = (captured0 as JSONObject?)?.let { ZDay.text(it, captured3 as String) } ?: ""
                (captured1 as MutableState<String>).value = detailText
                (captured2 as MutableState<String>).value = "DETAIL"
            }
            11 -> {
                val mid = (captured1 as MutableState<String>).value
                // On success the callback in captured3 runs first, and only then is the checked id
                // stored in captured2.
                Qr.checkManagerPin(captured0 as CoroutineScope, mid, "SETTINGS") { (captured3 as () -> Unit).invoke(); (captured2 as MutableState<Any?>).value = mid }
            }
            12 -> {
                (captured0 as TordetixDb).setGroupAssigned(captured1 as String, (captured2 as TordetixDb.ModifierGroupRow).id, false, "STANDARD", 0)
                // Bumping the counter after unassigning gives any code that reads it a new value,
                // so it can reload the assignments.
                val assignRefresh = captured3 as MutableIntState
                assignRefresh.intValue = assignRefresh.intValue + 1
            }
            13 -> {
                val db = captured0 as TordetixDb
                // Saved tables are emptied before drafts are copied in, and published tables are
                // emptied before saved rows are copied in, so both end up equal to the drafts. If
                // any statement throws, ending the transaction without success rolls all of them
                // back, while settingsChanged still runs from the finally block.
                val database = db.writableDatabase
                // Drafts become the saved copy, and the saved copy becomes the published menu.
                database.beginTransaction()
                try { database.execSQL("DELETE FROM menu_reporting_category_saved")
                    database.execSQL("DELETE FROM menu_group_saved")
                    database.execSQL("INSERT INTO menu_reporting_category_saved SELECT * FROM menu_reporting_category_draft")
                    database.execSQL("INSERT INTO menu_group_saved SELECT * FROM menu_group_draft")
                    database.execSQL("DELETE FROM menu_reporting_category")
                    database.execSQL("DELETE FROM menu_group_published")
                    database.execSQL("INSERT INTO menu_reporting_category SELECT * FROM menu_reporting_category_saved")
                    database.execSQL("INSERT INTO menu_group_published SELECT * FROM menu_group_saved")
                    database.setTransactionSuccessful() } finally { database.endTransaction(); db.settingsChanged() }
                // Clears the pending publish time and records the publish moment in milliseconds.
                db.setSetting("menu_publish_at", ""); db.setSetting("menu_last_published_at", System.currentTimeMillis().toString())
                val context = captured2 as Context
                // Cancel any scheduled publish, since it has just happened.
                (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(PendingIntent.getBroadcast(context, 25912, Intent(context, MenuPublishReceiver::class.java), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
                // Also clears menu_publish_at through a second handle opened on "tordetix_v1.db",
                // which is closed in finally even if the write throws.
                TordetixDb("tordetix_v1.db", context).run { try { setSetting("menu_publish_at", "") } finally { close() } }
                val menuTaxonomyVersion = captured3 as MutableIntState
                menuTaxonomyVersion.intValue = menuTaxonomyVersion.intValue + 1
                (captured1 as MutableState<String?>).value = "Categories/groups published on this station (multi-station sync not yet available)"
            }
            14 -> {
                (captured1 as MutableState<TordetixDb.ModifierGroupRow?>).value = captured0 as TordetixDb.ModifierGroupRow; (captured3 as MutableIntState).intValue = 2; (captured2 as MutableState<Boolean>).value = false
            }
            15 -> {
                // Loads the option into the edit fields; the price becomes its string form through
                // a template, and the default flag is copied as is.
                val row = captured0 as TordetixDb.ModifierOptionRow
                (captured1 as MutableState<Long?>).value = row.id; (captured2 as MutableState<String>).value = "${row.price}"; (captured3 as MutableState<Boolean>).value = row.defaultSelected
            }
            16 -> {
                (captured1 as MutableState<Boolean?>).value = false
                val keyState = captured2 as MutableState<String>
                // A blank lan_key leaves captured3 unchanged; only a non-blank key sets it to
                // false.
                keyState.value = (captured0 as TordetixDb).setting("lan_key", "")
                if (!keyState.value.isBlank()) (captured3 as MutableState<Boolean?>).value = false
            }
            17 -> {
                val paymentPreview = captured1 as MutableState<String>
                paymentPreview.value = captured0 as String
                // Formats after the preview is stored, so the callback receives text built from
                // the new preview and the current value of captured2.
                val formatted = PosPickupTimeKeypadformatted((captured2 as MutableState<String>).value, paymentPreview.value)
                (captured3 as (String) -> Unit)(formatted)
            }
            18 -> {
                (captured1 as MutableState<String?>).value = ""
                val state = captured0 as PosState
                val line = captured3 as Line
                // Copies the line's modifiers with toList and keeps its note, so the cancel branch
                // can put them back even after the live list has been edited.
                state.modifierNewIds = emptySet(); state.modifierOriginalMods = line.mods.toList(); state.modifierOriginalNote = line.note; state.editorMode = "STANDARD"; state.forcedGroup = null
                (captured2 as MutableState<String>).value = "MOD"
            }
            19 -> {
                val state = captured0 as PosState
                // If editing holds null, the restore step does nothing, but the reset to "MENU"
                // below still runs.
                val editing = captured1 as MutableState<Line?>
                // If lines were added for this edit, they are removed (as PosOrderScreen's cancel
                // does). Otherwise the line's modifiers and note go back to the copies taken when
                // editing began.
                if (state.modifierNewIds.isNotEmpty()) (captured3 as SnapshotStateList<Line>).removeAll { it.id in state.modifierNewIds } else { editing.value?.apply { mods.clear(); mods.addAll(state.modifierOriginalMods); note = state.modifierOriginalNote } }; state.modifierNewIds = emptySet(); editing.value = null; state.forcedGroup = null; (captured2 as MutableState<String>).value = "MENU"
            }
            // Reads the previous main_station value, with a default of "true", before saving. The
            // new value counts as on only if the map holds exactly "true", so a missing key stops
            // a running hub.
            20 -> {val db = captured0 as TordetixDb; val vals = captured3 as SnapshotStateMap<String, String>; val wasOn = db.setting("main_station", "true") == "true"; vals.forEach { db.setSetting(it.key, it.value.trim()) }; val nowOn = vals["main_station"] == "true"
                if (wasOn != nowOn) {
                    if (nowOn) {
                        RealtimeHub.start(db)
                    } else {
                        // Locks on RealtimeHub so the server is stopped and cleared as one step.
                        // Errors from closing the socket are ignored so that the pool is still
                        // shut down and the field is still reset.
                        synchronized(RealtimeHub) {
                            val server = RealtimeHub.server
                            if (server != null) {
                                server.running = false
                                try {
                                    val socket = server.socket as ServerSocket?
                                    socket?.close()
                                } catch (e: Exception) {
                                }
                                (server.pool as ExecutorService).shutdownNow()
                            }
                            RealtimeHub.server = null
                        }
                    }
                }
                // Runs on every save, whether or not the hub changed: it writes an audit entry,
                // clears the message, sets the saved flag and refreshes the handheld.
                db.auditLocal("STATION_SETTINGS", "", "Updated local station settings"); (captured1 as MutableState<String>).value = ""; (captured2 as MutableState<Boolean>).value = true; Handheld.refresh(db)
            }
            // Checks are made in order and the first failure sets the message, so nothing is saved
            // unless all pass. For example, a tax rate of "105" fails, a cutoff of "24" fails, and
            // times need two-digit hours: "23:59" passes while "9:30" and "24:00" fail.
            21 -> {val vals = captured0 as SnapshotStateMap<String, String>; val message = captured1 as MutableState<String>; val rate = vals["store_tax_rate"]?.toDoubleOrNull(); val cutoff = vals["business_day_cutoff_hour"]?.toIntOrNull(); if (vals["store_name"].isNullOrBlank()) message.value = "Restaurant name is required" else if (rate == null || rate < 0.0 || rate > 100.0) message.value = "Tax rate must be between 0 and 100" else if (cutoff == null || cutoff !in 0..23) message.value = "Business day cutoff hour must be 0–23" else if (vals["store_open_time"] == null || !vals["store_open_time"]!!.matches(Regex("([01][0-9]|2[0-3]):[0-5][0-9]"))) message.value = "Opening time must use HH:MM (24-hour)" else if (vals["store_close_time"] == null || !vals["store_close_time"]!!.matches(Regex("([01][0-9]|2[0-3]):[0-5][0-9]"))) message.value = "Closing time must use HH:MM (24-hour)" else { val db = captured2 as TordetixDb; vals.forEach { (k, v) -> db.setSetting(k, v.trim()) }; db.auditLocal("STORE_SETTINGS", "", "Updated restaurant-wide settings"); (captured3 as () -> Unit).invoke() }
            }
            22 -> {
                val text = (captured2 as MutableState<String>).value.trim()
                // Only the mode "ITEM" goes to the callback in captured0; null or any other mode
                // goes to captured3.
                val target = if ((captured1 as MutableState<String?>).value == "ITEM") captured0 else captured3
                (target as (String) -> Unit)(text)
            }
            23 -> {
                val posDb = captured0 as TordetixDb
                val item = captured1 as Line
                val g = captured2 as TordetixDb.ItemGroupAssignment
                val r = captured3 as KdsHub.Req
                val group = g.group
                val id = group.id
                val cfg = MoreMeat.cfg(posDb, id)
                // Does nothing when the group has no MoreMeat config. Otherwise it toggles the
                // mode: if half mode is on, it clears the waiting mark and keeps the first half as
                // a single option, or removes the group's modifiers when there is no usable half.
                // If half mode is off, it marks the line as waiting and splits its first modifier
                // into priced halves.
                if (cfg != null) {
                    val k = MoreMeat.key(item, id)
                    if (MoreMeat.halfMode(item, id)) {
                        MoreMeat.waiting.remove(k)
                        val half = MoreMeat.halves(item, id).firstOrNull()
                        val h = if (half != null) MoreMeat.opt(posDb, item, group.id, half.optionId) else null
                        if (h == null) {
                            item.mods.removeAll { it.groupId == group.id }
                        } else {
                            val saved = MoreMeat.one(posDb, g, h, "", cfg)
                            if (saved != null) MoreMeat.replace(item, id, listOf(saved), r)
                        }
                    } else {
                        MoreMeat.waiting[k] = true
                        MoreMeat.mods(item, id).firstOrNull()?.let { MoreMeat.replace(item, id, MoreMeat.halvesPriced(posDb, item, g, listOf(it.optionId), false, cfg), r) }
                    }
                }
            }
            // CLEAR also bumps the counter in captured3. Input is capped at six characters, so
            // "12" plus "3" gives "123", but a six-character value ignores further keys; "⌫" on an
            // empty value stays empty. The shared array keeps the value between taps.
            24 -> { val k = captured0 as String; if (k == "CLEAR") { val from = captured3 as MutableIntState; from.intValue = from.intValue + 1 }; val b = captured1 as Array<String>; b[0] = when (k) { "CLEAR" -> ""; "⌫" -> b[0].dropLast(1); else -> if (b[0].length < 6) b[0] + k else b[0] }; (captured2 as (String) -> Unit)(b[0]) }
            25 -> {
                val body = captured0 as JSONObject
                PreviewMenu.lastToken = body.optString("token")
                (captured1 as MutableState<Any?>).value = null
                val menu = body.getJSONObject("menu")
                val by = body.optString("by")
                // Turns seconds into milliseconds, so 90 becomes 90000; a missing value gives 0.
                val until = body.optLong("until") * 1000
                val db = captured3 as TordetixDb
                val context = captured2 as Context
                // Applying the preview runs on its own thread, so invoke returns before the menu
                // is applied.
                thread(name = "preview-start") { PreviewMenu.apply(context, db, menu, by, until) }
            }
            // Changes the quantity and opens a new line only when an item is present and the text
            // parses as an integer: "3" gives 3, while "" or "x" changes nothing.
            26 -> { (captured0 as MenuItem?)?.let { m -> (captured1 as MutableState<String>).value.toIntOrNull()?.let { q -> (captured3 as MutableIntState).intValue = q; (captured2 as MutableState<Line?>).value = Line(item = m) } }
            }
            27 -> {
                val item = captured0 as MenuItem
                val db = captured3 as TordetixDb
                (captured2 as CoroutineScope).launch { SoldOut.change(db, item, false) }
                (captured1 as MutableState<Any?>).value = null
                SoldOut.tapped = null
            }
            else -> { WebScreen.set(captured0 as TordetixDb, (captured1 as MutableState<String>).value, WebScreen.clean((captured2 as MutableState<String>).value)); (captured3 as () -> Unit).invoke() }
        }
        // Branches other than 1 and 7 reach this line and return Unit.
        return Unit
    }
}
