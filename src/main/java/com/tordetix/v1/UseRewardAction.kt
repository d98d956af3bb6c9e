/*
 * Applies a chosen loyalty reward to the register's open order. useReward reads the chosen reward
 * id, blocks a second start with the sending flag, and launches one coroutine that routes the
 * reward to the offer, milestone or points path. Each path first saves the ticket as the live
 * check and applies the reward to that saved check's id. It then reloads the screen state from the
 * check the server returns, through loadLive. The screen's states arrive untyped and are cast to
 * their element types here; each path sets the banner, reports the outcome to done and clears the
 * sending flag in a finally block.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.launch

/** A line of the order's ticket, as the reward steps name it. */
private typealias CheckItem = Line
/**
 * Public, unlike CheckItem, because the public UseRewardAction2 takes a list of it in its
 * constructor.
 */
typealias TicketItem = Line

/** What the order's payments came to so far, as [loadLive] keeps them. */
private typealias PartialSoFar = List<Pair<String, Double>>
/**
 * Names the same runtime type that UseRewardAction2 spells out in full, so the one partialPayments
 * value given to useReward can be cast to either form.
 */
private typealias Ref<T> = kotlin.jvm.internal.Ref.ObjectRef<T>

/** A member's offer [recipeId] ("cp:" taken off) used on the saved check [order] ([markRewardUsed]). */
internal fun redeemOffer(db: TordetixDb, recipeId: String, order: JSONObject): JSONObject = markRewardUsed(db, recipeId, order)

/**
 * USE REWARD on the register's order, as its reward handlers call it ([RewardHandler], [LoyaltyChooseLambda], the
 * customer display's poll) once the reward is picked ([Loyalty.choose]): the order is saved as its live check and the
 * reward picked ([Loyalty.chosen]) used on it, an offer "cp:<code>" through [UseRewardAction], a milestone "ms:<id>"
 * through [UseRewardAction2], a points reward of the member through [Loyalty.redeem]; [done] is told whether it was
 * used. Nothing starts while a reward is being sent ([isSending]).
 */
