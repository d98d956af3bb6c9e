/*
 * Adapts a string callback to paidOnTableBarFinish, passing the stored scope, states, loader,
 * database and label together with the string it receives. Both classId branches make the
 * identical call, so classId does not change what happens.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class PaidOnTableBarFinishAction(
    private val scope: CoroutineScope,
    private val actionState: MutableState<Any?>,
    private val busyState: MutableState<Any?>,
    private val loaded: Function1<Any?, Unit>,
    private val db: TordetixDb,
    private val label: String,
    private val classId: Int
) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        when (classId) {
            0 -> {
                AppInfo.paidOnTableBarFinish(scope, actionState, busyState, loaded, db, label, p1)
                return Unit
            }
            else -> {
                AppInfo.paidOnTableBarFinish(scope, actionState, busyState, loaded, db, label, p1)
                return Unit
            }
        }
    }
}
