package com.tordetix.v1

import androidx.compose.runtime.MutableState

// Click handlers that store the item, or its id, in the given state.
internal class SoldOutLayerLambda(private val classId: Int, private val item: MenuItem, private val state: MutableState<Any?>) : () -> Unit {
    override fun invoke() {
        // Classes 0 and 1 both store the whole item; any other class stores only its id.
        when (this.classId) {
            0 -> state.value = item
            1 -> state.value = item
            else -> state.value = item.id
        }
    }
}
