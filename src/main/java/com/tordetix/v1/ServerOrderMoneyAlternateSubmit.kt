/*
 * Submit action for the server order money dialog that sets flagState to false, puts
 * Staff.approverToken into approverState regardless of staff, empties textState and then calls
 * ServerOrderMoneyDialog$submit with the captured state and order values.
 */
package com.tordetix.v1

class ServerOrderMoneyAlternateSubmit(val flagState: androidx.compose.runtime.MutableState<kotlin.Boolean>, val approverState: androidx.compose.runtime.MutableState<kotlin.String?>, val textState: androidx.compose.runtime.MutableState<kotlin.String>, val stateA: androidx.compose.runtime.MutableState<kotlin.Any?>, val stateB: androidx.compose.runtime.MutableState<kotlin.Any?>, val stateC: androidx.compose.runtime.MutableState<kotlin.Any?>, val stateD: androidx.compose.runtime.MutableState<kotlin.Any?>, val stateE: androidx.compose.runtime.MutableState<kotlin.Any?>, val stateF: androidx.compose.runtime.MutableState<kotlin.Any?>, val stateG: androidx.compose.runtime.MutableState<kotlin.Any?>, val db: TordetixDb, val label: kotlin.String, val note: kotlin.String, val extra: kotlin.String, val onDone: (ServerOrderPaymentResult) -> Unit, val scope: kotlinx.coroutines.CoroutineScope, val order: org.json.JSONObject, val flag: kotlin.Boolean) : Function0<Unit> {
	 override fun invoke(): Unit
 {
	flagState.value = false
	approverState.value = Staff.approverToken
	textState.value = ""
	// The resets run first, so submit reads the new approver and the empty text; textState goes in
	// the second slot, where ServerOrderMoneySubmitAction passes stateB.
	`ServerOrderMoneyDialog$submit`(stateA, textState, stateB, stateC, stateD, approverState, stateE, stateF, stateG, flagState, db, label, note, extra, onDone, scope, order, flag)
}
}
