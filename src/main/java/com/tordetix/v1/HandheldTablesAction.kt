/*
 * Packs click handlers for table and menu-draft screens into function objects. Each instance holds
 * a kind number and four untyped slots, and invoke casts those slots to the types that kind
 * expects. The public constructors fix which argument lands in which slot, so a caller must pair a
 * constructor with a kind it fits. Work that talks to the service is launched on a given scope, so
 * invoke returns before it finishes. A second class maps a kind number to a pick mode for a table,
 * or to a gift-card step.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/** Click actions shared by several screens; [APP_LINK] selects which one runs. */
@Suppress("LocalVariableName", "NAME_SHADOWING", "PropertyName", "UNCHECKED_CAST")
internal class HandheldTablesAction private constructor(
    private val APP_LINK: Int,
    private val appLayout: Any?,
    private val list: Any?,
    private val fallback: Any?,
    private val key: MutableState<Any?>,
) : Function0<Any> {
    /**
     * Slot order for kind 6 and for every kind outside 0-6: the scope that launches the work, the
     * database, and a PrinterConfig or OpenOrder in fallback.
     */
    constructor(APP_LINK: Int, key: MutableState<Any?>, list: TordetixDb, fallback: Any?, appLayout: CoroutineScope) :
        this(APP_LINK, appLayout, list, fallback, key)

    /**
     * Slot order for kinds 3 and 5: the database, then a category name (kind 3) or a taxonomy row
     * (kind 5), and a counter that is bumped after each attempt.
     */
    constructor(appLayout: TordetixDb, list: Any?, key: MutableState<Any?>, fallback: MutableIntState, APP_LINK: Int) :
        this(APP_LINK, appLayout, list, fallback, key)

    /**
     * Slot order for kinds 0, 2 and 4, where list and fallback are states that the action writes
     * to.
     */
    constructor(appLayout: Any?, key: MutableState<Any?>, list: MutableState<Any?>, fallback: MutableState<Any?>, APP_LINK: Int) :
        this(APP_LINK, appLayout, list, fallback, key)

    /**
     * Always builds kind 1, which clears the table held in appLayout by launching on the scope
     * held in list.
     */
    constructor(list: CoroutineScope, fallback: TordetixDb, appLayout: JSONObject, key: MutableState<Any?>) :
        this(1, appLayout, list, fallback, key)

    /**
     * Returns Unit for every kind. A slot holding the wrong type for its kind makes the cast throw
     * ClassCastException.
     */
    override fun invoke(): Any {
        when (APP_LINK) {
            0 -> {
                val exit = key.value
                // Kind 0 acts only while key holds a blank string. key must hold a String, because
                // a null or any other value fails the cast.
                if ((exit as String).isBlank()) {
                    val appPadding = appLayout as JSONObject
                    // Nothing happens unless busyT holds and checksOf gives a non-empty result.
                    // Only then does mayUse decide between opening the table and showing a notice.
                    if (busyT(appPadding) && checksOf(appPadding).isNotEmpty()) {
                        if (FullService.mayUse(appPadding)) {
                            (list as MutableState<Any?>).value = appPadding
                        } else {
                            // optString gives an empty string when server is missing. So server
                            // "B2" yields "B2's table - only that server or a manager", and a
                            // missing server yields "'s table - only that server or a manager".
                            val appColor = ((appPadding.optString("server") + "'s table") + " - only that server or a manager")
                            (fallback as MutableState<Any?>).value = appColor
                        }
                    }
                }
                return Unit
            }
            1 -> {
                val appLoop = appLayout as JSONObject
                val appCompose = fallback as TordetixDb
                (list as CoroutineScope).launch { clearTableAction(appCompose, appLoop, key) }
                return Unit
            }
            2 -> {
                // Kind 2 writes the same string to key and list and empties fallback, so all three
                // states change on one click.
                val appMarks = appLayout as String
                key.value = appMarks
                (list as MutableState<Any?>).value = appMarks
                (fallback as MutableState<Any?>).value = ""
                return Unit
            }
            3 -> {
                val appColor = appLayout as TordetixDb
                val appMar = list as String
                val appMarkLength = appColor.draftMenuGroups()
                // A category that still holds draft groups is not deleted
                val appLineHeight = appMarkLength.any { it.reportingCategory == appMar }
                val message = if (appLineHeight) "Move or delete groups in this category first" else {
                    // Deletes by exact name. If no row matches, nothing is removed, yet message
                    // stays null and the success text is still shown.
                    appColor.getWritableDatabase().delete("menu_reporting_category_draft", "name=?", arrayOf(appMar))
                    null
                }
                val exit = (message ?: "Removed from draft")
                key.value = exit
                val counter = fallback as MutableIntState
                // The counter goes up on both outcomes, whether the delete was blocked or done.
                counter.intValue = counter.intValue + 1
                return Unit
            }
            4 -> {
                // Kind 4 behaves like kind 2, but for a taxonomy row: the row's name goes to key
                // and list, and fallback is emptied.
                val appLine = appLayout as TordetixDb.MenuTaxonomyRow
                val appLineHeight = appLine.name
                key.value = appLineHeight
                (list as MutableState<Any?>).value = appLine.name
                (fallback as MutableState<Any?>).value = ""
                return Unit
            }
            5 -> {
                val appLine = list as TordetixDb.MenuTaxonomyRow
                val appLineHeight = appLine.name
                val appColor = appLayout as TordetixDb
                val appMarkLength = appColor.menu()
                // A group that still has live menu items is not deleted
                val appLineHeight2 = appMarkLength.any { it.category == appLineHeight }
                val message = if (appLineHeight2) "This group has live items and cannot be deleted yet" else {
                    appColor.getWritableDatabase().delete("menu_group_draft", "name=?", arrayOf(appLineHeight))
                    null
                }
                val exit = (message ?: "Group removed from draft")
                key.value = exit
                val counter = fallback as MutableIntState
                counter.intValue = counter.intValue + 1
                return Unit
            }
            6 -> {
                // Kind 6 hands the database, the printer config and key to printerAction on the
                // scope held in appLayout.
                val appLine = fallback as PrinterConfig
                val appMar = list as TordetixDb
                (appLayout as CoroutineScope).launch { printerAction(appMar, appLine, key) }
                return Unit
            }
        }
        // Reached for any kind outside 0-6, because the when has no else branch. For example, kind
        // 7 or kind -1 recalls the OpenOrder held in fallback.
        val appLine = fallback as OpenOrder
        val appMar = list as TordetixDb
        (appLayout as CoroutineScope).launch { recallOrderAction(appMar, appLine, key) }
        return Unit
    }
}

// Click actions: kinds 0-3 close the action menu and start picking a destination for the table;
// any other kind takes the gift card's number and moves its dialog to step 2.
// A second click-action form that stood under the same name; nothing constructs it yet.
internal class HandheldTablesAction2(private val obj: JSONObject?, private val state: MutableState<Any?>, private val mode: MutableState<String>, private val target: MutableState<Any?>, private val kind: Int) : Function0<Unit> {
    /**
     * For kinds other than 0-3, obj must be non-null and must hold card_no, or the !! or getString
     * throws. target then receives the Int 2 rather than a JSONObject.
     */
    override fun invoke() {
        // Each of kinds 0-3 clears state, stores obj as target and sets mode. Only the mode string
        // differs between them.
        when (kind) { 0 -> { state.value = null; mode.value = "TOTABLE"; target.value = obj }
            1 -> { state.value = null; mode.value = "MOVE"; target.value = obj }
            2 -> { state.value = null; mode.value = "MERGE"; target.value = obj }
            3 -> { state.value = null; mode.value = "COMBINE"; target.value = obj }
            else -> { state.value = obj!!.getString("card_no"); mode.value = ""; target.value = 2 } }
    }
}
