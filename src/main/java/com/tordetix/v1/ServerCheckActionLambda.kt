/*
 * Acts as a click handler that chooses one of two coroutine actions by the integer it was built
 * with and launches it in the given scope. Both paths set a busy flag to true before launching.
 * The same constructor states are passed under different parameter names in each path, so what
 * each argument means depends on the branch.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.UUID

class ServerCheckActionLambda(
    private val classId: Int,
    private val check: JSONObject,
    private val scope: CoroutineScope,
    private val state: MutableState<Any?>,
    private val connection: LocalServerApi.Connection,
    private val station: String,
    private val state1: MutableState<Any?>,
    private val state2: MutableState<Any?>,
    private val state3: MutableState<Any?>,
    private val state4: MutableState<Any?>,
    private val state5: MutableState<Any?>
) : Function0<Unit> {
    override fun invoke() {
        // Only 0 selects the first action; every other value, negative ones included, takes the
        // else branch.
        when (classId) {
            // [state] is the busy flag here; the request gets a fresh id.
            0 -> {
                // A new id is made on each invocation, so repeated clicks launch blocks with
                // different ids.
                val requestId = UUID.randomUUID().toString()
                state.value = true
                scope.launch(
                    block = CheckWrapper(
                        state = state1,
                        showDisposition = state2,
                        showNewLine = state3,
                        totalCents = state4,
                        activeRole = state5,
                        showMethodPicker = state,
                        connection = connection,
                        actionConfirmed = requestId,
                        station = station,
                        check = check
                    )
                )
            }

            // [state] holds the text to send and [state1] is the busy flag.
            else -> {
                // The cast throws if the state holds null or a non-string value, before the busy
                // flag is set or anything is launched.
                val pinSubmitted = state.value as String
                state1.value = true
                scope.launch(
                    block = ServerSendBlock(
                        showSplit = state2,
                        pinSubmitted = state,
                        pinError = state3,
                        showCompAudit = state4,
                        compAuditReason = state5,
                        busy = state1,
                        connection = connection,
                        station = station,
                        liveCheckId = pinSubmitted,
                        check = check
                    )
                )
            }
        }
    }
}
