/*
 * Wraps order-screen actions in a no-argument callable whose behaviour depends on a mode number.
 * The public primary constructor lets a caller pick any mode, while the secondary constructor
 * always picks mode 4 and takes the same fields in a different parameter order. Modes 0 to 3 run
 * the save-then-pay routine with an after-save action that carries the mode. Every other mode runs
 * the new-order flow, which branches on full service, live mode and whether the cart holds items.
 * All work reads and writes the captured Compose states and list references, and nothing else is
 * stored.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The primary constructor is public and does not check mode, so any integer outside 0 to 3 ends up
 * in the new-order branch.
 */
class PosOrderAction(
    private val posState: PosState,
    private val db: TordetixDb,
    private val tabState: MutableState<Any?>,
    private val savingState: MutableState<Any?>,
    private val statusState: MutableState<Any?>,
    private val payState: MutableState<Any?>,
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
    private val payment: MutableState<Any?>,
    private val shared: MutableState<Any?>,
    private val amount: MutableState<Any?>,
    private val change: MutableState<Any?>,
    private val tip: MutableState<Any?>,
    private val error: MutableState<Any?>,
    private val confirm: MutableState<Any?>,
    private val mode: Int,
) : () -> Unit {

    // Builds the "new order" action (mode 4).
    constructor(
        tabState: MutableState<Any?>,
        savingState: MutableState<Any?>,
        statusState: MutableState<Any?>,
        payState: MutableState<Any?>,
        table: MutableState<Any?>,
        discount: MutableState<Any?>,
        customer: MutableState<Any?>,
        note: MutableState<Any?>,
        split: MutableState<Any?>,
        guest: MutableState<Any?>,
        print: MutableState<Any?>,
        payment: MutableState<Any?>,
        shared: MutableState<Any?>,
        amount: MutableState<Any?>,
        change: MutableState<Any?>,
        tip: MutableState<Any?>,
        error: MutableState<Any?>,
        confirm: MutableState<Any?>,
        cart: SnapshotStateList<Any?>,
        lines: SnapshotStateList<Any?>,
        posState: PosState,
        db: TordetixDb,
        resultRef: Ref.ObjectRef<Any?>,
        scope: CoroutineScope,
        liveMode: Boolean,
        jobs: Array<Job?>,
    ) : this(
        posState,
        db,
        tabState,
        savingState,
        statusState,
        payState,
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
        payment,
        shared,
        amount,
        change,
        tip,
        error,
        confirm,
        4
    )

    public override fun invoke() {
        // The else branch takes every mode outside 0 to 3, not only 4.
        when (mode) {
            // Modes 0–3 save, then run the after-save action for that mode.
            0, 1, 2, 3 -> {
                // A fresh AfterSaveAction is built on each call with this instance's mode, so one
                // number both selects this branch and is handed on. Fields are passed by position,
                // so keep this order aligned with posScreenSaveThenPay's parameters.
                posScreenSaveThenPay(
                    liveMode,
                    scope,
                    db,
                    cart,
                    posState,
                    table,
                    tabState,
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
                    statusState,
                    payment,
                    shared,
                    amount,
                    change,
                    payState,
                    tip,
                    error,
                    confirm,
                    AfterSaveAction(posState, db, tabState, savingState, statusState, payState, mode)
                )
            }

            else -> {
                // Without full service the tab switches to the open-orders view and nothing is
                // saved, even if the cart holds items.
                if (!FullService.on(db)) {
                    tabState.value = "OPEN_ORDERS"
                } else if (liveMode && cart.isNotEmpty()) {
                    // Live mode with a non-empty cart saves the current order in a coroutine on
                    // the caller's scope, with the saving flag and message set before launch. Live
                    // mode with an empty cart falls through to the new-order branch instead.
                    posScreenSetSaving(savingState, true)
                    statusState.value = "Saving order…"
                    // LiveSaveOnly gets the states in its own positional order, with null as the
                    // twenty-third argument.
                    scope.launch(
                        block = LiveSaveOnly(
                            payState,
                            table,
                            discount,
                            customer,
                            note,
                            statusState,
                            split,
                            guest,
                            print,
                            payment,
                            shared,
                            amount,
                            change,
                            tip,
                            tabState,
                            error,
                            confirm,
                            savingState,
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
                    // Reached offline, or in live mode with an empty cart. The new-order routine
                    // receives every order field, the cart and lines lists, the result reference
                    // and the tab state.
                    posScreenNewOrder(
                        customer,
                        posState,
                        db,
                        resultRef,
                        cart,
                        split,
                        note,
                        guest,
                        table,
                        print,
                        payment,
                        shared,
                        payState,
                        amount,
                        discount,
                        change,
                        tip,
                        tabState,
                        error
                    )
                    // This is assigned after posScreenNewOrder returns, so the tab ends on the
                    // tables view whatever that call left in tabState.
                    tabState.value = "TABLES"
                }
            }
        }
    }
}
