/*
 * Implements a one-argument callback for order-level actions, chosen by lambdaId. Id 0 attaches a
 * loyalty member, id 1 voids the picked line, and any other id voids the whole order. The
 * argument's type depends on the id: a JSONObject member for 0, and a reason String for the
 * others. Work that needs the server sets busy and launches a coroutine in scope, while purely
 * local cases only update state and the banner.
 */
package com.tordetix.v1

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class HandheldLambda45(
    private val state: HandheldState,
    private val scope: CoroutineScope,
    private val db: TordetixDb,
    private val drawer: String,
    private val lambdaId: Int,
) : (Any?) -> Unit {
    /**
     * This constructor always uses id 2, the whole-order void; note that it takes db before scope,
     * which is the reverse of the primary constructor.
     */
    constructor(
        state: HandheldState,
        db: TordetixDb,
        scope: CoroutineScope,
        drawer: String,
    ) : this(state, scope, db, drawer, 2)

    override operator fun invoke(value: Any?) {
        when (lambdaId) {
            0 -> {
                val member = value as JSONObject
                // Offline, loyalty is refused with a banner and no coroutine starts.
                if (Offline.active) {
                    state.banner = "Server not reachable - loyalty needs the server"
                } else {
                    state.busy = true
                    scope.launch(
                        block = HandheldScreenAttachMember1(state, db, drawer, member)
                    )
                }
            }

            1 -> {
                val reason = value as String
                val picked = state.pick
                // With no picked line nothing is removed, but the dialog still closes below.
                if (picked != null) {
                    state.ticket.remove(picked)
                    state.pick = null
                    // A line already sent to the kitchen, or any line on an order that has a
                    // check, goes through handheldScreenAdjust with the sentToKitchen flag. An
                    // unsent line on an order with no check is only removed locally.
                    if (picked.sentToKitchen || state.check != null) {
                        handheldScreenAdjust(
                            state,
                            scope,
                            db,
                            drawer,
                            "Item void",
                            reason,
                            "VOID_ITEM",
                            picked.sentToKitchen,
                        )
                    } else {
                        state.banner = "${picked.item.name} removed"
                    }
                }
                state.dialog = ""
            }

            else -> {
                val reason = value as String
                state.dialog = ""
                state.pick = null
                val check: JSONObject? = state.check
                // Dialog and pick are cleared first; then an order with no check, or one
                // handheldScreenPseudo reports on, is reset locally. Otherwise the captured check
                // is passed to HandheldScreenVoidOrder1.
                if (check == null || handheldScreenPseudo(state)) {
                    handheldScreenNewOrder(state, drawer)
                    state.banner = "Order cleared (it was never sent)"
                } else {
                    state.busy = true
                    state.banner = "Voiding order\u2026"
                    scope.launch(
                        block = HandheldScreenVoidOrder1(state, reason, db, check, drawer)
                    )
                }
            }
        }
    }
}
