/*
 * Packs six unrelated UI actions into one no-argument callback. Each constructor stores its ten
 * captured values in the shared slots and fixes classId, and invoke() dispatches on classId to the
 * matching action. The actions start a quick loyalty join, send a typed item price, confirm a
 * payment cancel, open a member's details, delete or hide a menu item, and handle a PIN keypad
 * press. Every action casts its inputs back out of the slots, so each constructor's slot layout
 * must match what its action reads. Some actions launch work in the captured scope, while
 * deleteSelected calls the database directly inside invoke().
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class LoyaltyLambda8 : () -> Unit {

    /**
     * Untyped captures shared by all six constructors; what each slot holds depends on classId, so
     * moving a value to another slot in a constructor means changing the cast in its action too.
     */
    private var slot0: Any? = null
    private var slot1: Any? = null
    private var slot2: Any? = null
    private var slot3: Any? = null
    private var slot4: Any? = null
    private var slot5: Any? = null
    private var slot6: Any? = null
    private var slot7: Any? = null
    private var slot8: Any? = null
    private var slot9: Any? = null

    // Selects which of the captured actions invoke() runs.
    private var classId = 0

    /**
     * Quick-join capture (classId 0), read by startQuickJoin.
     */
    constructor(
        scope: CoroutineScope,
        message: MutableState<String>,
        settings: MutableState<JSONObject?>,
        quickUnavailable: MutableState<Boolean>,
        joining: MutableState<Boolean>,
        db: TordetixDb,
        member: MutableState<JSONObject?>,
        input: String,
        onJoined: (JSONObject) -> Unit,
        joinError: MutableState<String>,
    ) {
        this.classId = 0
        this.slot0 = scope
        this.slot1 = message
        this.slot2 = settings
        this.slot3 = quickUnavailable
        this.slot4 = joining
        this.slot5 = db
        this.slot6 = member
        this.slot7 = input
        this.slot8 = onJoined
        this.slot9 = joinError
    }

    /**
     * Price-pad capture (classId 1); slots are not filled in parameter order, so check sendPrice's
     * casts when changing this.
     */
    constructor(
        priceText: MutableState<String>,
        error: MutableState<String?>,
        lastPrice: MutableState<Double>,
        pricePadOpen: MutableState<Boolean>,
        showPad: MutableState<Boolean>,
        scope: CoroutineScope,
        sending: MutableState<Boolean>,
        db: TordetixDb,
        item: MenuItem,
        result: MutableState<JSONObject?>,
    ) {
        this.classId = 1
        this.slot1 = priceText
        this.slot2 = error
        this.slot3 = lastPrice
        this.slot4 = pricePadOpen
        this.slot6 = showPad
        this.slot0 = scope
        this.slot9 = sending
        this.slot5 = db
        this.slot7 = item
        this.slot8 = result
    }

    /**
     * Payment-cancel capture (classId 2), read by cancelPayment.
     */
    constructor(
        db: TordetixDb,
        tableId: String,
        connection: LocalServerApi.Connection,
        check: JSONObject,
        checkLabel: String,
        busy: MutableState<Boolean>,
        result: MutableState<String>,
        error: MutableState<String>,
        scope: CoroutineScope,
        confirmOpen: MutableState<Boolean>,
    ) {
        this.classId = 2
        this.slot5 = db
        this.slot7 = tableId
        this.slot6 = connection
        this.slot9 = check
        this.slot8 = checkLabel
        this.slot1 = busy
        this.slot2 = result
        this.slot3 = error
        this.slot0 = scope
        this.slot4 = confirmOpen
    }

    /**
     * Member-detail capture (classId 3), read by openMember.
     */
    constructor(
        member: JSONObject,
        scope: CoroutineScope,
        db: TordetixDb,
        profile: MutableState<JSONObject?>,
        history: MutableState<List<Any>>,
        loading: MutableState<Boolean>,
        error: MutableState<String>,
        detailOpen: MutableState<Boolean>,
        balance: MutableState<Double>,
        visits: MutableState<Int>,
    ) {
        this.classId = 3
        this.slot7 = member
        this.slot0 = scope
        this.slot5 = db
        this.slot1 = profile
        this.slot2 = history
        this.slot3 = loading
        this.slot4 = error
        this.slot6 = detailOpen
        this.slot9 = balance
        this.slot8 = visits
    }

    /**
     * Menu-delete capture (classId 4); here slot0 holds the item list, not a scope.
     */
    constructor(
        selected: MutableState<String?>,
        db: TordetixDb,
        items: SnapshotStateList<MenuItem>,
        categories: MutableState<List<Any>>,
        hidden: MutableState<List<Any>?>,
        modifiers: MutableState<List<Any>?>,
        combos: MutableState<List<Any>?>,
        grouped: MutableState<Map<Any?, MutableList<Any>>>,
        filter: MutableState<String>,
        toast: MutableState<String>,
    ) {
        this.classId = 4
        this.slot1 = selected
        this.slot5 = db
        this.slot0 = items
        this.slot2 = categories
        this.slot3 = hidden
        this.slot4 = modifiers
        this.slot6 = combos
        this.slot9 = grouped
        this.slot7 = filter
        this.slot8 = toast
    }

    /**
     * PIN-key capture (classId 5); slot7 is the label of the pressed key.
     */
    constructor(
        key: String,
        showError: MutableState<Boolean>,
        busy: MutableState<Boolean>,
        pin: MutableState<String>,
        status: MutableState<String>,
        scope: CoroutineScope,
        onLogin: (String, String) -> Unit,
        onManagerLogin: (String, String) -> Unit,
        loginError: MutableState<String>,
        loginName: MutableState<String>,
    ) {
        this.classId = 5
        this.slot7 = key
        this.slot1 = showError
        this.slot2 = busy
        this.slot3 = pin
        this.slot4 = status
        this.slot0 = scope
        this.slot5 = onLogin
        this.slot8 = onManagerLogin
        this.slot6 = loginError
        this.slot9 = loginName
    }

    /**
     * Any classId outside 0-4 falls through to pressKey; only the PIN-key constructor sets 5.
     */
    override fun invoke() {
        when (classId) {
            0 -> startQuickJoin()
            1 -> sendPrice()
            2 -> cancelPayment()
            3 -> openMember()
            4 -> deleteSelected()
            else -> pressKey()
        }
    }

    /**
     * Clears the message, then starts a join only when settings hold a "quick" object whose
     * "ready" is true; null settings, no "quick" object or a false "ready" all set the
     * quick-unavailable flag instead.
     */
    private fun startQuickJoin() {
        val message = slot1 as MutableState<String>
        message.value = ""
        val settings = (slot2 as MutableState<JSONObject?>).value
        if (settings != null) {
            val quick = settings.optJSONObject("quick")
            if (quick != null && quick.optBoolean("ready")) {
                val joining = slot4 as MutableState<Boolean>
                // Set before launching, so the joining flag is already true when invoke() returns,
                // before quickJoin runs.
                joining.value = true
                val member = slot6 as MutableState<JSONObject?>
                val joinError = slot9 as MutableState<String>
                val db = slot5 as TordetixDb
                val input = slot7 as String
                val scope = slot0 as CoroutineScope
                val onJoined = slot8 as (JSONObject) -> Unit
                scope.launch {
                    quickJoin(db, member, input, scope, onJoined, joinError, message, joining)
                }
                // Returning here leaves the quick-unavailable flag untouched on the join path.
                return
            }
        }
        (slot3 as MutableState<Boolean>).value = true
    }

    /**
     * Parses the price after removing every "$" and trimming: " $13.50 " gives 13.5, while "abc"
     * or "-2" put the hint in error and send nothing; zero is accepted.
     */
    private fun sendPrice() {
        val raw = (slot1 as MutableState<String>).value.replace("$", "").trim().toDoubleOrNull()
        val error = slot2 as MutableState<String?>
        if (raw == null || raw < 0.0) {
            error.value = "⚠ Type a price like 13.50"
        } else {
            // For 13.5 the payload is {"kind":"item","price":13.5}.
            val payload = JSONObject().put("kind", "item").put("price", raw)
            val lastPrice = slot3 as MutableState<Double>
            val pricePadOpen = slot4 as MutableState<Boolean>
            val showPad = slot6 as MutableState<Boolean>
            // The trailing block records the sent price as the last price and sets both pad flags
            // false; holdItemCardSend decides when it runs.
            holdItemCardSend(
                slot0 as CoroutineScope,
                slot9 as MutableState<Boolean>,
                error,
                slot5 as TordetixDb,
                slot7 as MenuItem,
                slot8 as MutableState<JSONObject?>,
                payload,
            ) {
                lastPrice.value = raw
                pricePadOpen.value = false
                showPad.value = false
            }
        }
    }

    /**
     * Passes the confirm flag, busy flag and error state to liveChecksV2DialogRun under the
     * "Cancel payment" label, with a block that runs handheldTablesPickTap for this table and
     * check.
     */
    private fun cancelPayment() {
        val tableId = slot7 as String
        val check = slot9 as JSONObject
        val checkLabel = slot8 as String
        val db = slot5 as TordetixDb
        val connection = slot6 as LocalServerApi.Connection
        val busy = slot1 as MutableState<Boolean>
        val result = slot2 as MutableState<String>
        val error = slot3 as MutableState<String>
        liveChecksV2DialogRun(
            slot0 as CoroutineScope,
            slot4 as MutableState<Boolean>,
            busy,
            error,
            "Cancel payment",
        ) {
            handheldTablesPickTap(db, tableId, connection, check, checkLabel, busy, result, error)
        }
    }

    /**
     * getLong throws JSONException when "id" is missing or cannot be read as a number, and it does
     * so here before any coroutine starts; the dialog load then runs in the captured scope with
     * every result state passed through.
     */
    private fun openMember() {
        val memberId = (slot7 as JSONObject).getLong("id")
        val balance = slot9 as MutableState<Double>
        val visits = slot8 as MutableState<Int>
        val db = slot5 as TordetixDb
        val profile = slot1 as MutableState<JSONObject?>
        val history = slot2 as MutableState<List<Any>>
        val loading = slot3 as MutableState<Boolean>
        val error = slot4 as MutableState<String>
        val detailOpen = slot6 as MutableState<Boolean>
        (slot0 as CoroutineScope).launch {
            loyaltyMembersDialogOpen(db, memberId, profile, history, loading, error, detailOpen, balance, visits)
        }
    }

    /**
     * Does nothing when no item is selected; safeDeleteMenuItem returns null on success, or
     * otherwise the reason deletion was blocked, which ends up in the toast.
     */
    private fun deleteSelected() {
        val selected = slot1 as MutableState<String?>
        val itemId = selected.value
        if (itemId != null) {
            val db = slot5 as TordetixDb
            val blocker = db.safeDeleteMenuItem(itemId)
            val items = slot0 as SnapshotStateList<MenuItem>
            val categories = slot2 as MutableState<List<Any>>
            val hidden = slot3 as MutableState<List<Any>?>
            val modifiers = slot4 as MutableState<List<Any>?>
            val combos = slot6 as MutableState<List<Any>?>
            val grouped = slot9 as MutableState<Map<Any?, MutableList<Any>>>
            val filter = slot7 as MutableState<String>
            val toast = slot8 as MutableState<String>
            val message: String
            if (blocker == null) {
                // Clearing then refilling replaces the list contents in place, so observers of
                // this SnapshotStateList see the reloaded menu; both branches reload the same way.
                items.clear()
                items.addAll(db.menu())
                menuManagerLoad(categories, selected, hidden, modifiers, combos, grouped, filter, null)
                message = "Item deleted"
            } else {
                // The item could not be deleted, so it is hidden from the menu instead.
                db.setItemHidden(listOf(itemId), true)
                items.clear()
                items.addAll(db.menu())
                menuManagerLoad(categories, selected, hidden, modifiers, combos, grouped, filter, null)
                message = "Item hidden instead: ${blocker}"
            }
            // Set once, after the reload, with the message chosen by the branch.
            toast.value = message
        }
    }

    /**
     * Handles one keypad press; showError is cleared on every press, even while busy, but the PIN
     * is edited only when not busy.
     */
    private fun pressKey() {
        val showError = slot1 as MutableState<Boolean>
        showError.value = false
        val busy = slot2 as MutableState<Boolean>
        if (!busy.value) {
            val key = slot7 as String
            val pin = slot3 as MutableState<String>
            if (key == "CLEAR") {
                pin.value = ""
                (slot4 as MutableState<String>).value = ""
            } else if (key == "⌫") {
                // Backspace on an empty PIN is ignored.
                if (pin.value.length > 0) {
                    pin.value = pin.value.dropLast(1)
                }
            } else if (pin.value.length < 4) {
                // Keys are appended only below four characters, so presses after the fourth are
                // ignored until CLEAR or backspace.
                pin.value = pin.value + key
                // Reaching exactly four submits at once: "123" plus "4" gives "1234" and calls
                // posLoginScreenSubmit, while "12" plus "3" only appends.
                if (pin.value.length == 4) {
                    posLoginScreenSubmit(
                        (slot0 as CoroutineScope),
                        busy,
                        pin,
                        (slot5 as (String, String) -> Unit),
                        (slot8 as (String, String) -> Unit),
                        (slot6 as MutableState<String>),
                        (slot9 as MutableState<String>),
                        showError
                    )
                }
            }
        }
    }
}
