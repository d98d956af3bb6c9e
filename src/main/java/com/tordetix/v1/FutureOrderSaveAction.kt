/*
 * Starts a save of the future order form when invoked as a callback. It sets the saving flag,
 * clears the previous error text, then launches FutureOrderDialogSave in the given scope. It
 * passes every form state along with the isSaving and errorText holders, so the launched block can
 * report through them. invoke returns right after the launch, before the save has finished.
 */
package com.tordetix.v1

import kotlinx.coroutines.launch

/** Starts saving the order without an approver. */
class FutureOrderSaveAction(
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
    private val approver: androidx.compose.runtime.MutableState<String>,
    private val status: androidx.compose.runtime.MutableState<String?>,
    private val db: TordetixDb,
    private val old: org.json.JSONObject?,
    private val requests: androidx.compose.runtime.MutableState<List<org.json.JSONObject>>,
    private val errorState: androidx.compose.runtime.MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        // Set before the launch, so the flag is already true when the coroutine starts running.
        isSaving.value = true
        errorText.value = ""
        // Unlike FutureOrderSubmitAction, no approver id is looked up here; the rest of the
        // arguments are the same in both actions.
        scope.launch(
            block = FutureOrderDialogSave("", orderId, days, customerId, customerName, customerPhone, customerEmail, serviceType, address, summary, dayIndex, isPm, hour, minute, savedId, approver, status, db, old, requests, errorState, errorText, isSaving),
        )
    }
}
