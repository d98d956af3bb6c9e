/*
 * Holds a database and an integer classId, and on invoke calls one screen composable with that
 * database, picked by classId. Several ids lead to the same screen, so the id tells call sites
 * apart rather than screens. The extension functions at the end let those screens be called on
 * AppInfo, Offers and Qr. Each of them passes only db on.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable

// Restart lambda shared by several composables; classId picks the one to recompose.
class DriverKtExternalSyntheticLambda0(
    @JvmField val db: TordetixDb,
    @JvmField val classId: Int
) {

    @Composable
    operator fun invoke() {
        // Any id outside 0 to 19, negative ones included, falls to else and shows
        // TrainingHomeNote, as 19 does. For example, 25 and -1 both give that screen.
        when (classId) {
            // Recomposes the app root with the stored db.
            0 -> DriverApp(db)
            1 -> AppInfo.TorvizoCardPanel(db)
            // Ids 2, 3 and 4 all make this same call with the same db.
            2 -> AppInfo.DeviceLockPanel(db)
            3 -> AppInfo.DeviceLockPanel(db)
            4 -> AppInfo.DeviceLockPanel(db)
            5 -> Offers.LookSendButton(db)
            6 -> Offers.NetLockGate(db)
            7 -> Offers.NetLockGate(db)
            8 -> Offers.OfflineZEntry(db)
            9 -> Offers.OfflineZEntry(db)
            10 -> Offers.OfflineZEntry(db)
            11 -> Qr.ScreenSaverLayer(db)
            12 -> Qr.ScreenSaverLayer(db)
            13 -> Qr.SecondScreenContent(db)
            14 -> Qr.StoreHubBackupTick(db)
            15 -> Qr.StoreHubBackupTick(db)
            16 -> Qr.SupportScreenAsk(db)
            17 -> Qr.SupportScreenAsk(db)
            18 -> Qr.SupportScreenAsk(db)
            19 -> Qr.TrainingHomeNote(db)
            else -> Qr.TrainingHomeNote(db)
        }
    }
}

// The screens above under the holders this lambda names them by.
@Composable fun AppInfo.TorvizoCardPanel(db: TordetixDb) = com.tordetix.v1.TorvizoCardPanel(db)
@Composable fun AppInfo.DeviceLockPanel(db: TordetixDb) = com.tordetix.v1.DeviceLockPanel(db)
@Composable fun Offers.NetLockGate(db: TordetixDb) = com.tordetix.v1.NetLockGate(db)
@Composable fun Offers.OfflineZEntry(db: TordetixDb) = com.tordetix.v1.OfflineZEntry(db)
@Composable fun Qr.ScreenSaverLayer(db: TordetixDb) = com.tordetix.v1.ScreenSaverLayer(db)
@Composable fun Qr.SecondScreenContent(db: TordetixDb) = com.tordetix.v1.SecondScreenContent(db)
@Composable fun Qr.StoreHubBackupTick(db: TordetixDb) = com.tordetix.v1.StoreHubBackupTick(db)
@Composable fun Qr.SupportScreenAsk(db: TordetixDb) = com.tordetix.v1.SupportScreenAsk(db)
@Composable fun Qr.TrainingHomeNote(db: TordetixDb) = com.tordetix.v1.TrainingHomeNote(db)
