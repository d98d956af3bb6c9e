package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

// classId: 0 = ready button, 1 = gift join, 2 = picked-up button
class CheckActionLauncher private constructor(
    private val classId: Int,
    private val obj: JSONObject?,
    private val scope: CoroutineScope,
    private val state: MutableState<Boolean>,
    private val function: (Any?) -> Unit,
    private val db: TordetixDb
) : Function0<Unit> {

    /**
     * Gift join (classId 1). The three constructors differ only in parameter order, so the
     * argument order alone picks the action.
     */
    constructor(
        scope: CoroutineScope,
        state: MutableState<Boolean>,
        db: TordetixDb,
        obj: JSONObject?,
        function: (Any?) -> Unit
    ) : this(1, obj, scope, state, function, db)

    constructor(
        scope: CoroutineScope,
        state: MutableState<Boolean>,
        function: (Any?) -> Unit,
        obj: JSONObject?,
        db: TordetixDb
    ) : this(2, obj, scope, state, function, db)

    constructor(
        obj: JSONObject?,
        scope: CoroutineScope,
        state: MutableState<Boolean>,
        function: (Any?) -> Unit,
        db: TordetixDb
    ) : this(0, obj, scope, state, function, db)

    override fun invoke() {
        when (classId) {
            0 -> {
                // The ready action needs obj. When obj is null nothing is launched and state is
                // left unchanged.
                if (obj != null) {
                    // state is set before launching, so it is already true when invoke returns.
                    state.value = true
                    scope.launch { readyButtonAction(state, function, obj, db) }
                }
            }
            1 -> {
                state.value = true
                scope.launch { giftJoinAction(state, function, obj, db) }
            }
            else -> {
                state.value = true
                scope.launch { pickedUpAction(state, function, obj, db) }
            }
        }
    }

}

/** READY on a to-go check: the store server marks [obj] ready ([readyOrder]); [function] gets what was done. */
private suspend fun readyButtonAction(state: MutableState<Boolean>, function: (Any?) -> Unit, obj: JSONObject, db: TordetixDb) =
    readyOrder(db, obj, { function(it) }, state)

/** YES on the gift card's join offer [obj]: its holder joins rewards ([joinGift]); [function] gets the banner. */
private suspend fun giftJoinAction(state: MutableState<Boolean>, function: (Any?) -> Unit, obj: JSONObject?, db: TordetixDb) {
    if (obj == null) { state.value = false; return }
    joinGift(state, db, obj, { function(it) })
}

/** PICKED UP on a to-go check: [obj] handed over to its customer ([pickedUpHandover]); [function] gets what was done. */
private suspend fun pickedUpAction(state: MutableState<Boolean>, function: (Any?) -> Unit, obj: JSONObject?, db: TordetixDb) {
    if (obj == null) { state.value = false; return }
    pickedUpHandover(db, obj, { function(it) }, state)
}
