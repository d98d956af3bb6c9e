/*
 * Implements a no-argument callback whose behaviour is fixed by lambdaId, which the public
 * constructor used to build it sets. Id 0 sends the ticket: after handheldScreenGate passes, it
 * launches HandheldScreenSend1 when offline, or HandheldScreenSend3 when online and there is
 * something new to send. Id 1 reads three MutableState values at call time and forwards them, with
 * the discount, to either send or bankIn. Each public constructor fills only the fields its branch
 * reads and passes null for the rest, so the !! reads in invoke hold.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The constructor is private, so only the two constructors below can build an instance; amount
 * holds the order amount for id 0 and the discount for id 1.
 */
internal class HandheldLambda23 private constructor(
    private val lambdaId: Int,
    private val state: HandheldState?,
    private val scope: CoroutineScope?,
    private val db: TordetixDb?,
    private val orderNote: String?,
    private val amount: Double,
    private val bill: String?,
    private val send: ((Double, Boolean, String) -> Unit)?,
    private val bankIn: ((Double, Boolean, String) -> Unit)?,
    private val rt: MutableState<String>?,
    private val allDay: MutableState<Boolean>?,
    private val from: MutableState<String>?,
) : () -> Unit {

    constructor(
        state: HandheldState,
        scope: CoroutineScope,
        db: TordetixDb,
        orderNote: String,
        amount: Double,
        bill: String,
    ) : this(0, state, scope, db, orderNote, amount, bill, null, null, null, null, null)

    /**
     * The discount is stored in amount, which branch 1 passes as the first argument to whichever
     * callback it calls.
     */
    constructor(
        send: (Double, Boolean, String) -> Unit,
        discount: Double,
        bankIn: (Double, Boolean, String) -> Unit,
        rt: MutableState<String>,
        allDay: MutableState<Boolean>,
        from: MutableState<String>,
    ) : this(1, null, null, null, null, discount, null, send, bankIn, rt, allDay, from)

    override operator fun invoke() {
        when (lambdaId) {
            0 -> {
                val state: HandheldState = this.state!!
                val scope: CoroutineScope = this.scope!!
                val db: TordetixDb = this.db!!
                val orderNote: String = this.orderNote!!
                val bill: String = this.bill!!

                // Nothing happens when the gate fails; this call passes false, while the pay
                // handler in HandheldLambda24 passes true.
                if (handheldScreenGate(state, db, false)) {
                    if (Offline.active) {
                        // Offline, the send goes ahead only if handheldScreenLocalNow agrees;
                        // otherwise the call does nothing.
                        if (handheldScreenLocalNow(state)) {
                            state.busy = true
                            scope.launch(
                                block = HandheldScreenSend1(state, db, orderNote, amount, bill)
                            )
                        }
                    } else {
                        // When handheldScreenPseudo reports true the held check is dropped, so the
                        // test below sees no check and always sends.
                        if (handheldScreenPseudo(state)) state.check = null
                        val check: JSONObject? = state.check
                        // An existing check with every line already sent and nothing unsent on the server has nothing to send
                        if (check == null ||
                            state.ticket.any { !it.sentToKitchen } ||
                            check.optInt("unsent_count") != 0
                        ) {
                            state.busy = true
                            state.banner = "Sending\u2026"
                            scope.launch(
                                block = HandheldScreenSend3(state, db, orderNote, bill)
                            )
                        } else {
                            state.banner = "Nothing new to send - add items, or PAY NOW for what is due"
                        }
                    }
                }
            }

            else -> {
                // Which callback runs is decided at call time: an rt value of exactly "ITEM" goes
                // to send, and any other value goes to bankIn. Both get the same discount, allDay
                // flag and trimmed from text; for example, "  Bar " is passed as "Bar".
                if (rt!!.value == "ITEM") {
                    send!!(
                        amount,
                        allDay!!.value,
                        from!!.value.trim(),
                    )
                } else {
                    bankIn!!(
                        amount,
                        allDay!!.value,
                        from!!.value.trim(),
                    )
                }
            }
        }
    }
}
