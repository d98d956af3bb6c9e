/*
 * Turns a seat on or off when called with a Boolean, for either the desktop course bar (id 0) or
 * the handheld one (id 1). Each secondary constructor fixes its id and stores a scope, two string
 * states, a seat index, the database and callbacks; the desktop one also takes a map. Every call
 * first clears the first string state. It then either launches seatCourseBarSeat in the scope, or
 * gives the scope, second state and a callback to AppInfo.handheldCourseBarGo with a block that
 * runs handheldTablesSeat.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Seat toggle of the desktop or handheld course bar; [classId] selects which. */
internal class TablesLambda53(private val slot0: Any?, private val slot1: Any?, private val slot2: Any?, private val slot3: Int, private val slot4: Any?, private val slot5: Any?, private val slot6: Any?, private val slot7: Any?, private val classId: Int) :
        (Boolean) -> Unit {
    /**
     * Id 1: function1 goes to slot2, function to slot5, and function2 to slot6, where the desktop
     * variant keeps its map.
     */
    constructor(
            state: MutableState<String?>,
            function: (Any?) -> Unit,
            index: Int,
            service: TordetixDb,
            function1: (Any?) -> Unit,
            scope: CoroutineScope,
            state2: MutableState<String?>,
            function2: (Any?) -> Unit
    ) : this(scope as Any, state as Any, function1 as Any, index, service as Any, function as Any, function2 as Any, state2 as Any, 1)

    /**
     * Id 0: after scope and state, the remaining parameters fill slot2 to slot7 in order.
     */
    constructor(
            scope: CoroutineScope,
            state: MutableState<String?>,
            lambda: (Any?) -> Unit,
            index: Int,
            service: TordetixDb,
            function: (Any?) -> Unit,
            map: LinkedHashMap<*, *>,
            state2: MutableState<String?>
    ) : this(scope as Any, state as Any, lambda as Any, index, service as Any, function as Any, map as Any, state2 as Any, 0)

    override fun invoke(on: Boolean) {
        when (classId) {
            // The first state is cleared synchronously, before any coroutine work starts.
            0 -> {
                (slot1 as MutableState<String?>).value = null
                (slot0 as CoroutineScope).launch {
                    seatCourseBarSeat(
                            slot2 as (Any?) -> Unit,
                            slot3,
                            on,
                            slot4 as TordetixDb,
                            slot5 as (Any?) -> Unit,
                            slot6 as LinkedHashMap<*, *>,
                            slot7 as MutableState<String?>
                    )
                }
            }
            else -> {
                (slot1 as MutableState<String?>).value = null
                // The seat block is handed over, not run here; handheldCourseBarGo also receives
                // the second state and function2.
                AppInfo.handheldCourseBarGo(
                        slot0 as CoroutineScope,
                        slot7 as MutableState<String?>,
                        slot6 as (Any?) -> Unit
                ) {
                    // Receives function first and function1 last, as stored in slot5 and slot2.
                    handheldTablesSeat(
                            slot5 as (Any?) -> Unit,
                            slot3,
                            on,
                            slot4 as TordetixDb,
                            slot2 as (Any?) -> Unit
                    )
                }
            }
        }
    }
}
