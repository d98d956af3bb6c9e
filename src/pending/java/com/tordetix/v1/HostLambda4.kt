package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

/**
 * Renders one dialog composable chosen by kind, and each one gets the same db and callback. The
 * kind numbers are positional, so reordering branches changes which dialog an existing kind value
 * opens.
 */
internal class HostLambda4(
    private val db: TordetixDb,
    private val callback: () -> Unit,
    private val changed: Int,
    private val kind: Int,
) :
    (Any?, Any?) -> Any {

    /**
     * Every branch sets the lowest bit of changed before updateChangedFlags, so 6 becomes 7 and 7
     * stays 7. Any kind outside 0 to 28, including a negative one, opens Qr.EmployeesAdminDialog
     * instead of failing. The first argument must be the ComposerImpl or the cast throws.
     */
    override fun invoke(it: Any?, changedFlags: Any?) =
        when (kind) {
        0 ->
            HostDialog(
                db, callback, it as ComposerImpl,
                AnchoredGroupPath.updateChangedFlags(changed or 1),
            )
        1 ->
            AppInfo.CheckoutOptionsDialog(
                db, callback, it as ComposerImpl,
                AnchoredGroupPath.updateChangedFlags(changed or 1),
            )
        2 ->
            AppInfo.CustomerDisplayHeader(
                db, callback, it as ComposerImpl,
                AnchoredGroupPath.updateChangedFlags(changed or 1),
            )
        3 ->
            AppInfo.CustomerDisplaySetupDialog(
                db, callback, it as ComposerImpl,
                AnchoredGroupPath.updateChangedFlags(changed or 1),
            )
        4 ->
            AppInfo.CustomerDisplaySetupDialog(
                db, callback, it as ComposerImpl,
                AnchoredGroupPath.updateChangedFlags(changed or 1),
            )
        5 ->
            AppInfo.FutureOrdersDialog(
                db, callback, it as ComposerImpl,
                AnchoredGroupPath.updateChangedFlags(changed or 1),
            )
        6 ->
            Offers.GiftCardsDialog(
                db, callback, it as ComposerImpl,
                AnchoredGroupPath.updateChangedFlags(changed or 1),
            )
        7 ->
            HandheldNameDialog(
                db, callback, it as ComposerImpl,
                AnchoredGroupPath.updateChangedFlags(changed or 1),
            )
        8 ->
            AdjustmentsReportDialog(
                db, callback, it as ComposerImpl,
                AnchoredGroupPath.updateChangedFlags(changed or 1),
            )
        9 ->
            LiveChecksV2Dialog(
                db, callback, it as ComposerImpl,
                AnchoredGroupPath.updateChangedFlags(changed or 1),
            )
        10 ->
            ServerBackupDialog(
                db, callback, it as ComposerImpl,
                AnchoredGroupPath.updateChangedFlags(changed or 1),
            )
        11 ->
            Offers.LoyaltyMembersDialog(
                db, callback, it as ComposerImpl,
                AnchoredGroupPath.updateChangedFlags(changed or 1),
            )
        12 ->
            ShiftReportsDialog(
                db, callback, it as ComposerImpl,
                AnchoredGroupPath.updateChangedFlags(changed or 1),
            )
        13 ->
            CustomerDisplayScreen(
                db, callback, it as ComposerImpl,
                AnchoredGroupPath.updateChangedFlags(changed or 1),
            )
        14 ->
            LiveChecksAndroidPilotDialog(
                db, callback, it as ComposerImpl,
                AnchoredGroupPath.updateChangedFlags(changed or 1),
            )
        15 ->
            StationSettingsPanel(
                db, callback, it as ComposerImpl,
                AnchoredGroupPath.updateChangedFlags(changed or 1),
            )
        16 ->
            PrinterManager(
                db, callback, it as ComposerImpl,
                AnchoredGroupPath.updateChangedFlags(changed or 1),
            )
        17 ->
            MasterMenuPreviewDialog(
                db, callback, it as ComposerImpl,
                AnchoredGroupPath.updateChangedFlags(changed or 1),
            )
        18 ->
            DrawerSettingsDialog(
                db, callback, it as ComposerImpl,
                AnchoredGroupPath.updateChangedFlags(changed or 1),
            )
        19 ->
            SharedChecksPilotDialog(
                db, callback, it as ComposerImpl,
                AnchoredGroupPath.updateChangedFlags(changed or 1),
            )
        20 ->
            GeneralRefundDialog(
                db, callback, it as ComposerImpl,
                AnchoredGroupPath.updateChangedFlags(changed or 1),
            )
        21 ->
            GeneralRefundDialog(
                db, callback, it as ComposerImpl,
                AnchoredGroupPath.updateChangedFlags(changed or 1),
            )
        22 ->
            LanServerSettingsDialog(
                db, callback, it as ComposerImpl,
                AnchoredGroupPath.updateChangedFlags(changed or 1),
            )
        23 ->
            MenuTaxonomyManager(
                db, callback, it as ComposerImpl,
                AnchoredGroupPath.updateChangedFlags(changed or 1),
            )
        24 ->
            HouseAccountsManager(
                db, callback, it as ComposerImpl,
                AnchoredGroupPath.updateChangedFlags(changed or 1),
            )
        25 ->
            ServerChecksInRecallDialog(
                db, callback, it as ComposerImpl,
                AnchoredGroupPath.updateChangedFlags(changed or 1),
            )
        26 ->
            Offers.OutsReprintDialog(
                db, callback, it as ComposerImpl,
                AnchoredGroupPath.updateChangedFlags(changed or 1),
            )
        27 ->
            RushDialog(
                db, callback, it as ComposerImpl,
                AnchoredGroupPath.updateChangedFlags(changed or 1),
            )
        28 ->
            SoldOutDialog(
                db, callback, it as ComposerImpl,
                AnchoredGroupPath.updateChangedFlags(changed or 1),
            )
        else ->
            Qr.EmployeesAdminDialog(
                db, callback, it as ComposerImpl,
                AnchoredGroupPath.updateChangedFlags(changed or 1),
            )
    }
}
