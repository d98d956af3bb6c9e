/*
 * Dispatches one-argument callbacks for the table map, the POS screen and the seat/course bar
 * through one Function1 class. The private constructor stores captured values in generic slots,
 * and each public constructor fixes classId and fills the slots in its own order. invoke casts
 * each slot back by classId, so a slot holding the wrong type throws ClassCastException only when
 * the callback fires. p1 is a table id, a lazy list builder, a customer, a tab, a guest count or a
 * course, depending on the branch.
 */
package com.tordetix.v1

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

// Single-argument lambdas of the table map, POS screen and seat/course bar; the captured
// values are stored in shared slots whose meaning depends on classId.
class TablesLambda14 private constructor(
    val classId: Int,
    val subject: Any?,
    val db: TordetixDb,
    val target: Any?,
    val scope: Any?,
    val holder: Any?,
    val state: MutableState<*>,
) : Function1<Any?, Unit> {

    /**
     * Branch 0: onOpen goes to subject, mapState to target, longState to holder and otherLongState
     * to state.
     */
    constructor(
        onOpen: MainActivityLambda106,
        db: TordetixDb,
        mapState: MapState,
        scope: CoroutineScope,
        longState: MutableLongState,
        otherLongState: MutableLongState,
    ) : this(0, onOpen, db, mapState, scope, longState, otherLongState)

    /**
     * Branch 3: the marker byte only separates this overload from the one above. The two long
     * states are stored the other way round, with otherLongState in holder and longState in state.
     */
    constructor(
        onOpen: MainActivityLambda106,
        db: TordetixDb,
        mapState: MapState,
        scope: CoroutineScope,
        longState: MutableLongState,
        otherLongState: MutableLongState,
        @Suppress("UNUSED_PARAMETER") marker: Byte,
    ) : this(3, onOpen, db, mapState, scope, otherLongState, longState)

    /**
     * Caller-chosen classId, used for branches 2 and 4. Branch 4 casts holder and state to
     * MutableLongState, so those callers must pass long states.
     */
    constructor(
        db: TordetixDb,
        subject: Any?,
        target: Any?,
        scope: Any?,
        holder: MutableState<*>,
        state: MutableState<*>,
        classId: Int,
    ) : this(classId, subject, db, target, scope, holder, state)

    constructor(
        rows: ArrayList<*>,
        db: TordetixDb,
        scope: CoroutineScope,
        onPick: Function1<Any?, Unit>,
        holder: MutableState<*>,
        state: MutableState<*>,
    ) : this(1, rows, db, onPick, scope, holder, state)

    /**
     * Branch 5, which also covers any id not handled above: shown goes to subject, course to
     * target and onDone to holder.
     */
    constructor(
        scope: CoroutineScope,
        shown: MutableState<*>,
        course: PosScreenLambda7,
        db: TordetixDb,
        onDone: Function1<Any?, Unit>,
        state: MutableState<*>,
    ) : this(5, shown, db, course, scope, onDone, state)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Unit {
        when (classId) {
            0 -> {
                val id = p1 as String
                val onOpen = subject as MainActivityLambda106
                val mapState = target as MapState
                TableMapPanelOpen(
                    holder as MutableLongState,
                    state as MutableLongState,
                    mapState,
                    db,
                    id,
                    onOpen,
                    scope as CoroutineScope
                )
            }
            // Adds rows.size lazy items. The key and the item content are both built over the
            // same rows list, so they stay aligned index for index.
            1 -> {
                val content = p1 as LazyListScope
                val keySelector = KdsHubLambda3(18)
                val rows = subject as ArrayList<*>
                val size = rows.size
                val holderState = holder as MutableState<*>
                val rowState = state
                val coroutineScope = scope as CoroutineScope
                val onPick = target as Function1<Any?, Unit>
                val itemContent = HandheldRecallItemContent(rows, db, coroutineScope, onPick, holderState, rowState)
                content.items(size, key = { index -> keySelector(rows[index]) as Any }) { index -> itemContent(index) }
            }
            2 -> {
                val customer = p1 as JSONObject
                PosScreenCustMember(scope as MutableState<*>, holder as MutableState<*>, customer)
                val stageState = state as MutableState<String>
                val stage = stageState.value
                // The order's line list is read from the reference at call time, so it reflects
                // the current order, not the one at construction.
                val empty = ((target as Ref.ObjectRef<*>).element as SnapshotStateList<*>).isEmpty()
                val posState = subject as PosState
                // Loyalty prompt comes next only for an empty order at a tip/pay-type/amount stage
                // when the customer display is up and prompts are not skipped.
                val next = if (empty && db.setting("cd_loyalty", "true") == "true"
                    && db.setting("station_fast_checkout", "false") != "true"
                    && (posState.displayOnline || SecondScreen.shown != null)
                    && !posState.skipCustomerPrompts
                    && listOf("TIP", "PAYTYPE", "AMOUNT").contains(stage)
                ) {
                    "LOYALTY"
                } else {
                    null
                }
                // When the condition fails, the stage is left as it was. For example, an order
                // with one item at stage "TIP" stays at "TIP".
                if (next != null) {
                    stageState.value = next
                }
            }
            3 -> {
                val tab = p1 as JSONObject
                val onOpen = subject as MainActivityLambda106
                val mapState = target as MapState
                val longState = state as MutableLongState
                val otherLongState = holder as MutableLongState
                val coroutineScope = scope as CoroutineScope
                // The tab opens only through the guard. The action it runs receives longState
                // before otherLongState.
                TableMapPanelGuard(
                    mapState,
                    tab,
                    TablesLambda72(tab, onOpen, db, mapState, coroutineScope, longState, otherLongState, 0)
                )
            }
            4 -> {
                val guests = p1 as Int
                guestsChange.value = null
                val table = subject as JSONObject
                // The guest update is built for the subject table with the new count and run under
                // the label "Guests", passing holder before state as branch 0 does.
                val update = TableMapPanelGuestsUpdate(guests, db, null, table)
                val mapState = target as MapState
                TableMapPanelRun(
                    holder as MutableLongState,
                    state as MutableLongState,
                    mapState,
                    db,
                    "Guests",
                    update,
                    scope as CoroutineScope
                )
            }
            else -> {
                // Sets the shown flag to false first, then launches the seat/course job in scope.
                // The call returns without waiting for that job.
                val course = p1 as Int
                (subject as MutableState<Boolean>).value = false
                val courseLambda = target as PosScreenLambda7
                val onDone = holder as Function1<Any?, Unit>
                val job = SeatCourseBarLaunch(courseLambda, course, db, onDone, state, null)
                (scope as CoroutineScope).launch(block = job)
            }
        }
    }
}
