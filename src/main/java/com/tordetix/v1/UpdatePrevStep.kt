/*
 * In full-service mode, signs out when the step is SENT or has moved from PAID to MENU. It then
 * records the step for the next call.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

suspend fun updatePrevStep(fs: Boolean, state: HandheldState, db: TordetixDb, scope: CoroutineScope, onSignOut: () -> Unit, prevStep: MutableState<String>) {
    if (fs) if (state.step == "SENT") FullService.signOutAfterOrder(db, scope, onSignOut, true)
    else if (prevStep.value == "PAID" && state.step == "MENU") FullService.signOutAfterOrder(db, scope, onSignOut, true)
    prevStep.value = state.step
}
