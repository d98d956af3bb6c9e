/*
 * Wraps one of three point-of-sale check actions in a no-argument callable, picked by a mode
 * number fixed at construction. Each secondary constructor takes the same Compose states, snapshot
 * lists, coroutine scope, job array and result reference in its own parameter order, then forwards
 * them to the private constructor with mode 0, 1 or 2. Calling the instance reads the captured
 * states and, by mode and live mode, does one of four things: starts the save-then-pay routine,
 * launches a coroutine on the given scope, opens the pay panel, or writes a tab value. Apart from
 * these captured references, which are all read-only fields, nothing is kept between calls.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The constructor is private, so mode can only be 0, 1 or 2, as set by the three secondary
 * constructors. tabState has the generic MutableState type so that one field can hold both the
 * MutableIntState given for modes 0 and 1 and the plain state given for mode 2. Implementing () ->
 * Unit lets an instance be passed wherever a no-argument callback is expected.
 */
class PosCheckAction private constructor(
    private val posState: PosState,
    private val db: TordetixDb,
    private val statusState: MutableState<Any?>,
    private val savingState: MutableState<Any?>,
    private val tabState: MutableState<Any?>,
    private val checkState: MutableState<Any?>,
    private val liveMode: Boolean,
    private val scope: CoroutineScope,
    private val cart: SnapshotStateList<Any?>,
    private val table: MutableState<Any?>,
    private val discount: MutableState<Any?>,
    private val jobs: Array<Job?>,
    private val customer: MutableState<Any?>,
    private val note: MutableState<Any?>,
    private val split: MutableState<Any?>,
    private val guest: MutableState<Any?>,
    private val print: MutableState<Any?>,
    private val lines: SnapshotStateList<Any?>,
    private val resultRef: Ref.ObjectRef<Any?>,
    private val holdState: MutableState<Any?>,
    private val payState: MutableState<Any?>,
    private val amount: MutableState<Any?>,
    private val change: MutableState<Any?>,
    private val paidState: MutableState<Any?>,
    private val error: MutableState<Any?>,
    private val overlay: MutableState<Any?>,
    private val confirm: MutableState<Any?>,
    private val mode: Int,
) : () -> Unit {

    // Builds the "save or hold" action (mode 2).
    constructor(
        cart: SnapshotStateList<Any?>,
        db: TordetixDb,
        liveMode: Boolean,
        statusState: MutableState<Any?>,
        savingState: MutableState<Any?>,
        checkState: MutableState<Any?>,
        table: MutableState<Any?>,
        scope: CoroutineScope,
        discount: MutableState<Any?>,
        customer: MutableState<Any?>,
        note: MutableState<Any?>,
        split: MutableState<Any?>,
        guest: MutableState<Any?>,
        print: MutableState<Any?>,
        posState: PosState,
        jobs: Array<Job?>,
        lines: SnapshotStateList<Any?>,
        resultRef: Ref.ObjectRef<Any?>,
        holdState: MutableState<Any?>,
        payState: MutableState<Any?>,
        amount: MutableState<Any?>,
        change: MutableState<Any?>,
        paidState: MutableState<Any?>,
        error: MutableState<Any?>,
        overlay: MutableState<Any?>,
        confirm: MutableState<Any?>,
        tabState: MutableState<Any?>,
    ) : this(
        posState,
        db,
        statusState,
        savingState,
        tabState,
        checkState,
        liveMode,
        scope,
        cart,
        table,
        discount,
        jobs,
        customer,
        note,
        split,
        guest,
        print,
        lines,
        resultRef,
        holdState,
        payState,
        amount,
        change,
        paidState,
        error,
        overlay,
        confirm,
        2
    )

    // Builds the "save, then pay" action (mode 0).
    @Suppress("UNCHECKED_CAST")
    constructor(
        posState: PosState,
        db: TordetixDb,
        statusState: MutableState<Any?>,
        savingState: MutableState<Any?>,
        tabState: MutableIntState,
        checkState: MutableState<Any?>,
        liveMode: Boolean,
        scope: CoroutineScope,
        cart: SnapshotStateList<Any?>,
        table: MutableState<Any?>,
        discount: MutableState<Any?>,
        jobs: Array<Job?>,
        customer: MutableState<Any?>,
        note: MutableState<Any?>,
        split: MutableState<Any?>,
        guest: MutableState<Any?>,
        print: MutableState<Any?>,
        lines: SnapshotStateList<Any?>,
        resultRef: Ref.ObjectRef<Any?>,
        holdState: MutableState<Any?>,
        payState: MutableState<Any?>,
        amount: MutableState<Any?>,
        change: MutableState<Any?>,
        paidState: MutableState<Any?>,
        error: MutableState<Any?>,
        overlay: MutableState<Any?>,
        confirm: MutableState<Any?>,
    ) : this(
        posState,
        db,
        statusState,
        savingState,
        tabState as MutableState<Any?>,
        checkState,
        liveMode,
        scope,
        cart,
        table,
        discount,
        jobs,
        customer,
        note,
        split,
        guest,
        print,
        lines,
        resultRef,
        holdState,
        payState,
        amount,
        change,
        paidState,
        error,
        overlay,
        confirm,
        0
    )

    // Builds the "shared check" action (mode 1).
    @Suppress("UNCHECKED_CAST")
    constructor(
        liveMode: Boolean,
        scope: CoroutineScope,
        statusState: MutableState<Any?>,
        savingState: MutableState<Any?>,
        db: TordetixDb,
        cart: SnapshotStateList<Any?>,
        checkState: MutableState<Any?>,
        table: MutableState<Any?>,
        discount: MutableState<Any?>,
        customer: MutableState<Any?>,
        note: MutableState<Any?>,
        posState: PosState,
        jobs: Array<Job?>,
        lines: SnapshotStateList<Any?>,
        resultRef: Ref.ObjectRef<Any?>,
        split: MutableState<Any?>,
        guest: MutableState<Any?>,
        print: MutableState<Any?>,
        holdState: MutableState<Any?>,
        payState: MutableState<Any?>,
        amount: MutableState<Any?>,
        change: MutableState<Any?>,
        tabState: MutableIntState,
        paidState: MutableState<Any?>,
        error: MutableState<Any?>,
        overlay: MutableState<Any?>,
        confirm: MutableState<Any?>,
    ) : this(
        posState,
        db,
        statusState,
        savingState,
        tabState as MutableState<Any?>,
        checkState,
        liveMode,
        scope,
        cart,
        table,
        discount,
        jobs,
        customer,
        note,
        split,
        guest,
        print,
        lines,
        resultRef,
        holdState,
        payState,
        amount,
        change,
        paidState,
        error,
        overlay,
        confirm,
        1
    )

    /**
     * Each call redoes its work from the current values of the captured states, so calling again
     * reruns the whole branch.
     */
    override fun invoke() {
        // The else branch is reached only for mode 2, since no constructor produces any other
        // value.
        when (mode) {
            0 -> {
                // This is the mode 0 path, so tabState here is the MutableIntState given to the
                // mode 0 constructor. Casting it back succeeds because the earlier unchecked cast
                // changed only its static type, not the object.
                val function = HostAfterSaveAction(
                    posState,
                    db,
                    statusState,
                    savingState,
                    tabState as MutableIntState,
                    checkState,
                )
                // Every shared state is passed by position, with the after-save action as the last
                // argument, so this order must stay aligned with posScreenSaveThenPay's parameter
                // list whenever either one changes.
                posScreenSaveThenPay(
                    liveMode,
                    scope,
                    db,
                    cart,
                    posState,
                    table,
                    statusState,
                    savingState,
                    discount,
                    jobs,
                    customer,
                    note,
                    split,
                    guest,
                    print,
                    lines,
                    resultRef,
                    holdState,
                    payState,
                    amount,
                    change,
                    paidState,
                    checkState,
                    error,
                    overlay,
                    confirm,
                    function
                )
            }

            1 -> {
                // The mode 1 tab state is a MutableIntState, and it goes both to the coroutine
                // block and to the pay panel.
                val intState = tabState as MutableIntState
                // In live mode the shared check is saved in a coroutine first. Offline, no save
                // step runs.
                if (liveMode) {
                    // The saving flag and message are set before launch, so they already hold when
                    // the coroutine block first runs.
                    posScreenSetSaving(statusState, true)
                    savingState.value = "Saving shared check…"
                    // The coroutine is a child of the caller's scope, so cancelling that scope
                    // cancels this save too. The block gets the scope and job array along with the
                    // states, and null is passed as its final argument.
                    scope.launch(
                        block = SharedPosSetup(
                            db,
                            cart,
                            checkState,
                            table,
                            discount,
                            customer,
                            note,
                            posState,
                            jobs,
                            scope,
                            lines,
                            resultRef,
                            split,
                            savingState,
                            guest,
                            print,
                            holdState,
                            payState,
                            amount,
                            change,
                            intState,
                            paidState,
                            error,
                            overlay,
                            confirm,
                            statusState,
                            null
                        )
                    )
                } else {
                    // Without live mode the pay panel opens at once from the current state, the
                    // change value and the tab counter.
                    PosScreenPayPanel.openPay(posState, db, change, intState, paidState)
                }
            }

            else -> {
                // Mode 2 does nothing unless posScreenReqOk accepts the current cart and state, so
                // a rejected order neither saves nor changes the tab.
                if (posScreenReqOk(db, cart, posState, statusState, savingState, checkState)) {
                    if (liveMode) {
                        // In live mode the order is only saved, in a coroutine on the caller's
                        // scope. Here the saving flag is raised through table and the message is
                        // written to statusState, both before launch.
                        posScreenSetSaving(table, true)
                        statusState.value = "Saving order…"
                        // LiveSaveOnly receives the states in its own positional order, with null
                        // as the twenty-third argument, so keep this order aligned with its
                        // parameter list.
                        scope.launch(
                            block = LiveSaveOnly(
                                discount,
                                customer,
                                note,
                                split,
                                guest,
                                statusState,
                                print,
                                holdState,
                                savingState,
                                payState,
                                amount,
                                change,
                                paidState,
                                error,
                                checkState,
                                overlay,
                                confirm,
                                table,
                                cart,
                                lines,
                                posState,
                                db,
                                null,
                                resultRef,
                                scope,
                                jobs
                            )
                        )
                    } else {
                        // Offline, saving only sets the tab state to the "hold" string. In mode 2
                        // this field came in as a plain MutableState, never as the MutableIntState
                        // used in modes 0 and 1.
                        tabState.value = "hold"
                    }
                }
            }
        }
    }
}
