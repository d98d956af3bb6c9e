/*
 * One callable stands in for four lambdas. Each public constructor fixes classId and places its
 * arguments into the five captured slots in its own order. The matching invoke casts them back. In
 * invoke(), id 0 draws CategoryLine and every other id draws RecallOrdersPanel. In invoke(p1, p2),
 * ids 1 and 2 react to two arguments. Slot meaning depends on the id: for id 1, captured0 is the
 * resume order JSON and captured2 the key state; for id 2, captured0 is the scope.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

// One class for four lambdas; classId picks which body runs and
// what the captured values hold.
// classIds 0 and 3 are composables and run through the no-argument invoke; 1 and 2 run
// through invoke(p1, p2).
class OrderLookLambda3 private constructor(
    private val classId: Int,
    private val captured0: Any?,
    private val captured1: Any?,
    private val captured2: Any?,
    private val captured3: Any?,
    private val captured4: Any?
) : Function2<Any?, Any?, Unit> {

    // Recomposes OrderLook.CategoryLine.
    constructor(
        look: OrderLook,
        title: String,
        onSelect: Function1<*, *>,
        trailing: @Composable () -> Unit,
        content: @Composable () -> Unit
    ) : this(0, look, title, onSelect, trailing, content)

    // Stores the key and sends rewards and cards to the customer display.
    constructor(
        state: MutableState<String>,
        db: TordetixDb,
        orderId: String,
        scope: CoroutineScope,
        resumeOrder: JSONObject
    ) : this(1, resumeOrder, orderId, state, scope, db)

    // Starts the handheld screen's job for the entered value.
    constructor(
        list: SnapshotStateList<*>,
        state: HandheldState,
        db: TordetixDb,
        key: String,
        scope: CoroutineScope
    ) : this(2, scope, key, db, state, list)

    // Recomposes RecallOrdersPanel.
    constructor(
        db: TordetixDb,
        onRecall: MainActivityKtPosScreenLambda39,
        onResume: MainActivityKtExternalSyntheticLambda102,
        onClose: Function0<*>,
        onSelect: Function1<*, *>
    ) : this(3, db, onRecall, onSelect, onResume, onClose)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // Only id 0 is tested, so the id-3 constructor is the one built for the else branch.
        when (classId) {
            0 -> {
                (captured0 as OrderLook).CategoryLine(
                    captured1 as String,
                    captured2 as (String) -> Unit,
                    captured3 as @Composable () -> Unit,
                    captured4 as @Composable () -> Unit
                )
            }
            else -> {
                // The id-3 constructor stored onSelect in captured2 and onResume in captured3, so
                // the slots are read out of order to restore the panel's parameter order.
                RecallOrdersPanel(
                    captured0 as TordetixDb,
                    captured1 as MainActivityKtPosScreenLambda39,
                    captured3 as MainActivityKtExternalSyntheticLambda102,
                    captured4 as Function0<Unit>,
                    captured2 as Function1<Any?, Unit>,
                )
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        p1: Any?,
        p2: Any?
    ) {
        // Any id other than 1 or 2 does nothing here.
        when (classId) {
            1 -> {
                // The hard casts throw ClassCastException if either argument is not a List.
                val rewards = p1 as List<*>
                val cards = p2 as List<*>
                // optString does not throw when the order has no "key" entry.
                val key = (captured0 as JSONObject).optString("key")
                (captured2 as MutableState<String>).value = key
                // The payload has the shape {"rewards": [...], "cards": [...]}, with each list
                // element placed in its array in order.
                val payload = JSONObject()
                    .put("rewards", JSONArray(rewards))
                    .put("cards", JSONArray(cards))
                // The payload goes out under the "ONEPASS" tag for the order id held in captured1.
                AppInfo.`CustomerDisplayDevice$send`(
                    captured3 as CoroutineScope,
                    captured4 as TordetixDb,
                    captured1 as String,
                    "ONEPASS",
                    payload
                )
            }
            2 -> {
                // The entered value may be null, and fail is passed on to the job unchanged.
                val value = p1 as String?
                val fail = p2 as Function1<Any?, Unit>
                val state = captured3 as HandheldState
                val key = captured1 as String
                val list = captured4 as SnapshotStateList<Any?>
                val db = captured2 as TordetixDb
                // The coroutine body is built with a null continuation and then launched in the
                // captured scope, so this call returns without waiting for the job.
                val job = `HandheldKt$HandheldScreen$30$1$1`(
                    db, state, value, fail, key, list, null
                )
                (captured0 as CoroutineScope).launch(
                    block = job as suspend CoroutineScope.() -> Unit
                )
            }
        }
    }
}
