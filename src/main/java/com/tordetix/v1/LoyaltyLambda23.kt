/*
 * Bundles many small UI callbacks into one Function1 whose behaviour is chosen by classId. invoke
 * casts its argument and the five stored slots to the types the chosen branch expects, then
 * updates Compose state, writes through TordetixDb, or launches coroutine work. Each secondary
 * constructor places its parameters into slots arg0 to arg4 in the order the matching branch reads
 * them, so a slot's meaning depends on the branch. Several branches bump a revision counter after
 * a database write. Branches 9, 11 and the default fill a LazyListScope with rows.
 */
package com.tordetix.v1

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.journeyapps.barcodescanner.ScanIntentResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The slots are untyped, so a value that does not match the branch's expected type fails with
 * ClassCastException when invoke runs, not at construction.
 */
internal class LoyaltyLambda23(
    private val arg0: Any?,
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
    private val arg4: Any?,
    private val classId: Int
) : Function1<Any?, Any> {

    /**
     * Selects the default branch: scope goes to arg0, the two states to arg1 and arg2, the
     * callback to arg3 and the database to arg4.
     */
    constructor(
        state: MutableState<*>,
        state1: MutableState<*>,
        db: TordetixDb,
        function: Function0<*>,
        scope: CoroutineScope
    ) : this(scope, state, state1, function, db, 12)

    /**
     * Selects the price-override branch; the string lands in arg3 and is passed on as the user
     * when a check is open.
     */
    constructor(
        state: HandheldState,
        line: Line,
        db: TordetixDb,
        s: String,
        scope: CoroutineScope
    ) : this(scope, state, line, s, db, 1)

    /**
     * Selects the modifier-replace branch: arg1 receives "MOD" when a modifier is found, and arg2
     * is always cleared.
     */
    constructor(
        line: Line,
        db: TordetixDb,
        state: PosState,
        state1: MutableState<*>,
        state2: MutableState<*>
    ) : this(line, state1, state2, state, db, 10)

    /**
     * Selects the offline-loyalty branch: arg1 holds the order id, arg2 the message state and arg3
     * the panels.
     */
    constructor(
        state: PosState,
        panels: PosPanels,
        state1: MutableState<*>,
        db: TordetixDb,
        state2: MutableState<*>
    ) : this(state, state1, state2, panels, db, 2)

    /**
     * The caller picks classId; in this constructor the database goes to arg4 and the state to
     * arg3.
     */
    constructor(
        db: TordetixDb,
        o: Any?,
        o1: Any?,
        o2: Any?,
        state: MutableState<*>,
        i: Int
    ) : this(o, o1, o2, state, db, i)

    /**
     * Selects the cash-drawer list branch, with the rows placed in arg3.
     */
    constructor(
        list: List<*>,
        scope: CoroutineScope,
        db: TordetixDb,
        state: MutableState<*>,
        state1: MutableState<*>
    ) : this(scope, state, state1, list, db, 11)

    /**
     * Selects the import branch, with the context in arg3 and the revision counter in arg4.
     */
    constructor(
        scope: CoroutineScope,
        state: MutableState<*>,
        context: Context,
        state1: MutableState<*>,
        state2: MutableIntState
    ) : this(scope, state, state1, context, state2, 5)

    /**
     * Every branch returns Unit, and casts happen inside the branch, so only the selected branch's
     * slots must hold the right types.
     */
    override fun invoke(p1: Any?): Any = when (classId) {
        0 -> {
            val r = (p1 as ScanIntentResult).contents
            // A cancelled or blank scan raises no progress, clears no error and starts no lookup.
            if (!r.isNullOrBlank()) {
                val showProgress = arg1 as MutableState<Boolean>
                showProgress.value = true
                val errorText = arg2 as MutableState<String>
                errorText.value = ""
                @Suppress("UNCHECKED_CAST")
                val onLoaded = arg3 as (Customer) -> Unit
                val db = arg4 as TordetixDb
                (arg0 as kotlinx.coroutines.CoroutineScope).launch {
                    loyaltyDialogCameraScan(onLoaded, db, r, errorText, showProgress)
                }
            }
            Unit
        }
        1 -> {
            val p = p1 as Double
            val handheld = arg1 as HandheldState
            val line = arg2 as Line
            // indexOf matches by equality, so if the line was already replaced in the ticket, the
            // override is skipped but the dialog still closes below.
            val idx = handheld.ticket.indexOf(line)
            val db = arg4 as TordetixDb
            if (idx >= 0) {
                handheld.ticket[idx] = line.copy(item = line.item.copy(price = p))
                // With no open check, the audit entry is written with an empty order number.
                val orderNo = handheld.check?.optString("order_no") ?: ""
                db.auditLocal(
                    "MANAGER_ITEM_PRICE_OVERRIDE",
                    orderNo,
                    ("item=" + line.item.name + "; old=" + line.item.price + "; new=" + p + "; by " + com.tordetix.v1.Staff.approver("PRICE_CHANGE"))
                )
            }
            // Dialog and pick are cleared whether or not the line was found.
            handheld.dialog = ""
            handheld.pick = null
            if (handheld.check != null) {
                val user = arg3 as String
                // For example, p = 4.5 produces the text "Price changed to $4.50".
                handheldScreenAdjust(
                    handheld,
                    arg0 as kotlinx.coroutines.CoroutineScope,
                    db,
                    user,
                    "Price change",
                    ("Price changed to $" + "%.2f".format(p)),
                    "PRICE_CHANGE",
                    false
                )
            }
            Unit
        }
        2 -> {
            val p = p1 as String
            val pos = arg0 as PosState
            pos.offlineLoyaltyPhone = p

            val orderId = (arg1 as MutableState<Long?>).value

            // Without an order id, the phone is only kept on PosState, not persisted.
            if (orderId != null) {
                val key = "loyalty_phone_order_$orderId"

                (arg4 as TordetixDb).setSetting(key, p)
            }
            (arg3 as PosPanels).showLoyalty = false

            val msg = when {
                p.isBlank() -> "⭐ Loyalty customer taken off this order"
                // For example, "1234567890" is shown as "(123) 456-7890"; any other non-blank
                // length is shown unformatted.
                p.length == 10 -> "⭐ (${p.take(3)}) ${p.substring(3, 6)}-${p.takeLast(4)}: points are added when the internet is back"
                else -> "⭐ $p: points are added when the internet is back"
            }

            (arg2 as MutableState<String>).value = msg
            Unit
        }
        3 -> {
            val note = p1 as String
            val sel = arg1 as MutableState<Line?>
            val line = sel.value
            if (line != null) {
                @Suppress("UNCHECKED_CAST")
                val ticket = arg0 as MutableList<Line>
                // Matches by id, so a selected copy whose fields differ from the ticket entry is
                // still found.
                val idx = ticket.indexOfFirst { it.id == line.id }
                if (idx >= 0) {
                    val updated = line.copy(note = note)
                    ticket[idx] = updated
                    // The selection is pointed at the new copy so a later edit matches the ticket
                    // entry.
                    sel.value = updated
                }
            } else {
                (arg2 as MutableState<String>).value = note
            }
            // The counter is bumped on every path, including when the selected line was not found.
            val rev = arg3 as MutableState<Int>
            rev.value = rev.value + 1
            (arg4 as MutableState<String>).value = ""
            Unit
        }
        4 -> {
            val uri = p1 as android.net.Uri?
            val kind = arg1 as MutableState<String?>
            // The pending kind is read and cleared before the null check, so a cancelled picker
            // also resets it.
            val pendingKind = kind.value
            kind.value = null
            val busy = arg2 as MutableState<Boolean>
            if (uri != null && pendingKind != null) {
                busy.value = true
                val ctx = arg3 as android.content.Context
                val status = arg4 as MutableState<*>
                (arg0 as kotlinx.coroutines.CoroutineScope).launch {
                    com.tordetix.v1.stationExportPicker(ctx, pendingKind, uri, status, busy)
                }
            }
            Unit
        }
        5 -> {
            // A null uri from a cancelled picker leaves busy untouched and starts nothing.
            val uri = p1 as android.net.Uri?
            if (uri != null) {
                val busy = arg1 as MutableState<Boolean>
                busy.value = true
                val status = arg2 as MutableState<*>
                val rev = arg4 as MutableIntState
                val ctx = arg3 as android.content.Context
                (arg0 as kotlinx.coroutines.CoroutineScope).launch {
                    com.tordetix.v1.stationImportPicker(ctx, uri, status, rev, busy)
                }
            }
            Unit
        }
        6 -> {
            val force = p1 as Boolean
            val o = arg0 as com.tordetix.v1.OpenOrder
            val db = arg4 as TordetixDb
            db.setOrderStatus(o.id, "OPEN")
            // force selects both the audit code and whether a payment void is booked.
            db.auditLocal(if (force) "VOID_PAYMENT_REOPEN" else "REOPEN_CHECK", o.orderNo, ("Manager authorized; total=" + o.total))
            // The shift entry is the negated total; for example, a 25.0 order books -25.0.
            if (force) db.addShiftTx("PAYMENT_VOID", -o.total, o.orderNo, "Closed order payment voided during reopen")
            val rev = arg1 as MutableState<Int>
            rev.value = rev.value + 1
            (arg2 as MutableState<com.tordetix.v1.OpenOrder?>).value = null
            (arg3 as MutableState<String>).value = if (force) "Payment voided; Order #" + o.orderNo + " reopened" else "Order #" + o.orderNo + " reopened; payment retained"
            Unit
        }
        7 -> {
            val off = p1 as Boolean
            val itemId = arg0 as String
            val g = arg1 as com.tordetix.v1.TordetixDb.ModifierGroupRow
            val o = arg2 as com.tordetix.v1.TordetixDb.ModifierOptionRow
            val tick = arg3 as MutableIntState
            val db = arg4 as TordetixDb
            // off is passed through as the choice flag, then tick changes so readers of it
            // recompose.
            db.setItemDefaultChoice(itemId, g.id, o.id, off)
            (tick).intValue++
            Unit
        }
        8 -> {
            val it = p1 as Boolean
            val itemId = (arg0 as MenuItem).id
            val gId = (arg1 as com.tordetix.v1.TordetixDb.ModifierGroupRow).id
            val asgn = arg2 as com.tordetix.v1.TordetixDb.ItemGroupAssignment?
            val mode = asgn?.mode ?: "STANDARD"
            // Without an existing assignment, the group is appended: with 3 assignments already,
            // order becomes 4, because the count is taken before setGroupAssigned writes.
            val order = asgn?.order ?: ((arg4 as TordetixDb).groupAssignments(itemId).size + 1)
            (arg4 as TordetixDb).setGroupAssigned(itemId, gId, it, mode, order)
            var rev = arg3 as MutableIntState
            rev.intValue = rev.intValue + 1
            Unit
        }
        9 -> {
            // Consecutive undiscounted single-quantity lines with the same signature
            // are grouped and rendered as one row.
            @Suppress("UNCHECKED_CAST")
            val ctx = p1 as LazyListScope
            @Suppress("UNCHECKED_CAST")
            val lines = arg0 as SnapshotStateList<Line>
            val groups = mutableListOf<MutableList<Line>>()
            for (line in lines) {
                val open = groups.lastOrNull()
                // Each candidate is compared with the first line of the open group, and both must
                // be undiscounted with quantity 1. For lines A, A, B, A with equal A signatures,
                // the result is [A, A], [B], [A], since only neighbours merge.
                if (open != null &&
                    line.discount == 0.0 &&
                    LiveV2Codec.qty(line) == 1 &&
                    open[0].discount == 0.0 &&
                    LiveV2Codec.qty(open[0]) == 1 &&
                    Qr.sig(line) == Qr.sig(open[0])
                ) {
                    open += line
                } else {
                    groups += mutableListOf(line)
                }
            }
            val db = arg4 as TordetixDb
            // Each row's key is the first line id of its group, which does not change as later
            // lines join that group.
            ctx.items(
                count = groups.size,
                key = { i -> groups[i].first().id },
                itemContent = { ix ->
                    TicketGroupRow(
                        groups[ix],
                        arg1 as MutableState<*>,
                        arg2 as MutableState<*>,
                        arg3 as MutableState<*>,
                        db
                    )
                }
            )
            Unit
        }
        10 -> {
            val index = p1 as Int
            val line = arg0 as Line
            // getOrNull turns an out-of-range index into a no-op apart from the clear below.
            val replaceMod = line.mods.getOrNull(index)
            if (replaceMod != null) {
                val db = arg4 as TordetixDb
                val forced = OneScreen.bigReplace(db, replaceMod)
                ModReplace.setSlot(replaceMod)
                val mp = arg3 as PosState
                mp.modifierNewIds = emptySet()
                // toList copies the current mods, so the stored originals keep their values while
                // the line's mods are edited.
                mp.modifierOriginalMods = line.mods.toList()
                mp.modifierOriginalNote = line.note
                mp.editorMode = replaceMod.displayMode
                // When bigReplace returns true, no group is forced; otherwise forcedGroup is the
                // replaced modifier's group.
                mp.forcedGroup = if (forced) null else replaceMod.groupId
                (arg1 as MutableState<String>).value = "MOD"
            }
            (arg2 as MutableState<String>).value = ""
            Unit
        }
        11 -> {
            val db = arg4 as TordetixDb
            @Suppress("UNCHECKED_CAST")
            val visible = arg3 as List<com.tordetix.v1.CashDrawerRow>
            @Suppress("UNCHECKED_CAST")
            val ctx = p1 as LazyListScope
            // An empty list adds one placeholder row, and items is still called with count 0.
            if (visible.isEmpty()) ctx.item { Text("No cash drawer open entries") }
            val scope = arg0 as CoroutineScope
            ctx.items(
                count = visible.size,
                key = { index -> visible[index].id },
                itemContent = { i ->
                    CashDrawerRowItem(
                        visible[i],
                        scope,
                        db,
                        arg1 as MutableState<*>,
                        arg2 as MutableState<*>
                    )
                }
            )
            Unit
        }
        else -> {
            val ctx = p1 as LazyListScope
            @Suppress("UNCHECKED_CAST")
            val orders = arg1 as MutableState<List<*>>
            @Suppress("UNCHECKED_CAST")
            val onChanged = arg3 as () -> Unit
            val status = arg2 as MutableState<*>
            val scope = arg0 as CoroutineScope
            val db = arg4 as TordetixDb
            // No key is given, so rows are identified by position; OfflineOrderRow receives the
            // index and the whole state rather than the element.
            ctx.items(count = orders.value.size) { index ->
                OfflineOrderRow(index, orders, status, db, onChanged, scope)
            }
            Unit
        }
    }
}
