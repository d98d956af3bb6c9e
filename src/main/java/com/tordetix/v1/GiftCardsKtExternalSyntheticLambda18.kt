package com.tordetix.v1

import androidx.compose.runtime.Composable

public final /* synthetic */ class GiftCardsKtExternalSyntheticLambda18(
    private val db: TordetixDb,
    private val label: String,
    private val /* synthetic */ classId: Int
) {
    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> {
                // Both ids compose GiftSellState with the same db and label.
                Offers.GiftSellState(db, label)
            }
            else -> {
                Offers.GiftSellState(db, label)
            }
        }
    }
}
