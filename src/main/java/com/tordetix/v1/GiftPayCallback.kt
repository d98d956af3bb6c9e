/*
 * Wraps the gift card payment as a no-argument callback. GiftPayCallback holds the sale amounts,
 * form fields, payment dialog flags, cart, discount state, database and coroutine scope. When
 * invoked, it hands all of them to Offers.GiftCardsDialog$pay.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.CoroutineScope

internal class GiftPayCallback(
    private val label: String,   private val db: TordetixDb,   private val disc: GiftDiscountState,   private val cents: Long,   private val scope: CoroutineScope,   private val faceValue: MutableState<*>,   private val customAmt: MutableState<*>,   private val senderName: MutableState<*>,   private val senderEmail: MutableState<*>,   private val senderPhone: MutableState<*>,   private val toName: MutableState<*>,   private val cart: SnapshotStateList<*>,   private val totalCents: Long,   private val payCash: MutableState<*>,   private val payOp: MutableState<*>,   private val payCount: MutableState<*>,   private val keys: MutableState<*>,   private val showPay: MutableState<*>,   private val showCard: MutableState<*>,
) : Function0<Unit> {
    /**
     * Arguments are passed by position, and many share the type MutableState<*>, so swapping two
     * of them here would still compile.
     */
    override fun invoke() {
        Offers.`GiftCardsDialog$pay`(
            cents, totalCents,
            faceValue, customAmt, senderName, senderEmail, senderPhone, toName,
            payCash, payOp, payCount, keys, showPay, showCard,
            cart, disc, db, label, scope,
        )
    }
}
