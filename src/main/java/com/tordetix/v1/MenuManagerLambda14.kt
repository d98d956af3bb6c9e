/*
 * Copies an item's id, category, route and price into four string states for editing. Both classId
 * branches run the same four assignments.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0

class MenuManagerLambda14(
    private val item: MenuItem,
    private val state: MutableState<String>,
    private val state1: MutableState<String>,
    private val state2: MutableState<String>,
    private val state3: MutableState<String>,
    private val classId: Int
) : Function0<Unit> {
    override fun invoke() {
        when (classId) {
            0 -> {
                state.value = item.id
                state1.value = item.category
                state2.value = item.route
                // The price is stored with toString, not with two-decimal formatting, so 4.5
                // becomes "4.5".
                state3.value = item.price.toString()
            }
            else -> {
                state.value = item.id
                state1.value = item.category
                state2.value = item.route
                state3.value = item.price.toString()
            }
        }
    }
}