@Suppress("UNCHECKED_CAST")
internal fun useReward(
    ui: PosPanels, scope: CoroutineScope, liveCheck: MutableState<*>, banner: MutableState<*>, isSending: MutableState<*>, db: TordetixDb,
    ticket: SnapshotStateList<*>, orderInfo: MutableState<*>, orderNote: MutableState<*>, orderTakenBy: MutableState<*>,
    taxExempt: MutableState<*>, posState: PosState, loyaltyJob: Array<Job?>, menu: SnapshotStateList<*>, partialPayments: Any?,
    loyaltyMember: MutableState<*>, orderNo: MutableState<*>, activeOpenId: MutableState<*>, selected: MutableState<*>,
    status: MutableState<*>, needsOrderType: MutableState<*>, ticketRefresh: MutableState<*>, done: (Boolean) -> Any?,
) {
    // These casts are unchecked because generic arguments are erased at runtime, so a state
    // holding another type fails only where its value is later read, not here.
    val sending = isSending as MutableState<Boolean>
    if (sending.value) return
    // Set synchronously before launching, so a second call that comes before the coroutine runs
    // already returns at the check above; each path below clears it in a finally.
    sending.value = true
    // Read once, before launch; an absent choice or id gives the empty string, which falls through
    // to the points branch.
    val chosen = Loyalty.chosen?.optString("id").orEmpty()
    val text = banner as MutableState<String?>
    val check = liveCheck as MutableState<JSONObject?>
    val member = loyaltyMember as MutableState<JSONObject?>
    // Wraps done so that a success also bumps the ticket refresh counter, for example null to 1 or
    // 3 to 4; the changed value makes Compose readers of that state update.
    val finish: (Boolean) -> Unit = { ok ->
        if (ok) (ticketRefresh as MutableState<Int?>).value = ((ticketRefresh.value as Int?) ?: 0) + 1
        done(ok)
    }
    scope.launch {
        // The prefix picks the path: "cp:" is tested first, then "ms:", and any other id is
        // treated as a points reward.
        when {
            chosen.startsWith("cp:") -> {
                // Cleared before the action runs, whatever its outcome.
                Loyalty.chosen = null
                // The code after the prefix is passed on, so "cp:SPRING10" gives "SPRING10"; run
                // clears sending in its own finally, so this branch has none.
                UseRewardAction(db, ticket as SnapshotStateList<CheckItem>, ui, chosen.removePrefix("cp:"), finish, check,
                    orderInfo as MutableState<OrderInfo?>, orderNote as MutableState<String?>, orderTakenBy as MutableState<String?>,
                    taxExempt as MutableState<Boolean>, posState, loyaltyJob, scope, menu as SnapshotStateList<MenuItem>,
                    partialPayments as Ref<PartialSoFar?>, member, text, orderNo as MutableState<Int?>, activeOpenId as MutableState<String?>,
                    selected as MutableState<Int?>, status as MutableState<String?>, needsOrderType as MutableState<Boolean>, sending).run(this)
            }
            chosen.startsWith("ms:") -> {
                Loyalty.chosen = null
                // "ms:42" gives 42L, and an id that is not a number gives null; the milestone
                // action is invoked as a function and clears sending itself.
                UseRewardAction2(db, ticket as SnapshotStateList<TicketItem>, chosen.removePrefix("ms:").toLongOrNull(), ui, finish, check,
                    orderInfo as MutableState<OrderInfo?>, orderNote as MutableState<String>, orderTakenBy as MutableState<String>,
                    taxExempt as MutableState<Boolean>, posState, loyaltyJob, scope, menu as SnapshotStateList<JSONObject>,
                    partialPayments as kotlin.jvm.internal.Ref.ObjectRef<Array<JSONObject>?>, member, text, orderNo as MutableState<Int?>,
                    activeOpenId as MutableState<String?>, selected as MutableState<Int?>, status as MutableState<String?>,
                    needsOrderType as MutableState<Boolean>, sending)()
            }
            else -> try {
                // A points reward: the member goes on the saved check, which the reward is redeemed on.
                val saved = withContext(Dispatchers.IO) {
                    // taxExempt is untyped here, so comparing with true also turns a null into
                    // false; the saved check's "id" is used for the attach and the redeem below.
                    saveLiveCheck(db, check.value, liveInfo(orderInfo, orderNote, orderTakenBy, db), ticket.toList() as List<Line>, taxExempt.value == true)
                }
                // Only a member object with an "id" is attached, on the IO dispatcher; with no
                // member, the redeem goes ahead without an attach.
                member.value?.takeIf { it.has("id") }?.let { m -> withContext(Dispatchers.IO) { Loyalty.attach(m.getLong("id"), db, saved.getString("id")) } }
                // A new random UUID is made on each call and passed with the saved check's id.
                val body = Loyalty.redeem(db, saved.getString("id"), UUID.randomUUID().toString())
                // getJSONObject throws when the reply has no "check", which leads to the catch,
                // the failure banner and done(false).
                loadLive(posState, loyaltyJob, scope, ticket, menu, partialPayments, check, member, db, banner, orderNo, taxExempt, activeOpenId,
                    selected, status, orderInfo, orderNote, orderTakenBy, needsOrderType, body.getJSONObject("check"))
                // The member is replaced only when the reply includes one; otherwise the member
                // already shown stays.
                body.optJSONObject("member")?.let { member.value = it }
                ui.showLoyalty = false
                text.value = "✓ ⭐ Reward used: ${LiveV2Codec.money(body.optLong("discount_cents").toInt())} off"
                finish(true)
            } catch (e: Exception) {
                // A Conflict shows its message, or its code when there is no message. Other errors
                // show the text after the first ": ", so "java.io.IOException: timeout" shows
                // "timeout". A message without ": " is shown whole, and a null message shows
                // "Server not reachable".
                text.value = "Reward not used: " + (if (e is LiveV2Api.Conflict) e.message ?: e.code else e.message?.substringAfter(": ") ?: "Server not reachable")
                finish(false)
            } finally { sending.value = false }
        }
    }
}

