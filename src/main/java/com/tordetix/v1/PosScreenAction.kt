/*
 * Four click actions share one class: each public constructor takes the same states in a different
 * order and fixes classId (0 to 3), and invoke branches on it. Only the order of the leading
 * parameters tells the overloads apart, so reordering arguments at a call site silently picks
 * another action. Each branch may reset the order through PosScreen.newOrder, casting the untyped
 * states to the types of the slots they fill by position. Branches 1, 2 and 3 then point
 * screenState at the view to show; branches 0 and 1 skip the reset while the ticket has lines.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * Click actions of the POS screen that start a new order and switch the view: to the menu when
 * the ticket is empty, to the tables, or into a quick order from the menu. Each constructor
 * fixes which action the instance performs.
 */
@Suppress(
    "UNCHECKED_CAST",
    "ktlint:standard:max-line-length",
    "ktlint:standard:chain-method-continuation",
    "ktlint:standard:function-signature",
    "ktlint:standard:arg-list-wrapping",
)
/**
 * Private so only the four overloads below build it; the states are typed MutableState<Any?> so
 * one field can be passed to whichever newOrder slot a branch needs, which is why invoke casts
 * each one.
 */
internal class PosScreenAction private constructor(
    private val pending: androidx.compose.runtime.MutableState<Any?>,
    private val posState: PosState,
    private val db: TordetixDb,
    private val payments: Ref.ObjectRef<SnapshotStateList<Payment>>,
    private val tab: androidx.compose.runtime.MutableState<Any?>,
    private val category: androidx.compose.runtime.MutableState<Any?>,
    private val mode: androidx.compose.runtime.MutableState<Any?>,
    private val selection: androidx.compose.runtime.MutableState<Any?>,
    private val item: androidx.compose.runtime.MutableState<Any?>,
    private val qty: androidx.compose.runtime.MutableState<Any?>,
    private val detail: androidx.compose.runtime.MutableState<Any?>,
    private val panel: androidx.compose.runtime.MutableState<Any?>,
    private val orderState: androidx.compose.runtime.MutableState<String>,
    private val notesState: androidx.compose.runtime.MutableState<String>,
    private val tableState: androidx.compose.runtime.MutableState<String>,
    private val printState: androidx.compose.runtime.MutableState<String>,
    private val screenState: androidx.compose.runtime.MutableState<String>,
    private val quickState: androidx.compose.runtime.MutableState<String>,
    private val classId: Int,
    private val lines: SnapshotStateList<Line>,
) : Function0<Unit> {
    // New table order.
    constructor(
        pending: MutableState<Any?>,
        posState: PosState,
        db: TordetixDb,
        payments: Ref.ObjectRef<SnapshotStateList<Payment>>,
        lines: SnapshotStateList<Line>,
        tab: MutableState<Any?>,
        category: MutableState<Any?>,
        mode: MutableState<Any?>,
        selection: MutableState<Any?>,
        item: MutableState<Any?>,
        qty: MutableState<Any?>,
        detail: MutableState<Any?>,
        panel: MutableState<Any?>,
        orderState: MutableState<String>,
        notesState: MutableState<String>,
        tableState: MutableState<String>,
        printState: MutableState<String>,
        screenState: MutableState<String>,
        quickState: MutableState<String>,
    ) : this(pending, posState, db, payments, tab, category, mode, selection, item, qty, detail, panel, orderState, notesState, tableState, printState, screenState, quickState, 2, lines)

    // Back to the menu, starting a new order when the ticket is empty.
    constructor(
        lines: SnapshotStateList<Line>,
        posState: PosState,
        db: TordetixDb,
        payments: Ref.ObjectRef<SnapshotStateList<Payment>>,
        pending: MutableState<Any?>,
        tab: MutableState<Any?>,
        category: MutableState<Any?>,
        mode: MutableState<Any?>,
        selection: MutableState<Any?>,
        item: MutableState<Any?>,
        qty: MutableState<Any?>,
        detail: MutableState<Any?>,
        panel: MutableState<Any?>,
        orderState: MutableState<String>,
        notesState: MutableState<String>,
        tableState: MutableState<String>,
        printState: MutableState<String>,
        screenState: MutableState<String>,
        quickState: MutableState<String>,
    ) : this(pending, posState, db, payments, tab, category, mode, selection, item, qty, detail, panel, orderState, notesState, tableState, printState, screenState, quickState, 1, lines)

    // New order when the ticket is empty and nothing is pending.
    constructor(
        lines: SnapshotStateList<Line>,
        db: TordetixDb,
        pending: MutableState<Any?>,
        posState: PosState,
        payments: Ref.ObjectRef<SnapshotStateList<Payment>>,
        tab: MutableState<Any?>,
        category: MutableState<Any?>,
        mode: MutableState<Any?>,
        selection: MutableState<Any?>,
        item: MutableState<Any?>,
        qty: MutableState<Any?>,
        detail: MutableState<Any?>,
        panel: MutableState<Any?>,
        orderState: MutableState<String>,
        notesState: MutableState<String>,
        tableState: MutableState<String>,
        printState: MutableState<String>,
        screenState: MutableState<String>,
        quickState: MutableState<String>,
    ) : this(pending, posState, db, payments, tab, category, mode, selection, item, qty, detail, panel, orderState, notesState, tableState, printState, screenState, quickState, 0, lines)

    // New quick order.
    constructor(
        posState: PosState,
        db: TordetixDb,
        payments: Ref.ObjectRef<SnapshotStateList<Payment>>,
        lines: SnapshotStateList<Line>,
        pending: MutableState<Any?>,
        tab: MutableState<Any?>,
        category: MutableState<Any?>,
        mode: MutableState<Any?>,
        selection: MutableState<Any?>,
        item: MutableState<Any?>,
        qty: MutableState<Any?>,
        detail: MutableState<Any?>,
        panel: MutableState<Any?>,
        orderState: MutableState<String>,
        notesState: MutableState<String>,
        tableState: MutableState<String>,
        printState: MutableState<String>,
        screenState: MutableState<String>,
        quickState: MutableState<String>,
    ) : this(pending, posState, db, payments, tab, category, mode, selection, item, qty, detail, panel, orderState, notesState, tableState, printState, screenState, quickState, 3, lines)

    // The generic casts are unchecked at run time, so a state holding another type only fails
    // where its value is later read, not here.
    override fun invoke() {
        when (classId) {
            // Back to menu (classId 1): the reset happens only on an empty ticket, but the screen
            // switches to MENU either way, so a ticket with lines is left as it is and shown in
            // the menu.
            1 -> {
                // The slot each state fills is set by position, not name: here pending is passed
                // as the tab and quickState as the screen, with the casts giving each slot's type.
                if (lines.isEmpty()) PosScreen.newOrder(pending as MutableState<PosTab>, posState, db, payments, lines, tab as MutableState<String?>, category as MutableState<Boolean>, mode as MutableState<Boolean>, selection as MutableState<OrderInfo>, item as MutableState<String>, qty as MutableState<MenuItem?>, detail as MutableState<Long?>, panel as MutableState<JSONObject?>, orderState, notesState, tableState, printState, screenState, quickState)
                screenState.value = "MENU"
            }
            // New table order (classId 2): clears the to-go preset and sets pending to false
            // before the reset, so pending holds a Boolean here and is passed in newOrder's mode
            // slot.
            2 -> {
                ToGoPanel.preset = null
                pending.value = false
                PosScreen.newOrder(
                    tab as MutableState<PosTab>,
                    posState,
                    db,
                    payments,
                    lines,
                    category as MutableState<String?>,
                    mode as MutableState<Boolean>,
                    pending as MutableState<Boolean>,
                    selection as MutableState<OrderInfo>,
                    item as MutableState<String>,
                    qty as MutableState<MenuItem?>,
                    detail as MutableState<Long?>,
                    panel as MutableState<JSONObject?>,
                    orderState,
                    notesState,
                    tableState,
                    printState,
                    screenState,
                    quickState,
                )
                // Set after the reset, so this is the value left in screenState.
                screenState.value = "TABLES"
            }
            // Quick order (classId 3): always resets, with the same slot order as branch 1, then
            // sets the quick-order flag after newOrder returns and opens the menu.
            3 -> {
                PosScreen.newOrder(pending as MutableState<PosTab>, posState, db, payments, lines, tab as MutableState<String?>, category as MutableState<Boolean>, mode as MutableState<Boolean>, selection as MutableState<OrderInfo>, item as MutableState<String>, qty as MutableState<MenuItem?>, detail as MutableState<Long?>, panel as MutableState<JSONObject?>, orderState, notesState, tableState, printState, screenState, quickState)
                FullService.quickOrder = true
                screenState.value = "MENU"
            }
            else -> {
                // Empty-ticket new order (classId 0): nothing happens unless the ticket is empty
                // and pending is null; a pending value of false, such as branch 2 writes, counts
                // as not null and blocks the reset.
                if (lines.isEmpty()) {
                    if (pending.value == null) {
                        // Here pending fills the JSONObject? order slot, and selection through
                        // panel fill the mode through customerId slots, one slot earlier than in
                        // branch 2.
                        PosScreen.newOrder(
                            tab as MutableState<PosTab>,
                            posState,
                            db,
                            payments,
                            lines,
                            category as MutableState<String?>,
                            mode as MutableState<Boolean>,
                            selection as MutableState<Boolean>,
                            item as MutableState<OrderInfo>,
                            qty as MutableState<String>,
                            detail as MutableState<MenuItem?>,
                            panel as MutableState<Long?>,
                            pending as MutableState<JSONObject?>,
                            orderState,
                            notesState,
                            tableState,
                            printState,
                            screenState,
                            quickState,
                        )
                        // screenState is read after the reset: with full service off and the
                        // screen at TABLES it becomes MENU, while with full service on, or any
                        // other screen, it is left as is.
                        if (!FullService.on(db) &&
                            (screenState.value == "TABLES")
                        ) {
                            screenState.value = "MENU"
                        }
                    }
                }
            }
        }
    }
}
