/*
 * Runs the click actions for many screens from one callable class: an integer kind picks which
 * body runs, and eight slots hold the values that body needs. Each secondary constructor takes its
 * own argument list, casts the first two state arguments, and reorders everything into slot0 to
 * slot7 for one kind. invoke then casts each slot back to the type that kind expects. Most kinds
 * either write Compose state directly, save settings or rows through TordetixDb, or launch a job
 * object on the captured CoroutineScope, passing on the states that the job updates.
 */
package com.tordetix.v1

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

// Click handlers from several screens sharing one class: [kind] picks the body,
// the captured values sit in slot0..slot7.
@Suppress("UNCHECKED_CAST")
class DriverLambda10 private constructor(
    private val kind: Int,
    private val slot0: Any?,
    private val slot1: Any?,
    private val slot2: MutableState<Any?>,
    private val slot3: MutableState<Any?>,
    private val slot4: Any?,
    private val slot5: Any?,
    private val slot6: Any?,
    private val slot7: Any?,
) : () -> Unit {
    /**
     * Builds kind 16 from eight states. slot2 and slot3 are first and second, slot0 and slot1 are
     * sixth and seventh, slot4 is third, slot5 is fourth, slot6 is eighth and slot7 is fifth; kind
     * 16 blanks all eight.
     */
    constructor(
        first: MutableState<*>,
        second: MutableState<*>,
        third: MutableState<*>,
        fourth: MutableState<*>,
        fifth: MutableState<*>,
        sixth: MutableState<*>,
        seventh: MutableState<*>,
        eighth: MutableState<*>,
    ) : this(16, sixth, seventh, first as MutableState<Any?>, second as MutableState<Any?>, third, fourth, eighth, fifth)

    /**
     * Builds kind 11. The connection goes to slot0, the scope to slot1 and the string to slot6;
     * first to fifth become slot2, slot3, slot4, slot5 and slot7.
     */
    constructor(
        first: MutableState<*>,
        second: MutableState<*>,
        third: MutableState<*>,
        fourth: MutableState<*>,
        fifth: MutableState<*>,
        sixth: LocalServerApi.Connection,
        seventh: String,
        eighth: CoroutineScope,
    ) : this(11, sixth, eighth, first as MutableState<Any?>, second as MutableState<Any?>, third, fourth, seventh, fifth)

    /**
     * Builds kind 10. The database goes to slot0, the tender map to slot1, the callback to slot6
     * and the tender list to slot7.
     */
    constructor(
        first: MutableState<*>,
        second: MutableState<*>,
        third: MutableState<*>,
        fourth: MutableState<*>,
        fifth: SnapshotStateMap<*, *>,
        sixth: TordetixDb,
        seventh: List<*>,
        eighth: Function0<*>,
    ) : this(10, sixth, fifth, first as MutableState<Any?>, second as MutableState<Any?>, third, fourth, eighth, seventh)

    /**
     * Builds kind 18. The database goes to slot0, the scope to slot1, the callback to slot6 and
     * the JSON record to slot7.
     */
    constructor(
        first: MutableState<*>,
        second: MutableState<*>,
        third: MutableState<*>,
        fourth: MutableState<*>,
        fifth: TordetixDb,
        sixth: Function0<*>,
        seventh: CoroutineScope,
        eighth: JSONObject,
    ) : this(18, fifth, seventh, first as MutableState<Any?>, second as MutableState<Any?>, third, fourth, sixth, eighth)

    /**
     * Builds kind 13. The list of names becomes slot1, the fifth-argument map (prices) becomes
     * slot5, the sixth-argument map (enabled flags) becomes slot7, and the int counter becomes
     * slot6.
     */
    constructor(
        first: MutableState<*>,
        second: MutableState<*>,
        third: MutableState<*>,
        fourth: MutableIntState,
        fifth: SnapshotStateMap<*, *>,
        sixth: SnapshotStateMap<*, *>,
        seventh: TordetixDb,
        eighth: List<*>,
    ) : this(13, seventh, eighth, first as MutableState<Any?>, second as MutableState<Any?>, third, fifth, fourth, sixth)

    /**
     * Builds kind 2. The database goes to slot0, the scope to slot1 and the MenuItem to slot6; the
     * fifth state becomes slot5 and the eighth becomes slot7.
     */
    constructor(
        first: MutableState<*>,
        second: MutableState<*>,
        third: MutableState<*>,
        fourth: CoroutineScope,
        fifth: MutableState<*>,
        sixth: TordetixDb,
        seventh: MenuItem,
        eighth: MutableState<*>,
    ) : this(2, sixth, fourth, first as MutableState<Any?>, second as MutableState<Any?>, third, fifth, seventh, eighth)

    /**
     * Builds kind 3. The database goes to slot0, the scope to slot1, the string to slot6 and the
     * JSON record to slot7.
     */
    constructor(
        first: MutableState<*>,
        second: JSONObject,
        third: TordetixDb,
        fourth: String,
        fifth: MutableState<*>,
        sixth: MutableState<*>,
        seventh: CoroutineScope,
        eighth: MutableState<*>,
    ) : this(3, third, seventh, first as MutableState<Any?>, fifth as MutableState<Any?>, sixth, eighth, fourth, second)

    /**
     * Builds kind 5. The database goes to slot0, the scope to slot1, the string to slot6 and the
     * connection to slot7; the fourth to eighth states fill slot2 to slot5.
     */
    constructor(
        first: LocalServerApi.Connection,
        second: String,
        third: TordetixDb,
        fourth: MutableState<*>,
        fifth: MutableState<*>,
        sixth: MutableState<*>,
        seventh: CoroutineScope,
        eighth: MutableState<*>,
    ) : this(5, third, seventh, fourth as MutableState<Any?>, fifth as MutableState<Any?>, sixth, eighth, second, first)

    /**
     * Builds kind 9. The database goes to slot0 and the shift to slot1; the seventh state lands in
     * slot7 and the eighth in slot6, so their order is swapped.
     */
    constructor(
        first: TordetixDb,
        second: TordetixDb.CashierShift,
        third: MutableState<*>,
        fourth: MutableState<*>,
        fifth: MutableState<*>,
        sixth: MutableState<*>,
        seventh: MutableState<*>,
        eighth: MutableState<*>,
    ) : this(9, first, second, third as MutableState<Any?>, fourth as MutableState<Any?>, fifth, sixth, eighth, seventh)

    /**
     * Takes the kind from the caller. The database becomes slot0, the second and seventh values
     * become slot1 and slot6, and the states fill the rest in order.
     */
    constructor(
        first: TordetixDb,
        second: Any?,
        third: MutableState<*>,
        fourth: MutableState<*>,
        fifth: MutableState<*>,
        sixth: MutableState<*>,
        seventh: Any?,
        eighth: MutableState<*>,
        kind: Int,
    ) : this(kind, first, second, third as MutableState<Any?>, fourth as MutableState<Any?>, fifth, sixth, seventh, eighth)

    /**
     * Takes the kind from the caller. first becomes slot0 and seventh becomes slot1; sixth and
     * eighth are swapped into slot7 and slot6.
     */
    constructor(
        first: Any?,
        second: MutableState<*>,
        third: MutableState<*>,
        fourth: MutableState<*>,
        fifth: MutableState<*>,
        sixth: MutableState<*>,
        seventh: MutableState<*>,
        eighth: MutableState<*>,
        kind: Int,
    ) : this(kind, first, seventh, second as MutableState<Any?>, third as MutableState<Any?>, fourth, fifth, eighth, sixth)

    /**
     * Takes the kind from the caller. The database becomes slot0 and first becomes slot1; fifth
     * goes to slot6 and fourth goes to slot7.
     */
    constructor(
        first: Any?,
        second: MutableState<*>,
        third: TordetixDb,
        fourth: Any?,
        fifth: Any?,
        sixth: MutableState<*>,
        seventh: MutableState<*>,
        eighth: MutableState<*>,
        kind: Int,
    ) : this(kind, third, first, second as MutableState<Any?>, sixth as MutableState<Any?>, seventh, eighth, fifth, fourth)

    /**
     * Builds kind 21, which no branch names, so it runs the else branch. The string becomes slot5,
     * the callback slot6 and the pair slot7.
     */
    constructor(
        first: String,
        second: Pair<*, *>,
        third: CoroutineScope,
        fourth: Function1<*, *>,
        fifth: TordetixDb,
        sixth: MutableState<*>,
        seventh: MutableState<*>,
        eighth: MutableState<*>,
    ) : this(21, fifth, third, sixth as MutableState<Any?>, seventh as MutableState<Any?>, eighth, first, fourth, second)

    /**
     * Builds kind 8. The nullable two-argument callback becomes slot0, the mode string slot1, the
     * two one-argument callbacks slot4 and slot5, the optional customer slot6 and the typed text
     * slot7.
     */
    constructor(
        first: Function2<*, *, *>?,
        second: String,
        third: Function1<*, *>,
        fourth: Function1<*, *>,
        fifth: String,
        sixth: JSONObject?,
        seventh: MutableState<*>,
        eighth: MutableState<*>,
    ) : this(8, first, second, seventh as MutableState<Any?>, eighth as MutableState<Any?>, third, fourth, sixth, fifth)

    /**
     * Builds kind 14. The first two-argument callback goes to slot0 and the second to slot6; the
     * scope becomes slot1.
     */
    constructor(
        first: CoroutineScope,
        second: MutableState<*>,
        third: MutableState<*>,
        fourth: Function2<*, *, *>,
        fifth: Function2<*, *, *>,
        sixth: MutableState<*>,
        seventh: MutableState<*>,
        eighth: MutableState<*>,
    ) : this(14, fourth, first, second as MutableState<Any?>, third as MutableState<Any?>, sixth, seventh, fifth, eighth)

    /**
     * Builds kind 17. The database goes to slot0, the scope to slot1 and the map to slot6.
     */
    constructor(
        first: CoroutineScope,
        second: TordetixDb,
        third: SnapshotStateMap<*, *>,
        fourth: MutableState<*>,
        fifth: MutableState<*>,
        sixth: MutableState<*>,
        seventh: MutableState<*>,
        eighth: MutableState<*>,
    ) : this(17, second, first, fourth as MutableState<Any?>, fifth as MutableState<Any?>, sixth, seventh, third, eighth)

    /**
     * Builds kind 6. The database goes to slot0, the scope to slot1 and the one-argument callback
     * to slot6.
     */
    constructor(
        first: CoroutineScope,
        second: Function1<*, *>,
        third: TordetixDb,
        fourth: MutableState<*>,
        fifth: MutableState<*>,
        sixth: MutableState<*>,
        seventh: MutableState<*>,
        eighth: MutableState<*>,
    ) : this(6, third, first, fourth as MutableState<Any?>, fifth as MutableState<Any?>, sixth, seventh, second, eighth)

    /**
     * Builds kind 19. The database goes to slot0, the scope to slot1 and the JSON record to slot6.
     */
    constructor(
        first: JSONObject,
        second: CoroutineScope,
        third: MutableState<*>,
        fourth: MutableState<*>,
        fifth: TordetixDb,
        sixth: MutableState<*>,
        seventh: MutableState<*>,
        eighth: MutableState<*>,
    ) : this(19, fifth, second, third as MutableState<Any?>, fourth as MutableState<Any?>, sixth, seventh, first, eighth)

    /**
     * Every branch casts its slots to the types its kind expects. If a kind is paired with a
     * constructor whose slots hold other types, the call fails with ClassCastException when it
     * runs, not when the object is built.
     */
    override fun invoke() {
        when (kind) {
            // Sets the busy flag and clears the message before launching the pairing job, so the
            // screen shows progress at once.
            0 -> {
                val state = slot2
                state.value = true
                val state1 = slot3
                state1.value = ""
                val db = slot0 as TordetixDb
                // The service name is stored only when the flag in slot4 is true and the text is
                // not blank; otherwise the stored driver_service setting stays as it was.
                if ((slot4 as MutableState<Any?>).value as Boolean) {
                    val service = slot5 as MutableState<Any?>
                    if (!(service.value as String).isBlank()) {
                        db.setSetting("driver_service", service.value as String)
                    }
                }
                val state2 = slot7 as MutableState<Any?>
                val function = slot6 as () -> Unit
                (slot1 as CoroutineScope).launch(block = DriverPairJob(db, function, state2, state1, state, null))
            }
            // Reads the typed value and then clears the field, so the input empties right away
            // while the job works on the copy it was given.
            1 -> {
                val state = slot2
                val value = state.value as String
                state.value = ""
                val job = DeviceLockPanelJob(
                    slot0 as TordetixDb, value, slot7 as Activity, slot6 as Context, slot3,
                    slot4 as MutableState<Any?>, slot5 as MutableState<Any?>, null,
                )
                (slot1 as CoroutineScope).launch(block = job)
            }
            2 -> {
                val state = slot2
                val status = slot3
                // A blank name only shows the warning and sends nothing.
                if ((state.value as String).isBlank()) {
                    status.value = "\u26a0 Type the name"
                } else {
                    // Builds the request body, for example {"kind":"item","name":"Soup"}, which is
                    // handed on together with the menu item and the states.
                    val payload = JSONObject().put("kind", "item").put("name", state.value as String)
                    val state2 = slot4 as MutableState<Any?>
                    val lambda = AskItemLambda1(state, state2, 7)
                    holdItemCardSend(
                        slot1 as CoroutineScope, slot5 as MutableState<Any?>, status, slot0 as TordetixDb,
                        slot6 as MenuItem, slot7 as MutableState<Any?>, payload, lambda,
                    )
                }
            }
            3 -> {
                // Clears slot2 before handing the separate job to handheldTablesGo with the
                // "Separate" label.
                slot2.value = null
                val db = slot0 as TordetixDb
                val state = slot3
                val job = TableMapSeparateJob(state, slot4 as MutableState<Any?>, db, slot6 as String, null, slot7 as JSONObject)
                AppInfo.handheldTablesGo(slot1 as CoroutineScope, slot5 as MutableState<Any?>, state, "Separate", job)
            }
            4 -> {
                // Stores the same card object in two states, copies its card_no string, resets the
                // flag and the list, and sets slot6 to 3. getString throws if card_no is missing.
                val card = slot0 as JSONObject
                slot2.value = card
                slot3.value = card
                (slot4 as MutableState<Any?>).value = card.getString("card_no")
                (slot5 as MutableState<Any?>).value = false
                (slot7 as MutableState<Any?>).value = emptyList<Any?>()
                (slot1 as MutableState<Any?>).value = ""
                (slot6 as MutableState<Any?>).value = 3
            }
            5 -> {
                val db = slot0 as TordetixDb
                val state = slot2
                val state1 = slot3
                val state2 = slot4 as MutableState<Any?>
                // The job gets the connection, the string in slot6 and three states;
                // liveChecksV2DialogRun receives two of those states plus the "New check" title.
                val job = HandheldTablesPickTapJob(slot7 as LocalServerApi.Connection, slot6 as String, db, state, state1, state2, null)
                liveChecksV2DialogRun(slot1 as CoroutineScope, slot5 as MutableState<Any?>, state, state2, "New check", job)
            }
            6 -> {
                // Launches the loyalty settings job, which gets the callback, the database and
                // five states.
                val job = LoyaltySettingsPanelJob(
                    slot6 as (Any?) -> Unit, slot0 as TordetixDb, slot2, slot3,
                    slot4 as MutableState<Any?>, slot5 as MutableState<Any?>, slot7 as MutableState<Any?>, null,
                )
                (slot1 as CoroutineScope).launch(block = job)
            }
            7 -> {
                // Hides the dialog first, then reads the shift's pending orders.
                slot2.value = false
                val db = slot0 as TordetixDb
                val pending = db.pendingShiftOrders()
                // The && binds tighter than ||, so this reads as (no pending orders and an empty
                // slot3 list) or the slot4 flag is true. Either case closes blind at once.
                if (pending.isEmpty() && (slot3.value as List<*>).isEmpty() ||
                    (slot4 as MutableState<Any?>).value as Boolean
                ) {
                    cashierShiftDialogBlindClose(db, slot6 as MutableState<Any?>)
                } else {
                    (slot5 as MutableState<Any?>).value = pending
                    (slot7 as MutableState<Any?>).value = true
                    (slot1 as MutableState<Any?>).value = "BLIND"
                }
            }
            8 -> {
                val function = slot0 as Function2<*, *, *>?
                val mode = slot1 as String
                // Only TEXT or EMAIL with a callback present pre-fills a contact. Any other mode,
                // or a missing callback, passes the mode to slot4 and moves slot5 on to "THANKS".
                if (function != null && (mode == "TEXT" || mode == "EMAIL")) {
                    slot2.value = mode
                    val typed = slot7 as String
                    val customer = slot6 as JSONObject?
                    // Prefer what was typed, else fall back to the customer's saved contact.
                    val contact = if (mode == "TEXT") {
                        // The typed value wins only if Loyalty.digits gives exactly ten
                        // characters. If not, the last ten of the customer's phone are used, which
                        // still need to be ten long. If neither works, the contact is empty.
                        Loyalty.digits(typed).takeIf { it.length == 10 }
                            ?: Loyalty.digits(customer?.optString("phone") ?: "").takeLast(10).takeIf { it.length == 10 }
                            ?: ""
                    } else {
                        // For email, the only check is that the text contains '@'. Typed text
                        // comes first, then the customer's email, then an empty string.
                        typed.takeIf { '@' in it }
                            ?: (customer?.optString("email") ?: "").takeIf { '@' in it }
                            ?: ""
                    }
                    slot3.value = contact
                } else {
                    (slot4 as (String) -> Any?).invoke(mode)
                    (slot5 as (String) -> Any?).invoke("THANKS")
                }
            }
            9 -> {
                // Takes the IDs from the open orders in slot2 and the source shift ID from slot1.
                val orderIds = (slot2.value as List<OpenOrder>).map { it.id }
                val shiftId = (slot1 as TordetixDb.CashierShift).id
                val db = slot0 as TordetixDb
                val writableDatabase = db.writableDatabase
                // Writes one transfer row per order, with no destination shift, inside one
                // transaction so that either every row is saved or none is. CONFLICT_REPLACE
                // replaces any row that clashes on a unique constraint, if the table defines one.
                writableDatabase.beginTransaction()
                try {
                    for (orderId in orderIds) {
                        val values = ContentValues()
                        values.put("order_id", orderId)
                        values.put("from_shift_id", shiftId)
                        values.putNull("to_shift_id")
                        values.put("transferred_at", System.currentTimeMillis())
                        writableDatabase.insertWithOnConflict("shift_order_transfer", null, values, SQLiteDatabase.CONFLICT_REPLACE)
                    }
                    writableDatabase.setTransactionSuccessful()
                } finally {
                    writableDatabase.endTransaction()
                    db.settingsChanged()
                }
                // The handover clock-out is posted on ClockOut.bg only when the slot3 list is not
                // empty and a staff token is present.
                if (!(slot3.value as List<*>).isEmpty()) {
                    if (Staff.token != null) {
                        ClockOut.bg.launch(block = ClockOutPostJob(db, "handover", null))
                    }
                }
                (slot4 as MutableState<Any?>).value = true
                (slot5 as MutableState<Any?>).value = false
                val closing = slot7 as MutableState<Any?>
                val result = slot6 as MutableState<Any?>
                // "BLIND" closes without a counted amount. Any other text is parsed as the counted
                // cash: "125.50" becomes 125.5, and text that does not parse, such as "" or "abc",
                // becomes 0.0.
                if (closing.value as String == "BLIND") {
                    cashierShiftDialogBlindClose(db, result)
                } else {
                    result.value = db.closeShift((closing.value as String).toDoubleOrNull() ?: 0.0)
                }
            }
            10 -> {
                val db = slot0 as TordetixDb
                // Stores the drawer switch as "true" or "false".
                db.setSetting("drawer_enabled", (slot2.value as Boolean).toString())
                val map = slot1 as Map<String, Boolean?>
                // CASH is stored under drawer_tender_CASH, the key the drawer opener reads. A
                // missing or null map entry saves "false", here and for each tender below.
                db.setSetting("drawer_tender_CASH", (map["CASH"] == true).toString())
                // Each extra tender gets its own key with spaces replaced by underscores, so "Gift
                // Card" is stored under drawer_tender_Gift_Card.
                for (tender in slot7 as List<String>) {
                    db.setSetting("drawer_tender_" + tender.replace(" ", "_"), (map[tender] == true).toString())
                }
                // The PIN and both kitchen settings are stored as typed; the slot6 callback runs
                // only after every write.
                db.setSetting("drawer_pin", slot3.value as String)
                db.setSetting("kitchen_print_mode", (slot4 as MutableState<Any?>).value as String)
                db.setSetting("kitchen_output", (slot5 as MutableState<Any?>).value as String)
                (slot6 as () -> Any?).invoke()
            }
            11 -> {
                // Sets the busy flag before launching the pilot job, which receives that flag to
                // update.
                val state = slot2
                state.value = true
                val job = LiveChecksPilotJob(
                    slot0 as LocalServerApi.Connection, slot6 as String, slot3, slot4 as MutableState<Any?>,
                    slot5 as MutableState<Any?>, slot7 as MutableState<Any?>, state, null,
                )
                (slot1 as CoroutineScope).launch(block = job)
            }
            12 -> {
                // Reassign the selected items to menu groups, adding to or moving from their current groups.
                val selected = slot2
                val itemIds = selected.value as Set<String>
                val newGroups = slot3.value as Set<String>
                val mode = slot4 as MutableState<Any?>
                // fromGroup is read only in MOVE mode; in add mode it stays null and is never
                // used.
                val move = mode.value as String == "MOVE"
                val fromGroup = if (mode.value as String == "MOVE") (slot5 as MutableState<Any?>).value as String? else null
                val db = slot0 as TordetixDb
                // Blank item IDs are dropped. Group names are trimmed, empty ones are removed, and
                // duplicates collapse, so " Drinks " and "Drinks" count as one group.
                val ids = itemIds.distinct().filter { !it.isBlank() }
                val groups = newGroups.map { it.trim() }.filter { it.isNotEmpty() }.distinct()
                var error: String? = null
                if (ids.isEmpty()) {
                    error = "Select at least one item"
                } else if (groups.isEmpty()) {
                    error = "Select a destination group"
                } else {
                    val writableDatabase = db.writableDatabase
                    writableDatabase.beginTransaction()
                    try {
                        for (id in ids) {
                            val current = db.itemMenuGroups(id)
                            // For example, with current groups [A, B], destination [C] and
                            // fromGroup A, MOVE gives [B, C]. MOVE without a fromGroup gives [C],
                            // and add mode gives [A, B, C].
                            val target = if (move) {
                                if (fromGroup != null && !fromGroup.isBlank()) {
                                    ((current - fromGroup) + groups).distinct()
                                } else {
                                    groups
                                }
                            } else {
                                (current + groups).distinct()
                            }
                            // Throwing here aborts the whole transaction, so no item keeps partial
                            // changes, and the message becomes the exception text.
                            if (target.isEmpty()) {
                                throw IllegalArgumentException("An item must belong to at least one group")
                            }
                            // Deletes the item's memberships and writes the target list back;
                            // INSERT OR IGNORE skips a pair that is already present.
                            writableDatabase.delete("menu_item_membership", "item_id=?", arrayOf(id))
                            for (group in target) {
                                writableDatabase.execSQL(
                                    "INSERT OR IGNORE INTO menu_item_membership(item_id,group_name) VALUES(?,?)",
                                    arrayOf(id, group),
                                )
                            }
                            // MOVE without a fromGroup takes the first destination group as the
                            // category. Otherwise the stored category is kept, with the first
                            // destination used if the item row is missing.
                            var category: String? = if ((fromGroup == null || fromGroup.isBlank()) && move) {
                                groups.first()
                            } else {
                                writableDatabase.rawQuery("SELECT category FROM menu_item WHERE id=?", arrayOf(id)).use { cursor ->
                                    if (cursor.moveToFirst()) cursor.getString(0) else groups.first()
                                }
                            }
                            // If the chosen category is not among the item's new groups, the first
                            // target group replaces it. For example, moving out of A while the
                            // category is A makes the category B.
                            if (!target.contains(category)) {
                                category = target.first()
                            }
                            writableDatabase.execSQL("UPDATE menu_item SET category=? WHERE id=?", arrayOf(category, id))
                        }
                        writableDatabase.setTransactionSuccessful()
                    } catch (e: Exception) {
                        error = e.message ?: "Cannot assign groups"
                    } finally {
                        writableDatabase.endTransaction()
                        db.settingsChanged()
                    }
                }
                val message = slot7 as MutableState<Any?>
                if (error == null) {
                    // On success the menu list is refilled from the database and the version
                    // counter goes up by one so observers notice the change. The count in the
                    // message is the size of the set in slot2.
                    val menu = slot1 as SnapshotStateList<Any?>
                    menu.clear()
                    menu.addAll(db.menu())
                    val version = slot6 as MutableIntState
                    version.intValue = version.intValue + 1
                    message.value = "Group assignments saved for " + (selected.value as Set<*>).size + " item(s)"
                } else {
                    message.value = error
                }
            }
            13 -> {
                val names = slot1 as List<String>
                val prices = slot5 as Map<String, String?>
                val error = slot2
                if (!names.isEmpty()) {
                    // Each name's price must parse, be zero or more, and have at most two
                    // decimals. "1.5" passes, while "1.505", "-1" and a missing price fail. The
                    // first failure sets the error and returns before anything is saved.
                    for (name in names) {
                        val price = (prices[name] ?: "").toBigDecimalOrNull()
                        if (price == null || price < BigDecimal.ZERO || price.scale() > 2) {
                            error.value = "Enter valid prices (0.00 or higher, up to two decimals)."
                            return
                        }
                    }
                }
                val enabled = slot7 as Map<String, Boolean?>
                val actionPrices = names.associateWith { name ->
                    val active = enabled[name] == true
                    // Turns the validated price into cents, so "2.50" becomes 250. intValueExact
                    // throws if the result does not fit in an Int.
                    val cents = BigDecimal(prices[name] ?: "0").movePointRight(2).intValueExact()
                    TordetixDb.MasterActionPrice(cents, active)
                }
                val editing = slot3
                // With no record being edited, nothing is saved. On success the editing id and the
                // error are cleared, the notice is set and the version counter goes up.
                val id = editing.value as Long?
                if (id != null) {
                    if ((slot0 as TordetixDb).saveMasterActionPrices(id, actionPrices)) {
                        editing.value = null
                        error.value = ""
                        (slot4 as MutableState<Any?>).value = "Action settings saved."
                        val version = slot6 as MutableIntState
                        version.intValue = version.intValue + 1
                    } else {
                        error.value = "Unable to save action settings."
                    }
                } else {
                    error.value = "Unable to save action settings."
                }
            }
            14 -> {
                // Passes the scope, two states, both callbacks and three more states to
                // posLoginScreenSubmit.
                posLoginScreenSubmit(
                    slot1 as CoroutineScope, slot2, slot3, slot0 as (Any?, Any?) -> Unit, slot6 as (Any?, Any?) -> Unit,
                    slot4 as MutableState<Any?>, slot5 as MutableState<Any?>, slot7 as MutableState<Any?>,
                )
            }
            15 -> {
                val screen = slot2
                // On the modifier screen, the switch to MENU and the slot1 value happen only if
                // posScreenReqOk accepts the current choices. From any other screen both happen
                // right away.
                if (screen.value as String == "MOD") {
                    val posState = slot6 as PosState
                    val db = slot0 as TordetixDb
                    val list = slot7 as SnapshotStateList<Any?>
                    val state3 = slot4 as MutableState<Any?>
                    if (posScreenReqOk(db, list, posState, slot3, state3, screen)) {
                        posScreenFinishModifierEdit(posState, state3, screen)
                        (slot5 as MutableState<Any?>).value = slot1 as String
                        screen.value = "MENU"
                    }
                } else {
                    (slot5 as MutableState<Any?>).value = slot1 as String
                    screen.value = "MENU"
                }
            }
            // Blanks all eight captured states, whatever order the constructor put them in.
            16 -> {
                slot2.value = ""
                slot3.value = ""
                (slot4 as MutableState<Any?>).value = ""
                (slot5 as MutableState<Any?>).value = ""
                (slot7 as MutableState<Any?>).value = ""
                (slot0 as MutableState<Any?>).value = ""
                (slot1 as MutableState<Any?>).value = ""
                (slot6 as MutableState<Any?>).value = ""
            }
            17 -> {
                // Launches the station settings job, which gets the database, the map and five
                // states.
                val job = StationSettingsPanelJob(
                    slot0 as TordetixDb, slot6 as SnapshotStateMap<Any?, Any?>, slot2, slot3,
                    slot4 as MutableState<Any?>, slot5 as MutableState<Any?>, slot7 as MutableState<Any?>, null,
                )
                (slot1 as CoroutineScope).launch(block = job)
            }
            18 -> {
                val reason = slot2
                // A reason of "?" means free text, so the trimmed text from slot3 is used; any
                // other reason is sent as it is.
                val text = if (reason.value as String == "?") (slot3.value as String).trim() else reason.value as String
                val busy = slot4 as MutableState<Any?>
                // Marks the dialog busy and clears the old error before launching the rejection,
                // and passes both states to the job so it can update them.
                busy.value = true
                val error = slot5 as MutableState<Any?>
                error.value = ""
                val job = ReviewDialogRunJob(
                    slot6 as () -> Unit, slot0 as TordetixDb, slot7 as JSONObject, "REJECT", text, error, busy, null,
                )
                (slot1 as CoroutineScope).launch(block = job)
            }
            19 -> {
                val state = slot2
                // Sets busy and clears the message before the lookup job starts.
                state.value = true
                val state1 = slot3
                state1.value = ""
                val job = RewardsSignupLookupJob(
                    slot0 as TordetixDb, slot6 as JSONObject, slot4 as MutableState<Any?>,
                    slot5 as MutableState<Any?>, slot7 as MutableState<Any?>, state1, state, null,
                )
                (slot1 as CoroutineScope).launch(block = job)
            }
            20 -> {
                val state = slot2
                // Sets busy before launching the signup job, which receives both JSON records and
                // four states.
                state.value = true
                val job = RewardsSignupMainJob(
                    slot0 as TordetixDb, slot7 as JSONObject, slot6 as JSONObject, slot3,
                    slot4 as MutableState<Any?>, slot5 as MutableState<Any?>, state, null,
                )
                (slot1 as CoroutineScope).launch(block = job)
            }
            else -> {
                // Handles kind 21 and any other number no branch names. The pair's first value may
                // be null, which is passed to the job as it is.
                val first = (slot7 as Pair<*, *>).first as Long?
                val job = SectionsDialogSetJob(
                    slot5 as String, slot6 as (Any?) -> Unit, slot0 as TordetixDb, first,
                    slot2, slot3, slot4 as MutableState<Any?>, null,
                )
                (slot1 as CoroutineScope).launch(block = job)
            }
        }
    }
}
