/*
 * Adapts a no-argument callback to paidOnTableBarStart, passing the stored scope, states, loader
 * and save function. classId picks the action label sent: 0 gives "VOID PAYMENT", and any other
 * value gives "TIP".
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class PaidOnTableBarStartAction(
    private val scope: CoroutineScope,
    private val actionState: MutableState<Any?>,
    private val msgState: MutableState<Any?>,
    private val loaded: Function1<Any?, Unit>,
    private val save: suspend () -> Any?,
    private val busyState: MutableState<Any?>,
    private val classId: Int
) : Function0<Unit> {
    override fun invoke() {
        when (classId) {
            0 -> {
                AppInfo.paidOnTableBarStart(scope, actionState, msgState, loaded, save, busyState, "VOID PAYMENT")
                return Unit
            }
            else -> {
                AppInfo.paidOnTableBarStart(scope, actionState, msgState, loaded, save, busyState, "TIP")
                return Unit
            }
        }
    }
}
