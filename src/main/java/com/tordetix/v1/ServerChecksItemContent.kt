/*
 * Builds the composable content for one row of a list of live checks, reading the check at the
 * row's index from the shared list state. An index with no JSON object draws nothing; otherwise a
 * button labelled with the check's id calls a click handler built from the shared states.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONObject

// List row for a live check: one full-width button, disabled while a request is running.
fun ServerChecksItemContent(
    classId: Int,
    scope: CoroutineScope,
    connection: LocalServerApi.Connection,
    checks: MutableState<JSONArray>,
    busy: MutableState<Boolean>,
    selected: MutableState<JSONObject?>,
    status: MutableState<String>
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = checks.value.optJSONObject(index)
    if (item != null) {
        // Reading busy during composition makes the button re-enable when the flag changes.
        val enabled = !busy.value
        val modifier = Modifier.fillMaxWidth(1.0f)
        // The handler is kept across recompositions until scope, connection or item changes.
        val clickFun: () -> Unit = remember(scope, connection, item) {
            ServerCheckClickWrapper(
                scope,
                busy,
                connection,
                item,
                selected,
                status,
                classId
            )
        }
        OutlinedButton(
            onClick = clickFun,
            modifier = modifier,
            enabled = enabled
        ) {
            Text(item.optString("id"))
        }
    }
}
