package com.tordetix.v1

import androidx.compose.runtime.Composable

// Restart lambda shared by several db-taking composables; classId picks the one to re-run.
public class WordsExternalSyntheticLambda0(
    val db: TordetixDb,
    val classId: Int
) {

    /**
     * Re-runs the chosen composable with the captured db.
     */
    @Composable
    operator fun invoke() {
        when (classId) {
            // Several ids share a target, and any id outside 0–18 falls back to LangPicker.
            0 -> Qr.LangPicker(db)
            1 -> AppInfo.DispatchOverlay(db)
            2 -> AppInfo.DispatchOverlay(db)
            3 -> AppInfo.FsAlerts(db)
            4 -> AppInfo.FsAlerts(db)
            5 -> AppInfo.FutureOrdersHost(db)
            6 -> ResAlerts(db)
            7 -> ItemCountLayer(db)
            8 -> ItemCountLayer(db)
            9 -> ItemCountLayer(db)
            10 -> ItemCountLayer(db)
            11 -> Offers.LoyaltyCardBar(db)
            12 -> Offers.LoyaltyCardBar(db)
            13 -> Offers.OfflineBar(db)
            14 -> Offers.OfflineBar(db)
            15 -> RewardsSignupDevice(db)
            16 -> SoldOutLayer(db)
            17 -> SoldOutLayer(db)
            18 -> Qr.StoreHubRescue(db)
            else -> Qr.LangPicker(db)
        }
    }
}
