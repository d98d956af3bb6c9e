/*
 * A function object that carries four untyped slots and a `kind`. It is used in two ways. The
 * composable `invoke()` recomposes one of several UI pieces, casting each slot to the parameter it
 * feeds. The two-argument `invoke` runs kind 1, which redeems the chosen loyalty reward through
 * the customer display, or kind 3, which starts a gift card payment on the handheld. The slots
 * keep whatever order the constructor stored, so each branch must read them in that order.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/** Two-argument callbacks and composable restarts; [kind] selects which one runs. */
class SuggestCallback2(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int,
) : (Any?, Any?) -> Any? {

    /**
     * The extra `ignored` value is dropped. The rest are stored in the order given.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, ignored: Int, kind: Int) :
        this(first, second, third, fourth, kind)

    /**
     * The second and third parameters are swapped on the way in: the function given second lands
     * in `third`, and the value given third lands in `second`.
     */
    constructor(first: Any?, third: Function1<*, *>, second: Any?, fourth: Function<*>, ignored: Int, kind: Int) :
        this(first, second, third, fourth, kind)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                (first as Suggest).DisplayCard(second as JSONObject, third as (Any?) -> Unit, fourth as Modifier)
            }
            2 -> {
                Offers.AllGiftCardsPanel(first as TordetixDb, second as String, third as (Any?) -> Unit, fourth as (Any?) -> Unit)
            }
            4 -> {
                // This branch passes `fourth` before `third`, matching the picker's parameter
                // order.
                PrintRoutePicker(first as TordetixDb, second as String, fourth as () -> Unit, third as (Any?) -> Unit)
            }
            5 -> {
                ClosedOrderRecoveryDialog(first as OpenOrder, second as () -> Unit, third as (Any?) -> Unit, fourth as () -> Unit)
            }
            6 -> {
                PosReasonPicker(first as List<String>, second as String, third as (Any?) -> Unit, fourth as String)
            }
            7 -> {
                // This branch passes `third` before `second`.
                PosKeyboard(first as String, third as (Any?) -> Unit, second as PosKeys, fourth as () -> Unit)
            }
            else -> {
                (first as ShowWhen).Bar(second as Line, third as List<TordetixDb.ItemGroupAssignment>, fourth as Set<Long>)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            1 -> {
                val scope = first as CoroutineScope
                val db = second as TordetixDb
                val station = third as String
                val state = fourth as MutableState<String>
                val done = p2 as (Any?) -> Unit
                // When no reward is chosen, an empty "reward_id" is sent.
                val rewardId = Loyalty.chosen?.optString("id")
                val request = JSONObject().put("reward_id", rewardId ?: "")
                val reply = AppInfo.customerDisplaySend(scope, db, station, "USE_REWARD", request)
                // The choice is cleared straight after sending, before any reply arrives.
                Loyalty.chosen = null
                // The reply is handled later in the coroutine, which receives `done` and `state`.
                scope.launch(block = RewardReplyJob(done, reply, state, null))
                return Unit
            }
            3 -> {
                val no = p1 as String
                val amount = p2 as Double
                // Rounding avoids float truncation. For example, 12.34 * 100 is
                // 1233.9999999999998, which rounds to 1234 cents.
                val cents = Math.round(amount * 100).toInt()
                val state = first as HandheldState
                val check = state.check
                // Without an open check, nothing changes and no payment starts.
                if (check != null) {
                    // The UI is marked busy, the dialog closed, and the banner set before the job
                    // is launched.
                    state.busy = true
                    state.dialog = ""
                    state.banner = "Gift card…"
                    val job = HandheldScreenPayGift(cents, third as TordetixDb, state, check, no, fourth as String, null)
                    (second as CoroutineScope).launch(block = job)
                }
                return Unit
            }
        }
        // Any other kind does nothing here.
        return Unit
    }
}