/** [useReward] as the register's shared-orders panel calls it ([SharedDraftAction]): its states in the same order. */
internal fun posScreenUseReward(
    ui: PosPanels, scope: CoroutineScope, liveCheck: MutableState<*>, banner: MutableState<*>, isSending: MutableState<*>, db: TordetixDb,
    ticket: SnapshotStateList<*>, orderInfo: MutableState<*>, orderNote: MutableState<*>, orderTakenBy: MutableState<*>,
    taxExempt: MutableState<*>, posState: PosState, loyaltyJob: Array<Job?>, menu: SnapshotStateList<*>, partialPayments: Any?,
    loyaltyMember: MutableState<*>, orderNo: MutableState<*>, activeOpenId: MutableState<*>, selected: MutableState<*>,
    status: MutableState<*>, needsOrderType: MutableState<*>, ticketRefresh: MutableState<*>, done: (Boolean) -> Any?,
) = useReward(ui, scope, liveCheck, banner, isSending, db, ticket, orderInfo, orderNote, orderTakenBy, taxExempt, posState,
    loyaltyJob, menu, partialPayments, loyaltyMember, orderNo, activeOpenId, selected, status, needsOrderType, ticketRefresh, done)

/** A screen's yes/no state set to [on] (the shared draft's flag, cleared once a draft is loaded). */
internal fun posScreenSetFlag(flag: MutableState<Any?>, on: Boolean) {
    flag.value = on
}

/**
 * The offer path of useReward: it holds the typed screen states and runs one save, load, redeem
 * and reload sequence in run.
 */
private class UseRewardAction(
    private val db: TordetixDb,
    private val ticket: SnapshotStateList<CheckItem>,
    private val ui: PosPanels,
    private val cp: String,
    private val done: (Boolean) -> Unit,
    private val liveCheck: MutableState<JSONObject?>,
    private val orderInfo: MutableState<OrderInfo?>,
    private val orderNote: MutableState<String?>,
    private val orderTakenBy: MutableState<String?>,
    private val taxExempt: MutableState<Boolean>,
    private val posState: PosState,
    private val loyaltyJob: Array<Job?>,
    private val scope: CoroutineScope,
    private val menu: SnapshotStateList<MenuItem>,
    private val partialPayments: Ref<PartialSoFar?>,
    private val loyaltyMember: MutableState<JSONObject?>,
    private val banner: MutableState<String?>,
    private val orderNo: MutableState<Int?>,
    private val activeOpenId: MutableState<String?>,
    private val selected: MutableState<Int?>,
    private val status: MutableState<String?>,
    private val needsOrderType: MutableState<Boolean>,
    private val isSending: MutableState<Boolean>,
) {
    /** Saves the current check, loads it, redeems the offer [cp] against it
     * and loads the returned check. The linked loyalty member is refreshed
     * best-effort. Calls [done] with true on success, false on failure;
     * the sending flag is always cleared. */
    suspend fun run(coroutineScope: CoroutineScope) {
        // Assigned once, only in the catch, as the reason shown in the banner.
        val message: String
        try {
            // The ticket is saved as the live check on the IO dispatcher, with null as the last
            // argument.
            val line = withContext(Dispatchers.IO) {
                saveLiveCheck(
                    db,
                    liveCheck.value,
                    liveInfo(orderInfo, orderNote, orderTakenBy, db),
                    ticket.toList(),
                    taxExempt.value,
                    null
                )
            }
            // Loaded before redeeming, so the screen holds the saved check and its id even if the
            // redeem below fails.
            loadLive(
                posState, loyaltyJob, scope, ticket, menu, partialPayments,
                liveCheck, loyaltyMember, db, banner, orderNo, taxExempt,
                activeOpenId, selected, status, orderInfo, orderNote,
                orderTakenBy, needsOrderType, line
            )

            // Redeemed against the saved check through redeemOffer, which passes the code and
            // check on to markRewardUsed.
            val r = withContext(Dispatchers.IO) {
                redeemOffer(
                    db = db,
                    recipeId = cp,
                    order = line
                )
            }

            // The reply's "check" replaces the screen state again; a reply without one throws into
            // the catch, after the first load has already shown the saved check.
            loadLive(
                posState, loyaltyJob, scope, ticket, menu, partialPayments,
                liveCheck, loyaltyMember, db, banner, orderNo, taxExempt,
                activeOpenId, selected, status, orderInfo, orderNote,
                orderTakenBy, needsOrderType, r.getJSONObject("check")
            )

            // A failed loyalty lookup keeps the member that was already shown.
            val linkedRaw = runCatching {
                val id = line.getString("id")
                withContext(Dispatchers.IO) {
                    Loyalty.forCheck(db, id)
                }
            }
            // A failed lookup, or a null result, keeps the member already shown, so the banner and
            // done(true) still follow.
            val linked = linkedRaw.getOrNull() ?: loyaltyMember.value
            loyaltyMember.value = linked
            ui.showLoyalty = false

            // The discount comes from the reply's coupon "discount_cents", and is 0 when the
            // coupon or the field is missing.
            banner.value = "\uD83C\uDF9F Offer used: " + cp + " (-" +
                LiveV2Codec.money(r.optJSONObject("coupon")?.optInt("discount_cents") ?: 0) +
                ")"
            done(true)
        } catch (error: Exception) {
            // The reason follows the same rule as the points path in useReward.
            message = if (error is LiveV2Api.Conflict) {
                error.message ?: error.code
            } else {
                error.message?.substringAfter(": ") ?: "Server not reachable"
            }
            banner.value = "Offer not used: $message"
            done(false)
        } finally {
            // Runs on both success and failure, so the next useReward call is no longer blocked.
            isSending.value = false
        }
    }
}

