/*
 * Runs one of several unrelated one-argument bodies, chosen by classId. Each body casts the
 * captured f0 and the argument p1 to the types it expects, so a mismatched pairing fails with
 * ClassCastException. Some bodies update a captured state object, and others look up, test or
 * remove a value, or format collection and map elements for printing.
 */
package com.tordetix.v1

import android.content.Context
import android.media.ToneGenerator
import kotlin.text.MatchGroupCollection
import kotlin.text.take
import org.json.JSONObject

// Several one-argument lambdas share this class; classId picks the body that runs.
class JobPickLambda1(
    private val f0: Any,
    private val classId: Int,
) : (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? = when (classId) {
        0 -> {
            val answer = p1 as String?
            (f0 as JobPick.Ask).answer.complete(answer); JobPick.asking = null
            Unit
        }
        1 -> FsAlertsInlinedOnDispose(f0 as ToneGenerator, 0)
        2 -> { val custom = p1 as String
            val state = f0 as GiftDiscountState
            // Typing a custom value clears by.
            state.custom = custom; state.by = ""
            Unit }
        3 -> { val it = p1 as Int; ((f0 as ArrayList<*>)[it] as JSONObject).optString("id") }
        4 -> { val it = p1 as Long; (f0 as MutableMap<Long, Int>).remove(it) }
        // The contact is capped at 120 characters, and any earlier error is cleared.
        5 -> { val contact = (p1 as String).take(120)
            val state = f0 as ReceiptSendState
            state.receiptContact = contact; state.error = ""
            Unit }
        6 -> { (f0 as Set<*>).contains((p1 as SelectedModifier).groupId) }
        7 -> { var q = p1 as String
                    val state = f0 as PayState
                    // In PHONE mode only digits are kept, so "(555) 12-3" becomes "555123".
                    // Clearing houseId drops any house chosen for the old query.
                    if (state.houseSearchMode == "PHONE") q = q.filter { it.isDigit() }
                    state.searchHouse = q
                                state.houseId = null
                    Unit }
        8 -> { AppInfo.start(f0 as Context); Unit }
        9 -> (p1 === f0)
        // Self-references print as placeholders, which keeps toString from recursing into itself.
        10 -> if (p1 === f0) "(this Collection)" else p1.toString()
        11 -> {
            p1 as Map.Entry<*, *>; f0 as Map<*, *>;
            "${ if (p1.key === f0) "(this Map)" else p1.key }=${
                if (p1.value === f0) "(this Map)" else p1.value
            }"
        }
        else -> (f0 as MatchGroupCollection).get(p1 as Int)
    }
}
