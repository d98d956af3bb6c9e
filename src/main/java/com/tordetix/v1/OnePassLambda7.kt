/*
 * Acts as a string callback. With classId 0 it drops OnePass.sellPlanFor and launches
 * OnePass.rescan, ignoring the string. Otherwise it launches loadTypedGift with the string.
 */
package com.tordetix.v1

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OnePassLambda7(val scope: CoroutineScope, val db: TordetixDb, val classId: Int) : Function1<String, Unit> {
    override fun invoke(s: String) {
        when (classId) {
            0 -> {
                // This is cleared synchronously, before the rescan coroutine is launched.
                OnePass.sellPlanFor = null
                scope.launch { OnePass.rescan(db) }
            }
            else -> scope.launch { loadTypedGift(db, s) }
        }
    }
}
