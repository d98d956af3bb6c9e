/*
 * Chooses the hint shown when the recall list has no rows, based on the current message, search
 * query, tab and void toggle, and draws it as muted, padded text.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.OrdersRecallEmptyText(
    message: MutableState<String>,
    query: MutableState<String>,
    tab: MutableState<String>,
    showVoid: MutableState<Boolean>,
) {
    // While an error message is shown, the empty hint stays blank.
    val msg = when {
        message.value.isNotBlank() ->
            ""
        // The checks run in order: a search query beats every tab, OPEN beats the void toggle, and
        // the void toggle beats PAST DATE.
        query.value.isNotBlank() ->
            "No order matches \"${query.value}\""
        tab.value == "OPEN" ->
            "No open orders"
        showVoid.value ->
            "No voided orders"
        tab.value == "PAST DATE" ->
            "No orders that day"
        else ->
            "No orders yet today"
    }
    Text(msg, modifier = Modifier.padding(20.dp), color = Look.muted)
}
