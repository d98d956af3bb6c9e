/*
 * Forwards a receipt choice to custReceipt together with the tax rate, checkout and home state,
 * banner, tax exemption, db, send state, scope and sign-out callback. Its fields are fixed at
 * construction, so a changed tax rate takes effect only when a new instance is built.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

class ReceiptChoiceLambda(
    private val state: com.tordetix.v1.PosState,
    private val db: TordetixDb,
    private val receiptSend: ReceiptSendState,
    private val scope: CoroutineScope,
    private val onSignOut: () -> Unit,
    private val checkoutStage: MutableState<String?>,
    private val workspace: MutableState<Pair<String?, Int?>?>,
    private val homeVisible: MutableState<Boolean?>,
    private val banner: MutableState<String?>,
    private val tax: Double,
    private val taxExempt: MutableState<Boolean>,
) : Function1<String, Unit> {
    override fun invoke(choice: String) {
        custReceipt(
            tax,
            checkoutStage,
            workspace,
            homeVisible,
            banner,
            taxExempt,
            state,
            db,
            receiptSend,
            choice,
            onSignOut,
            scope,
        )
    }
}
