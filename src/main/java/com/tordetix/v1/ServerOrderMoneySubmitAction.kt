/*
 * Submit action for the server order money dialog: it sets flagState to false, chooses the
 * approver from the staff check, then hands eighteen captured arguments to
 * ServerOrderMoneyDialog$submit.
 */
package com.tordetix.v1

class ServerOrderMoneySubmitAction(val staffId: kotlin.String, val flagState: androidx.compose.runtime.MutableState<kotlin.Boolean>, val approverState: androidx.compose.runtime.MutableState<kotlin.String?>, val order: org.json.JSONObject, val scope: kotlinx.coroutines.CoroutineScope, val stateA: androidx.compose.runtime.MutableState<kotlin.Any?>, val stateB: androidx.compose.runtime.MutableState<kotlin.Any?>, val db: TordetixDb, val label: kotlin.String, val note: kotlin.String, val extra: kotlin.String, val flag: kotlin.Boolean, val onDone: (ServerOrderPaymentResult) -> Unit, val stateC: androidx.compose.runtime.MutableState<kotlin.Any?>, val stateD: androidx.compose.runtime.MutableState<kotlin.Any?>, val stateE: androidx.compose.runtime.MutableState<kotlin.Any?>, val stateF: androidx.compose.runtime.MutableState<kotlin.Any?>, val stateG: androidx.compose.runtime.MutableState<kotlin.Any?>, val stateH: androidx.compose.runtime.MutableState<kotlin.Any?>, val stateI: androidx.compose.runtime.MutableState<kotlin.Any?>) : Function0<Unit> {
	 override fun invoke(): Unit
 {
	flagState.value = false
	// When Staff.has(staffId) is true, approverState is cleared to null; otherwise it holds
	// Staff.approverToken, the same token ServerOrderMoneyAlternateSubmit sets unconditionally.
	approverState.value = if (Staff.has(staffId)) null else Staff.approverToken
	// Called last so that submit sees flagState already false and the approver just chosen in
	// approverState.
	`ServerOrderMoneyDialog$submit`(stateA, stateB, stateC, stateD, stateE, approverState, stateF, stateG, stateH, stateI, db, label, note, extra, onDone, scope, order, flag)
}
}
