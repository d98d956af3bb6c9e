package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

// Restart lambda shared by several composables; classId picks the one to recompose.
// The changed constructor argument is not read.
class DriverKtExternalSyntheticLambda0(
    @JvmField val db: TordetixDb,
    changed: Int,
    @JvmField val classId: Int
) : Function2<ComposerImpl, Int, Unit> {

    override fun invoke(composer: ComposerImpl, changed: Int) {
        // Several ids lead to the same call: 2–4 DeviceLockPanel, 6–7 NetLockGate, 8–10
        // OfflineZEntry, 11–12 ScreenSaverLayer, 14–15 StoreHubBackupTick, 16–18 SupportScreenAsk.
        when (classId) {
            0 -> {
                // Recomposes the app root with the stored db. The incoming changed argument is
                // never read, so every branch builds its flags from a fixed value.
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(9)
                DriverKt.DriverApp(db, composer, updateChangedFlags)
            }
            1 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(9)
                AppInfo.TorvizoCardPanel(db, composer, updateChangedFlags)
            }
            2 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(9)
                AppInfo.DeviceLockPanel(db, composer, updateChangedFlags)
            }
            3 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(9)
                AppInfo.DeviceLockPanel(db, composer, updateChangedFlags)
            }
            4 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(9)
                AppInfo.DeviceLockPanel(db, composer, updateChangedFlags)
            }
            5 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(9)
                Offers.LookSendButton(db, composer, updateChangedFlags)
            }
            6 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(9)
                Offers.NetLockGate(db, composer, updateChangedFlags)
            }
            7 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(9)
                Offers.NetLockGate(db, composer, updateChangedFlags)
            }
            8 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(9)
                Offers.OfflineZEntry(db, composer, updateChangedFlags)
            }
            9 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(9)
                Offers.OfflineZEntry(db, composer, updateChangedFlags)
            }
            10 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(9)
                Offers.OfflineZEntry(db, composer, updateChangedFlags)
            }
            11 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(9)
                Qr.ScreenSaverLayer(db, composer, updateChangedFlags)
            }
            12 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(9)
                Qr.ScreenSaverLayer(db, composer, updateChangedFlags)
            }
            13 -> {
                // Only SecondScreenContent and TrainingHomeNote pass 1 to updateChangedFlags;
                // every other target passes 9.
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
                Qr.SecondScreenContent(db, composer, updateChangedFlags)
            }
            14 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(9)
                Qr.StoreHubBackupTick(db, composer, updateChangedFlags)
            }
            15 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(9)
                Qr.StoreHubBackupTick(db, composer, updateChangedFlags)
            }
            16 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(9)
                Qr.SupportScreenAsk(db, composer, updateChangedFlags)
            }
            17 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(9)
                Qr.SupportScreenAsk(db, composer, updateChangedFlags)
            }
            18 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(9)
                Qr.SupportScreenAsk(db, composer, updateChangedFlags)
            }
            19 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
                Qr.TrainingHomeNote(db, composer, updateChangedFlags)
            }
            else -> {
                // Any id outside 0–19, including a negative one, ends up here, so id 19 and every
                // unknown id call TrainingHomeNote.
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
                Qr.TrainingHomeNote(db, composer, updateChangedFlags)
            }
        }
    }
}
