/*
 * Builds pay-panel click handlers that validate their inputs before acting.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

/**
 * Confirms only when the available balance covers the amount, with 0.001 slack, so 9.9995
 * available still passes a 10.00 charge; the amount is passed twice.
 */
internal fun houseAccountAction(account: TordetixDb.HouseAccount, amount: Double, onConfirm: (String, Double, Double) -> Unit, accLabel: String): () -> Unit = {
    if (account.available + 0.001 >= amount) onConfirm(accLabel, amount, amount) }

/**
 * Checks amount, then reason; only success clears the message and sets approved.
 */
internal fun refundAction(amount: Double, message: MutableState<String?>, reason: MutableState<String>, approved: MutableState<Boolean>): () -> Unit = {
    if (amount <= 0) message.value = "Enter a valid refund amount"
    else if (reason.value.isNotBlank()) { message.value = ""; approved.value = true }
    else message.value = "Enter a refund reason" }
