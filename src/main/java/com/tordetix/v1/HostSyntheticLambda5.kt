/*
 * Holds three click handlers in one class, chosen by `$id`, with each constructor filling the same
 * nine generic slots in its own order; `invoke` casts each slot back to the type that constructor
 * stored. Id 0 packs the booking form's states into a JSON object and passes it to the save
 * callback. Id 1 builds an option-change JSON and sends it through `holdItemCardSend`. Id 2
 * renames a reporting category or a menu group in one database transaction and reports the outcome
 * through the captured states.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import java.time.LocalDate
import java.util.Locale

// Three click handlers sharing one class, picked by `$id`:
// 0 builds the booking form's JSON and hands it to the save callback,
// 1 toggles a menu option's active flag,
// 2 renames a reporting category (flag set) or a menu group.
@Suppress("UNCHECKED_CAST")
class HostSyntheticLambda5 private constructor(
    private val `$id`: Int,
    private val target: Any?,
    private val subject: Any?,
    private val flag: Boolean,
    private val firstState: MutableState<*>,
    private val secondState: MutableState<*>,
    private val counter: Any?,
    private val thirdState: MutableState<*>,
    private val extra: Any?
): () -> Any {

    /**
     * Slots for id 1: target is the option JSON, subject the scope, flag its current active state,
     * counter the menu item and extra the database.
     */
    constructor(
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        item: MenuItem,
        db: TordetixDb,
        scope: CoroutineScope,
        option: JSONObject,
        active: Boolean
    ) : this(1, option, scope, active, firstState, secondState, item, thirdState, db)

    /**
     * Slots for id 0: target is the save callback, subject the day, flag the over value, counter
     * the party size and extra the notes state.
     */
    constructor(
        onSave: (JSONObject) -> Unit,
        day: LocalDate,
        over: Boolean,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        party: MutableIntState,
        thirdState: MutableState<*>,
        fourthState: MutableState<*>
    ) : this(0, onSave, day, over, firstState, secondState, party, thirdState, fourthState)

    /**
     * Slots for id 2: target is the database, subject the old name, flag picks category over
     * group, counter the refresh counter and extra a state cleared on success.
     */
    constructor(
        isCategory: Boolean,
        db: TordetixDb,
        oldName: String,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        fourthState: MutableState<*>,
        refresh: MutableIntState
    ) : this(2, db, oldName, isCategory, firstState, secondState, refresh, thirdState, fourthState)

    override fun invoke(): Any {
        when (`$id`) {
            0 -> {
                val s = JSONObject()
                    .put("name",  (firstState.value as String).trim())
                    .put("phone", secondState.value as String)
                    .put("party", (counter as MutableIntState).intValue)
                    .put("day",   (subject as LocalDate).toString())
                    .put("at",    thirdState.value as String)
                    .put("notes", ((extra as MutableState<*>).value as String).trim())
                    .put("over",  flag)
                (target as (JSONObject) -> Unit)(s)
            }
            1 -> {
                // The new active value is the opposite of `flag`: an active option (flag true) is
                // sent with active 0, an inactive one with 1.
                val change = JSONObject()
                    .put("kind", "option")
                    .put("id", (target as JSONObject).optLong("id"))
                    .put("active", if (flag) 0 else 1)
                holdItemCardSend(
                    subject as CoroutineScope,
                    firstState,
                    secondState,
                    extra as TordetixDb,
                    counter as MenuItem,
                    thirdState,
                    change,
                    KdsHubLambda3(8)
                )
            }
            else -> {
                val oldName = subject as String
                val db = target as TordetixDb
                val error: String? = if (flag) {
                    // Reporting categories are stored upper-case.
                    val newName = (firstState.value as String).trim().uppercase(Locale.ROOT)
                    // The duplicate check runs only when the name really changes, so retyping the
                    // current name is not reported as existing. For example, typing "bar" over
                    // "BAR" upper-cases to "BAR", matches the old name, and skips both the check
                    // and the writes.
                    if (newName.isEmpty()) {
                        "Enter a category name"
                    } else if (newName != oldName &&
                        db.draftReportingCategories().any { it.equals(newName, ignoreCase = true) }
                    ) {
                        "Category already exists"
                    } else {
                        // The category's own row and every draft group that points to it are
                        // renamed together, so groups are not left referring to the old name.
                        if (newName != oldName) {
                            val sql = db.writableDatabase
                            sql.beginTransaction()
                            try {
                                sql.execSQL(
                                    "UPDATE menu_reporting_category_draft SET name=? WHERE name=?",
                                    arrayOf(newName, oldName)
                                )
                                sql.execSQL(
                                    "UPDATE menu_group_draft SET reporting_category=? WHERE reporting_category=?",
                                    arrayOf(newName, oldName)
                                )
                                sql.setTransactionSuccessful()
                            } finally {
                                sql.endTransaction()
                                // In the `finally` block, `settingsChanged` runs whether or not
                                // the transaction was committed.
                                db.settingsChanged()
                            }
                        }
                        null
                    }
                } else {
                    val newName = (firstState.value as String).trim()
                    if (newName.isEmpty()) {
                        "Enter a group name"
                    } else if (newName != oldName &&
                        db.draftMenuGroups().any { it.name.equals(newName, ignoreCase = true) }
                    ) {
                        "Group already exists"
                    } else {
                        // The rename is applied to the draft, saved and published group tables and
                        // to each menu item's category inside one transaction.
                        if (newName != oldName) {
                            val sql = db.writableDatabase
                            sql.beginTransaction()
                            try {
                                sql.execSQL("UPDATE menu_group_draft SET name=? WHERE name=?", arrayOf(newName, oldName))
                                sql.execSQL("UPDATE menu_group_saved SET name=? WHERE name=?", arrayOf(newName, oldName))
                                sql.execSQL("UPDATE menu_group_published SET name=? WHERE name=?", arrayOf(newName, oldName))
                                sql.execSQL("UPDATE menu_item SET category=? WHERE category=?", arrayOf(newName, oldName))
                                // Every item moved to the renamed group is pushed again.
                                val itemIds = ArrayList<String>()
                                // This query runs after the `menu_item` update, so the items it
                                // finds are those now filed under the new name.
                                sql.rawQuery("SELECT id FROM menu_item WHERE category=?", arrayOf(newName)).use { cursor ->
                                    while (cursor.moveToNext()) {
                                        itemIds.add(cursor.getString(0))
                                    }
                                }
                                for (itemId in itemIds) {
                                    db.queueMenuPush(itemId)
                                }
                                // The group's colour setting is keyed by name, so its key moves
                                // with the rename and the colour carries over.
                                sql.execSQL(
                                    "UPDATE app_setting SET k=? WHERE k=?",
                                    arrayOf("menu_group_color:$newName", "menu_group_color:$oldName")
                                )
                                sql.setTransactionSuccessful()
                            } finally {
                                sql.endTransaction()
                                db.settingsChanged()
                            }
                        }
                        null
                    }
                }
                // On success the message shows the trimmed text as typed, not the upper-cased form
                // stored for a category. For example, " bar2 " over "BAR" stores "BAR2" but
                // reports "Renamed BAR to bar2". On failure only the message state is set.
                if (error == null) {
                    (secondState as MutableState<Any?>).value =
                        "Renamed $oldName to ${(firstState.value as String).trim()}"
                    (thirdState as MutableState<Any?>).value = null
                    (extra as MutableState<Any?>).value = null
                    val refresh = counter as MutableIntState
                    // Raising the refresh counter changes a state that readers of the renamed
                    // lists can observe.
                    refresh.intValue = refresh.intValue + 1
                } else {
                    (secondState as MutableState<Any?>).value = error
                }
            }
        }
        return Unit
    }
}
