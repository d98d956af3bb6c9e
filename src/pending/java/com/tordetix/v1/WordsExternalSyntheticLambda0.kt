package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

// Restart lambda shared by several db-taking composables; classId picks the one to re-run.
public class WordsExternalSyntheticLambda0(
    val db: TordetixDb,
    val changed: Int,
    val classId: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Called by the composer to re-run the chosen composable with the captured db. p2 is not read.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as ComposerImpl
        when (classId) {
            // Setting bit 0 of the changed flags forces the re-run to recompose instead of
            // skipping. Several ids share a target, and any id outside 0–18 falls back to
            // LangPicker.
            0 -> Qr.LangPicker(db, composer, AnchoredGroupPath.updateChangedFlags(changed or 1))
            1 -> AppInfo.DispatchOverlay(db, composer, AnchoredGroupPath.updateChangedFlags(changed or 1))
            2 -> AppInfo.DispatchOverlay(db, composer, AnchoredGroupPath.updateChangedFlags(changed or 1))
            3 -> AppInfo.FsAlerts(db, composer, AnchoredGroupPath.updateChangedFlags(changed or 1))
            4 -> AppInfo.FsAlerts(db, composer, AnchoredGroupPath.updateChangedFlags(changed or 1))
            5 -> AppInfo.FutureOrdersHost(db, composer, AnchoredGroupPath.updateChangedFlags(changed or 1))
            6 -> ResAlerts(db, composer, AnchoredGroupPath.updateChangedFlags(changed or 1))
            7 -> ItemCountLayer(db, composer, AnchoredGroupPath.updateChangedFlags(changed or 1))
            8 -> ItemCountLayer(db, composer, AnchoredGroupPath.updateChangedFlags(changed or 1))
            9 -> ItemCountLayer(db, composer, AnchoredGroupPath.updateChangedFlags(changed or 1))
            10 -> ItemCountLayer(db, composer, AnchoredGroupPath.updateChangedFlags(changed or 1))
            11 -> Offers.LoyaltyCardBar(db, composer, AnchoredGroupPath.updateChangedFlags(changed or 1))
            12 -> Offers.LoyaltyCardBar(db, composer, AnchoredGroupPath.updateChangedFlags(changed or 1))
            13 -> Offers.OfflineBar(db, composer, AnchoredGroupPath.updateChangedFlags(changed or 1))
            14 -> Offers.OfflineBar(db, composer, AnchoredGroupPath.updateChangedFlags(changed or 1))
            15 -> RewardsSignupDevice(db, composer, AnchoredGroupPath.updateChangedFlags(changed or 1))
            16 -> SoldOutLayer(db, composer, AnchoredGroupPath.updateChangedFlags(changed or 1))
            17 -> SoldOutLayer(db, composer, AnchoredGroupPath.updateChangedFlags(changed or 1))
            18 -> Qr.StoreHubRescue(db, composer, AnchoredGroupPath.updateChangedFlags(changed or 1))
            else -> Qr.LangPicker(db, composer, AnchoredGroupPath.updateChangedFlags(changed or 1))
        }
        // Always returns Unit and discards whatever the composable produced.
        return Unit
    }
}
