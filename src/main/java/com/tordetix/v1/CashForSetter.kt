package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject

// Marks the order whose cash amount is being entered.
class CashForSetter(private val value: JSONObject, private val cashFor: MutableState<JSONObject?>) : () -> Unit {
    override fun invoke() {
        // Stores this JSONObject reference itself, so later edits to it show through.
        cashFor.value = value
    }
}
