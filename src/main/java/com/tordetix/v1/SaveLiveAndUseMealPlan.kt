/*
 * Saves the on-screen ticket as the live check, reloads the screen from the saved check, then
 * applies the meal plan line against it and reloads again from the check useMealPlan returns. Both
 * loads share the same screen state, so the final ticket, order number and banner reflect the
 * check after the plan is used. A failure at any step leaves its message in the banner and in
 * OnePass.planMsg.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Save the live check and reload it, then use the meal plan
 *  line against the saved check and reload the returned check. */
internal suspend fun saveLiveAndUseMealPlan(
    db: TordetixDb,
    ticket: SnapshotStateList<Line>,
    owned: Long,
    lineId: String,
    label: String,
    liveCheck: MutableState<JSONObject?>,
    orderInfo: MutableState<OrderInfo>,
    orderNote: MutableState<String>,
    orderTakenBy: MutableState<String>,
    taxExempt: MutableState<Boolean>,
    posState: PosState,
    loyaltyJob: Array<Job?>,
    scope: CoroutineScope,
    menu: SnapshotStateList<MenuItem>,
    partialPayments: Ref.ObjectRef<List<Pair<String, Double>>>,
    loyaltyMember: MutableState<JSONObject?>,
    banner: MutableState<String>,
    orderNo: MutableState<String>,
    activeOpenId: MutableState<String?>,
    selected: MutableState<Line?>,
    status: MutableState<String>,
    needsOrderType: MutableState<Boolean>,
    isSending: MutableState<Boolean>
) {
    try {
        val sess = liveCheck.value
        // Copies the lines so the IO save works on a fixed list even if the ticket changes
        // meanwhile.
        val lines = ticket.toList()
        val ctx = liveInfo(orderInfo, orderNote, orderTakenBy, db)
        val exempt = taxExempt.value
        val saved = withContext(Dispatchers.IO) { saveLiveCheck(db, sess, ctx, lines, exempt, null) }
        // Loading the saved check first keeps liveCheck in step with the check the plan is used
        // against.
        loadLive(
            posState, loyaltyJob, scope, ticket, menu,
            partialPayments, liveCheck, loyaltyMember, db,
            banner, orderNo, taxExempt, activeOpenId, selected,
            status, orderInfo, orderNote, orderTakenBy,
            needsOrderType, saved
        )
        // Use the meal plan against the freshly saved check.
        val r = withContext(Dispatchers.IO) { useMealPlan(db, saved, owned, lineId) }
        val plan = r.optJSONObject("meal_plan")
        // A missing "check" throws here and is reported through the catch below; "meal_plan" is
        // optional.
        val post = r.getJSONObject("check")
        loadLive(
            posState, loyaltyJob, scope, ticket, menu,
            partialPayments, liveCheck, loyaltyMember, db,
            banner, orderNo, taxExempt, activeOpenId, selected,
            status, orderInfo, orderNote, orderTakenBy,
            needsOrderType, post
        )
        banner.value = "🍽 $label used - ${plan?.optInt("left")} left"
        OnePass.planMsg = ""
        // Runs only after the plan message is cleared on success.
        OnePass.rescan(db)
    } catch (e: Exception) {
        banner.value = "Meal plan: " + (e.message ?: "not used")
        OnePass.planMsg = e.message ?: "Not used"
    } finally {
        // Clears the sending flag whether the save and plan use succeed or fail.
        isSending.value = false
    }
}
