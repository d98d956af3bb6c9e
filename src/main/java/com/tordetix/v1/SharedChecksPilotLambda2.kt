/*
 * A search click handler whose variant chooses between sharedChecksPilotSearch (0) and
 * sharedOrderEntrySearch (any other value). Both receive the same connection, station, selection,
 * list and busy states. Busy is set before the coroutine launches, and clearing it is left to the
 * search function.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

internal class SharedChecksPilotLambda2 internal constructor(
    private val scope: CoroutineScope,
    private val busy: MutableState<Boolean>,
    private val connection: LocalServerApi.Connection,
    private val station: String,
    private val selected: MutableState<JSONObject?>,
    private val checks: MutableState<JSONArray?>,
    private val variant: Int
) : () -> Unit {
    override fun invoke() {
        // 0: shared checks pilot dialog, otherwise shared order entry dialog
        when (variant) {
            0 -> {
                busy.value = true
                // The launched search gets busy so it can lower the flag when it finishes.
                scope.launch { sharedChecksPilotSearch(connection, station, selected, checks, busy) }
            }
            else -> {
                busy.value = true
                scope.launch { sharedOrderEntrySearch(connection, station, selected, checks, busy) }
            }
        }
    }
}
