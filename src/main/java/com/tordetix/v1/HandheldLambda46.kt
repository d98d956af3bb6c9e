/*
 * Implements a one-argument callback for using loyalty rewards and loading recalled orders. Id 0,
 * which the secondary constructor always sets, needs an existing check and then starts one of
 * three reward coroutines based on Loyalty.chosen. Any other id passes the value, as a JSONObject,
 * to handheldScreenRecalled. Each reward path sets busy and launches in scope with db, state,
 * drawer and the menu item list.
 */
package com.tordetix.v1

import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.UUID

internal class HandheldLambda46(
    private val db: TordetixDb,
    private val state: HandheldState,
    private val list: SnapshotStateList<MenuItem>,
    private val drawer: String,
    private val scope: CoroutineScope,
    private val lambdaId: Int,
) : (Any?) -> Unit {
    /**
     * This constructor always selects id 0, the reward path.
     */
    constructor(
        list: SnapshotStateList<MenuItem>,
        state: HandheldState,
        db: TordetixDb,
        drawer: String,
        scope: CoroutineScope,
    ) : this(db, state, list, drawer, scope, 0)

    override operator fun invoke(value: Any?) {
        when (lambdaId) {
            0 -> {
                val check: JSONObject? = state.check
                if (check == null) {
                    state.banner = "Add the customer to the order first"
                } else {
                    // A chosen coupon wins over a chosen milestone; with neither, a reward is looked up for the check
                    val code: String? = Loyalty.chosen?.optString("coupon_code")
                        ?.takeIf { it.isNotBlank() }
                    if (code != null) {
                        // Loyalty.chosen is cleared before the launch, so the next call finds no
                        // selection.
                        Loyalty.chosen = null
                        state.busy = true
                        scope.launch(
                            block = HandheldScreenUseReward1(db, state, code, drawer, list)
                        )
                    } else {
                        // The has() guard is needed because optLong returns 0 for a missing key,
                        // which would otherwise be taken as milestone 0.
                        val milestoneId: Long? = Loyalty.chosen
                            ?.takeIf { it.has("milestone_id") }
                            ?.optLong("milestone_id")
                        if (milestoneId != null) {
                            Loyalty.chosen = null
                            state.busy = true
                            scope.launch(
                                block = HandheldScreenUseReward2(db, state, milestoneId, drawer, list)
                            )
                        } else {
                            // A new random UUID is made on each call and passed to
                            // HandheldScreenUseReward3, so every attempt carries its own key.
                            val key = UUID.randomUUID().toString()
                            state.busy = true
                            scope.launch(
                                block = HandheldScreenUseReward3(db, check, key, state, drawer, list)
                            )
                        }
                    }
                }
            }

            else -> handheldScreenRecalled(db, state, list, drawer, scope, value as JSONObject)
        }
    }
}
