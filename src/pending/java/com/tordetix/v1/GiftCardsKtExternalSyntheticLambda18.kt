package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

public final /* synthetic */ class GiftCardsKtExternalSyntheticLambda18(
    private val db: TordetixDb,
    private val label: String,
    flags: Int,
    private val /* synthetic */ classId: Int
) : (ComposerImpl, Int) -> Unit {
    override fun invoke(
        composer: ComposerImpl,
        changed: Int
    ) {
        when (classId) {
            0 -> {
                // The changed argument is not used; flags come from the constant 1 on every call.
                // Both ids compose GiftSellState with the same db and label.
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
                Offers.GiftSellState(db, label, composer, updateChangedFlags)
            }
            else -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
                Offers.GiftSellState(db, label, composer, updateChangedFlags)
            }
        }
    }
}
