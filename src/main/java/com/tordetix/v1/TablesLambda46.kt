/*
 * Holds seven untyped arguments and, when invoked during composition, casts them back and calls
 * SeatCourseBar for ids 0 and 1 or MoneyKeypad for any other id. The first secondary constructor
 * copies its arguments into the slots in parameter order with a caller-chosen id. The second fixes
 * the id at 2 and stores its values in a different slot order that invoke undoes. The slots are
 * read-only after construction, so every invocation repeats the same call.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import org.json.JSONObject

/** Recomposition callback re-running SeatCourseBar or MoneyKeypad; [classId] selects which. */
internal class TablesLambda46(private val slot0: Any?, private val slot1: Any?, private val slot2: Any?, private val slot3: Any?, private val slot4: Any?, private val slot5: Any?, private val slot6: Any?, private val classId: Int) {
    /**
     * Slots keep the parameter order, and classId picks between
     * the two SeatCourseBar ids.
     */
    constructor(
            service: TordetixDb,
            json: JSONObject,
            list: List<*>,
            line: Line,
            map: LinkedHashMap<*, *>,
            function: (Any?) -> Unit,
            lambda: (Any?) -> Unit,
            classId: Int
    ) : this(service as Any, json as Any, list as Any, line as Any, map as Any, function as Any, lambda as Any, classId)

    /**
     * Example: list goes to slot3, function1 to slot4 and function to slot5; invoke then passes
     * slot5, slot3, slot4 as MoneyKeypad's fourth to sixth arguments, matching this constructor's
     * order of function, list, function1.
     */
    constructor(
            s: String,
            s1: String,
            s2: String,
            function: (Any?) -> Unit,
            list: List<*>,
            function1: () -> Unit,
            function2: (Any?) -> Unit,
    ) : this(s as Any, s1 as Any, s2 as Any, list as Any, function1 as Any, function as Any, function2 as Any, 2)

    /**
     * The unchecked casts hold only if the slots were filled by the constructor that matches
     * classId; a primary-constructor call with other types fails here with ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (classId) {
            0 ->
                    SeatCourseBar(
                            slot0 as TordetixDb,
                            slot1 as JSONObject,
                            slot2 as List<*>,
                            slot3 as Line,
                            slot4 as LinkedHashMap<*, *>,
                            slot5 as (Any?) -> Unit,
                            slot6 as (Any?) -> Unit,
                    )
            // Same call and same arguments as id 0.
            1 ->
                    SeatCourseBar(
                            slot0 as TordetixDb,
                            slot1 as JSONObject,
                            slot2 as List<*>,
                            slot3 as Line,
                            slot4 as LinkedHashMap<*, *>,
                            slot5 as (Any?) -> Unit,
                            slot6 as (Any?) -> Unit,
                    )
            else ->
                    MoneyKeypad(
                            slot0 as String,
                            slot1 as String,
                            slot2 as String,
                            slot5 as (Any?) -> Unit,
                            slot3 as List<*>,
                            slot4 as () -> Unit,
                            slot6 as (Any?) -> Unit,
                    )
        }
    }
}
