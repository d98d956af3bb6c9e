/*
 * Acts as the submit callback of the future order form and branches on the order type. A DEPOSIT
 * does not save anything here; it only fills the approver state and turns off needsApproval. Any
 * other type reads an approver id once and goes through the same saving-flag reset, error-text
 * reset and FutureOrderDialogSave launch as FutureOrderSaveAction, but with that id as the first
 * argument.
 */
package com.tordetix.v1

import kotlinx.coroutines.launch

/** Clears the error, then records the approver for a DEPOSIT or starts saving the order under the current approver. */
class FutureOrderSubmitAction(
    private val type: String,
    private val errorState: androidx.compose.runtime.MutableState<String?>,
    private val approver: androidx.compose.runtime.MutableState<String>,
    private val needsApproval: androidx.compose.runtime.MutableState<Boolean>,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val isSaving: androidx.compose.runtime.MutableState<Boolean>,
    private val errorText: androidx.compose.runtime.MutableState<String>,
    private val orderId: Long,
    private val days: List<java.util.Calendar>,
    private val customerId: androidx.compose.runtime.MutableState<String?>,
    private val customerName: androidx.compose.runtime.MutableState<String?>,
    private val customerPhone: androidx.compose.runtime.MutableState<String?>,
    private val customerEmail: androidx.compose.runtime.MutableState<String?>,
    private val serviceType: androidx.compose.runtime.MutableState<String?>,
    private val address: androidx.compose.runtime.MutableState<String?>,
    private val summary: androidx.compose.runtime.MutableState<String?>,
    private val dayIndex: androidx.compose.runtime.MutableState<Int?>,
    private val isPm: androidx.compose.runtime.MutableState<Boolean?>,
    private val hour: androidx.compose.runtime.MutableState<Int?>,
    private val minute: androidx.compose.runtime.MutableState<Int?>,
    private val savedId: androidx.compose.runtime.MutableState<String?>,
    private val status: androidx.compose.runtime.MutableState<String?>,
    private val db: TordetixDb,
    private val old: org.json.JSONObject?,
    private val requests: androidx.compose.runtime.MutableState<List<org.json.JSONObject>>,
) : () -> Unit {
    override fun invoke(): Unit {
        // Cleared on both paths, so an error from an earlier attempt does not carry over into this
        // one.
        errorState.value = null
        if (type == "DEPOSIT") {
            // The approver state is also passed to FutureOrderDialogSave by both save actions, so
            // a later save receives the value stored here.
            approver.value = AppInfo.approver()
            needsApproval.value = false
        } else {
            // Passed only as the save's approver id; on this path the approver state itself stays
            // unchanged.
            val approverId = AppInfo.approver()
            isSaving.value = true
            errorText.value = ""
            // The launched block owns the save from here, and invoke returns without waiting for
            // it.
            scope.launch(block = FutureOrderDialogSave(approverId, orderId, days, customerId, customerName, customerPhone, customerEmail, serviceType, address, summary, dayIndex, isPm, hour, minute, savedId, approver, status, db, old, requests, errorState, errorText, isSaving))
        }
    }
}
