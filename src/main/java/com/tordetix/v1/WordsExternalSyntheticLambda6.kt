/*
 * Wraps a captured value, and classId chooses what that value means. Most ids write shared screen
 * state or call the value as a callback with fixed arguments, then return Unit. Id 8 returns an
 * iterator, and unknown ids return the value itself.
 */
package com.tordetix.v1

import org.json.JSONObject

public class WordsExternalSyntheticLambda6(
    val value: Any?,
    val classId: Int
) : Function0<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                Words.picker = value as Employees.Employee?
            }
            1 -> {
                (value as GiftDiscountState).custom = ""
            }
            2 -> {
                (value as Function3<String, Double, Double, Any?>).invoke("CASH", 0.0, 0.0)
            }
            3 -> {
                (value as Function2<List<Any?>, List<Any?>, Any?>).invoke(emptyList(), emptyList())
            }
            // Takes the first half of each pair as the JSON queue, clears any customer pick and
            // payment choice, then sets status to PAYING.
            4 -> {
                val pairs = value as ArrayList<Pair<*, *>>
                val queue = ArrayList<JSONObject>(pairs.size)
                for (pair in pairs) {
                    queue.add(pair.first as JSONObject)
                }
                OnePass.queue = queue
                OnePass.customerPick = null
                OnePass.payWith = null
                OnePass.status = "PAYING"
            }
            5 -> {
                ShowWhen.pop = (value as TordetixDb.ItemGroupAssignment).group.id
            }
            6 -> {
                StoreHub.onScreen = value as Long?
            }
            7 -> {
                (value as Function3<String, String, Long, Any?>).invoke("NO", "", 0L)
            }
            // Returns directly, skipping the Unit at the end.
            8 -> return (value as List<*>).iterator()
            else -> return value
        }
        return Unit
    }
}