// The milestone-reward form that stood under the same name; nothing constructs it yet.
class UseRewardAction2(private val db: TordetixDb, private val ticket: SnapshotStateList<TicketItem>, private val ms: Long?, private val ui: PosPanels, private val done: (Boolean) -> Unit, private val liveCheck: MutableState<JSONObject?>, private val orderInfo: MutableState<OrderInfo?>, private val orderNote: MutableState<String>, private val orderTakenBy: MutableState<String>, private val taxExempt: MutableState<Boolean>, private val posState: PosState, private val loyaltyJob: Array<Job?>, private val scope: CoroutineScope, private val menu: SnapshotStateList<JSONObject>, private val partialPayments: kotlin.jvm.internal.Ref.ObjectRef<Array<JSONObject>?>, private val loyaltyMember: MutableState<JSONObject?>, private val banner: MutableState<String?>, private val orderNo: MutableState<Int?>, private val activeOpenId: MutableState<String?>, private val selected: MutableState<Int?>, private val status: MutableState<String?>, private val needsOrderType: MutableState<Boolean>, private val isSending: MutableState<Boolean>) {
        /**
         * The milestone path: it saves and loads the check like the offer path, then applies
         * milestone ms to the saved check through Milestones.change and reloads the check from the
         * reply.
         */
        suspend operator fun invoke() {
            try {
                val saved = withContext(Dispatchers.IO) { saveLiveCheck(db, liveCheck.value, liveInfo(orderInfo, orderNote, orderTakenBy, db), ticket.toList(), taxExempt.value, null) }
                loadLive(posState, loyaltyJob, scope, ticket, menu, partialPayments, liveCheck, loyaltyMember, this.db, banner, orderNo, taxExempt, activeOpenId, selected, status, orderInfo, orderNote, orderTakenBy, needsOrderType, saved)
                // The change is made on the saved check, using the milestone id parsed from the
                // "ms:" prefix.
                val changed = Milestones.change(saved, this.db, ms!!)
                loadLive(posState, loyaltyJob, scope, ticket, menu, partialPayments, liveCheck, loyaltyMember, this.db, banner, orderNo, taxExempt, activeOpenId, selected, status, orderInfo, orderNote, orderTakenBy, needsOrderType, changed.getJSONObject("check"))
                // keep the current member if the lookup fails
                loyaltyMember.value = runCatching { Loyalty.forCheck(this.db, saved.getString("id")) }.getOrNull() ?: loyaltyMember.value
                // The loyalty panel is closed only after both loads and the member refresh have
                // succeeded.
                ui.showLoyalty = false
                // An ms of 0 shows the removal text. Otherwise the label and discount come from
                // the reply's "milestone", with cents divided by 100 and shown with grouping and
                // two decimals, so 125000 becomes "$1,250.00" and a missing amount becomes
                // "$0.00".
                banner.value = if (ms == 0L) "Milestone reward removed" else "🎁 Reward used: " + changed.optJSONObject("milestone")?.optString("label") + " (-" + "\$" + "%,.2f".format(Locale.US, (changed.optJSONObject("milestone")?.optLong("discount_cents") ?: 0L) / 100.0) + ")"
                done(true)
            } catch (e: Exception) {
                // Passing the whole message as the fallback when ": " is absent gives the same
                // result as the default substringAfter used by the other paths.
                val msg = if (e is LiveV2Api.Conflict) e.message ?: e.code else e.message?.let { it.substringAfter(": ", it) } ?: "Server not reachable"
                banner.value = "Reward not used: " + msg
                done(false)
            } finally { isSending.value = false }
        }
}
