/*
 * Builds the click handler for a reprint row. It records the row's detail as the busy selection,
 * clears the error and open states, and then launches openOutsReprint with them in the given
 * scope.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class HandheldRecallOutsReprint(
    private val busy: MutableState<JSONObject?>,
    private val error: MutableState<String>,
    private val open: MutableState<String>,
    private val db: TordetixDb,
    private val scope: CoroutineScope,
    private val detail: JSONObject,
) : () -> Unit {
    override fun invoke() {
        busy.value = detail
        error.value = ""
        open.value = ""
        // The states are reset synchronously before the launch, so values left from an earlier
        // click are gone before the coroutine runs.
        scope.launch { openOutsReprint(error, open, db, detail) }
    }
}

/** The click of a REPRINT row ([cashierOrderRow]): [detail] picked into [busy] and its paper opened. */
internal fun handheldRecall(
    busy: MutableState<JSONObject?>, error: MutableState<String>, open: MutableState<String>,
    db: TordetixDb, scope: CoroutineScope, detail: JSONObject,
): () -> Unit = HandheldRecallOutsReprint(busy, error, open, db, scope, detail)
