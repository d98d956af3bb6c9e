/*
 * Packages the save step of the card-tips dialog as a no-argument function object, so UI code can
 * take it as a callback. The public constructor that is called fixes the private kind: kind 0
 * carries a dialog flag and no receipt, and kind 1 carries a receipt and no dialog flag. invoke
 * calls myCardTipsDialogSave with the shared tip, employee and extra states, and the two kinds
 * differ only in the approver, the receipt and the final boolean.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class CardTipsSaveAction private constructor(
    private val kind: Int,
    private val index: Int,
    private val dialogOpen: androidx.compose.runtime.MutableState<Boolean>?,
    private val tipText: androidx.compose.runtime.MutableState<String>,
    private val tipAmount: androidx.compose.runtime.MutableState<Int?>,
    private val tipSaved: androidx.compose.runtime.MutableState<Boolean?>,
    private val employeeName: androidx.compose.runtime.MutableState<String?>,
    private val extra: androidx.compose.runtime.MutableState<String?>,
    private val db: TordetixDb,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val receipt: JSONObject?,
) : () -> Unit {
    constructor(
        index: Int,
        dialogOpen: MutableState<Boolean>,
        tipText: MutableState<String>,
        tipAmount: MutableState<Int?>,
        tipSaved: MutableState<Boolean?>,
        employeeName: MutableState<String?>,
        extra: MutableState<String?>,
        db: TordetixDb,
        scope: CoroutineScope,
    ) : this(0, index, dialogOpen, tipText, tipAmount, tipSaved, employeeName, extra, db, scope, null)

    /**
     * Takes the same states in a different order, with the receipt first, and passes them on in
     * the primary order with kind 1 and a null dialog flag.
     */
    constructor(
        receipt: JSONObject,
        index: Int,
        scope: CoroutineScope,
        tipText: MutableState<String>,
        tipAmount: MutableState<Int?>,
        tipSaved: MutableState<Boolean?>,
        db: TordetixDb,
        employeeName: MutableState<String?>,
        extra: MutableState<String?>,
    ) : this(1, index, null, tipText, tipAmount, tipSaved, employeeName, extra, db, scope, receipt)

    override operator fun invoke() {
        when (this.kind) {
            // Closes the dialog and saves with the last approver
            0 -> {
                // The dialog is closed before the save call starts, not after it returns.
                this.dialogOpen?.value = false
                // Employees.lastApprover is read when invoke runs, not when the action is built.
                myCardTipsDialogSave(this.index, this.scope, this.tipText, this.tipAmount, this.tipSaved, this.db, this.employeeName, this.extra, Employees.lastApprover, null, false)
            }
            // Saves against the given receipt without an approver
            else -> myCardTipsDialogSave(this.index, this.scope, this.tipText, this.tipAmount, this.tipSaved, this.db, this.employeeName, this.extra, "", this.receipt, true)
        }
    }
}
