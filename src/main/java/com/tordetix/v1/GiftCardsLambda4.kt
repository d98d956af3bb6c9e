/*
 * Clears the error, records who authorised the gift card discount, then passes all of its values
 * to Offers.giftCardsDialogPay.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope

class GiftCardsPayAction(val amountCents: Long, val changeCents: Long, val errorMsg: MutableState<Any?>, val state2: MutableState<Any?>, val state3: MutableState<Any?>, val state4: MutableState<Any?>, val state5: MutableState<Any?>, val state6: MutableState<Any?>, val state7: MutableState<Any?>, val state8: MutableState<Any?>, val state9: MutableState<Any?>, val state10: MutableState<Any?>, val state11: MutableState<Any?>, val state12: MutableState<Any?>, val list: SnapshotStateList<Any?>, val discount: GiftDiscountState, val db: TordetixDb, val referenceNo: String, val scope: CoroutineScope) : Function0<Unit> {
    override fun invoke() {
        errorMsg.value = null
        val approver = Employees.lastApprover
        // Uses the last approver first, then the current employee's short name, and finally
        // "Manager" when both are blank or there is no current employee.
        discount.by = approver.takeIf { it.isNotBlank() } ?: Employees.current?.let { Employees.shortName(it) }.orEmpty().ifBlank { "Manager" }
        // errorMsg is passed second here, after state2.
        Offers.giftCardsDialogPay(amountCents, changeCents, state2, errorMsg, state3, state4, state5, state6, state7, state8, state9, state10, state11, state12, list, discount, db, referenceNo, scope)
    }
}
