/*
 * Maps a numeric kind to one dialog or screen composable and passes each one the same database and
 * no-argument callback. Kind is fixed for each instance, so the choice stays the same across
 * recompositions. What the callback means depends on each composable.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable

internal class HostLambda4(
    private val db: TordetixDb,
    private val callback: () -> Unit,
    private val kind: Int,
) {

    /**
     * Any kind outside 0 to 28, including a negative one, opens Qr.EmployeesAdminDialog
     * instead of failing.
     */
    @Composable
    operator fun invoke() =
        when (kind) {
        // Kind 0 opens HostDialog. Renumbering these branches changes which screen each caller's
        // number opens.
        0 ->
            HostDialog(
                db, callback,
            )
        1 ->
            AppInfo.CheckoutOptionsDialog(
                db, callback,
            )
        // Kind 2 shows the customer display header rather than a setup dialog.
        2 ->
            AppInfo.CustomerDisplayHeader(
                db, callback,
            )
        3 ->
            AppInfo.CustomerDisplaySetupDialog(
                db, callback,
            )
        // Kind 4 renders the same dialog as kind 3, so either number opens customer display setup.
        4 ->
            AppInfo.CustomerDisplaySetupDialog(
                db, callback,
            )
        5 ->
            AppInfo.FutureOrdersDialog(
                db, callback,
            )
        6 ->
            Offers.GiftCardsDialog(
                db, callback,
            )
        7 ->
            HandheldNameDialog(
                db, callback,
            )
        8 ->
            AdjustmentsReportDialog(
                db, callback,
            )
        9 ->
            LiveChecksV2Dialog(
                db, callback,
            )
        10 ->
            ServerBackupDialog(
                db, callback,
            )
        11 ->
            Offers.LoyaltyMembersDialog(
                db, callback,
            )
        12 ->
            ShiftReportsDialog(
                db, callback,
            )
        // Kind 13 renders CustomerDisplayScreen, which is separate from the setup dialog at kinds
        // 3 and 4.
        13 ->
            CustomerDisplayScreen(
                db, callback,
            )
        14 ->
            LiveChecksAndroidPilotDialog(
                db, callback,
            )
        15 ->
            StationSettingsPanel(
                db, callback,
            )
        16 ->
            PrinterManager(
                db, callback,
            )
        17 ->
            MasterMenuPreviewDialog(
                db, callback,
            )
        18 ->
            DrawerSettingsDialog(
                db, callback,
            )
        19 ->
            SharedChecksPilotDialog(
                db, callback,
            )
        20 ->
            GeneralRefundDialog(
                db, callback,
            )
        // Kind 21 duplicates kind 20, and both open the general refund dialog.
        21 ->
            GeneralRefundDialog(
                db, callback,
            )
        22 ->
            LanServerSettingsDialog(
                db, callback,
            )
        23 ->
            MenuTaxonomyManager(
                db, callback,
            )
        24 ->
            HouseAccountsManager(
                db, callback,
            )
        25 ->
            ServerChecksInRecallDialog(
                db, callback,
            )
        26 ->
            Offers.OutsReprintDialog(
                db, callback,
            )
        27 ->
            RushDialog(
                db, callback,
            )
        // 28 is the highest explicit kind, so 29 and above fall through to the else branch.
        28 ->
            SoldOutDialog(
                db, callback,
            )
        else ->
            Qr.EmployeesAdminDialog(
                db, callback,
            )
    }
}
