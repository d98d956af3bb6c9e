/*
 * Invoke returns as soon as it has launched, so any work with db and onDone runs later inside the
 * launched body, not during the click itself.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

// Click handler that starts a coroutine; classId picks the screen it belongs to.
class DriverKtExternalSyntheticLambda1(
    @JvmField val classId: Int,
    @JvmField val state: MutableState<Any?>,
    @JvmField val otherState: MutableState<Any?>,
    @JvmField val db: TordetixDb,
    @JvmField val onDone: Function0<*>,
    @JvmField val scope: CoroutineScope
) : Function0<Unit> {

    /**
     * Callers that omit classId get 0, the driver runs body.
     */
    constructor(
        state: MutableState<Any?>,
        otherState: MutableState<Any?>,
        db: TordetixDb,
        onDone: Function0<*>,
        scope: CoroutineScope
    ) : this(0, state, otherState, db, onDone, scope)

    override fun invoke() {
        when (classId) {
            0 -> {
                JobKt.`launch$default`(
                    scope, null,
                    `DriverKt$DriverRuns$3$1$2$1$1`(state, otherState, db, null, onDone), 3
                )
            }
            1 -> {
                // A null value launches nothing, so the click does nothing. A value that is not a
                // JSONObject throws ClassCastException here.
                val value = state.value as JSONObject?
                if (value != null) {
                    JobKt.`launch$default`(
                        scope, null,
                        `CheckoutKt$CheckoutOptionsDialog$2$1$1$1`(db, value, onDone, state, otherState, null),
                        3
                    )
                }
            }
            else -> {
                // The message is set before the launch so it shows while the body runs. This body
                // takes otherState first and state second, the reverse of the order used for id 0.
                state.value = "Checking the name..."
                JobKt.`launch$default`(
                    scope, null,
                    `HandheldKt$HandheldNameDialog$1$1$1$1`(otherState, state, db, null, onDone), 3
                )
            }
        }
    }
}
