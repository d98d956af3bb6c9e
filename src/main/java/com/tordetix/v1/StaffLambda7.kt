/*
 * Sends a callback argument to one of two loaders in the given scope, with classId choosing which.
 * Both loaders write to the same result state, and the mixed-type busy state holds either false or
 * the searched code.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Shared callback for several dialogs; classId selects which one runs.
internal class StaffLambda7(
    private val classId: Int,
    private val scope: CoroutineScope,
    private val busyState: MutableState<Any?>,
    private val db: TordetixDb,
    private val resultState: MutableState<Pair<String, String?>?>
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (classId) {
        0 -> {
            val pair = p1 as Pair<String, String?>
            // For a pair, the busy state is set to false before the pay load starts.
            busyState.value = false
            scope.launch { StaffPairPayLoad(db, pair, resultState) }
            return
        }
        else -> {
            val code = p1 as String
            // For a code search, the code string itself is kept in the busy state.
            busyState.value = code
            scope.launch { GiftCardsSearch(resultState, db, code) }
            return
        }
        }
    }
}
