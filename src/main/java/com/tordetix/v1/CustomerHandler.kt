/*
 * Handles a member picked from the loyalty lookup, choosing one of four paths from the current
 * customer state and the order lines. Existing customers go either to FsOnePass or, in a
 * coroutine, to attachLoyalty. With no customer and an empty order, the member is held locally as
 * pending. With no customer and a non-empty order, loyaltyFlow runs in a coroutine with all the
 * shared loyalty state.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal class CustomerHandler(private val items: SnapshotStateList<Line>, private val panels: PosPanels, private val posState: PosState, private val scope: CoroutineScope, private val customerState: MutableState<JSONObject?>, private val db: TordetixDb, private val customer: MutableState<JSONObject?>, private val loyaltyMessage: MutableState<String>, private val loyaltyBusy: MutableState<Boolean>, private val loyaltyPrompt: MutableState<Pair<Pair<Long, String>, Boolean>?>, private val pointsA: MutableState<Double>, private val pointsB: MutableState<Double>, private val loyaltyStep: MutableState<kotlin.String?>, private val jobs: Array<Job?>, private val extraLines: SnapshotStateList<Line>, private val ref: Ref.ObjectRef<Any?>, private val stage1: MutableState<Double?>, private val stage2: MutableState<String?>, private val stage3: MutableState<kotlin.collections.List<org.json.JSONObject>>, private val stage4: MutableState<kotlin.collections.List<org.json.JSONObject>>, private val stage5: MutableState<kotlin.collections.List<org.json.JSONObject>>, private val stage6: MutableState<org.json.JSONObject?>, private val stage7: MutableState<org.json.JSONObject?>, private val stage8: MutableState<org.json.JSONObject?>, private val stage9: MutableState<org.json.JSONObject?>, private val stage10: MutableState<kotlin.collections.List<org.json.JSONObject>>) : Function1<JSONObject, Unit> {
    override fun invoke(m: org.json.JSONObject) { val c = customerState.value
                    // Branch order matters: the FsOnePass check runs first, so a customer it
                    // applies to never reaches attachLoyalty, and only this branch hides the
                    // loyalty panel for an existing customer.
                    if (c != null && FsOnePass.applies(c, items)) { FsOnePass.pick = m; panels.showLoyalty = false }
        else if (c != null) scope.launch { attachLoyalty(db, c, m, panels, customer, loyaltyMessage) }
        else if (items.isEmpty()) { customer.value = m; posState.loyaltyPending = true; panels.showLoyalty = false
            // The display name falls back to the phone, which is formatted only when it is exactly
            // ten characters long, e.g. 1234567890 becomes (123) 456-7890; any other length is
            // shown as is.
            val who = m.optString("name").ifBlank { m.optString("phone").let { p -> if (p.length == 10) "(${p.take(3)}) ${p.substring(3, 6)}-${p.takeLast(4)}" else p } }
            // A missing points field reads as 0 here.
            loyaltyMessage.value = "⭐ $who • ${m.optInt("points")} pts will be added to this order when it is saved" }
        else { loyaltyBusy.value = true; scope.launch { loyaltyFlow(db, items, loyaltyPrompt, pointsA, pointsB, loyaltyStep, posState, jobs, scope, extraLines, ref, customerState, customer, loyaltyMessage, stage1, stage2, stage3, stage4, stage5, m, panels, stage6, stage7, stage8, stage9, stage10, loyaltyBusy) } } }
}
