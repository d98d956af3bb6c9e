package com.tordetix.v1

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * The home's MANAGER key: a manager's PIN (unless a manager is signed in), then the manager tools
 * ([SuggestManagerSwitch2]). Of their picks, 86 ITEMS opens the sold-out list
 * ([SoldOutDialogContent]), NO SALE opens the drawer with a reason ([NoSaleDialog]) and
 * GIFT CARDS the gift-card dialog ([GiftCardsDialog]), PAUSE / BUSY the rush switches ([RushDialog]),
 * GENERAL REFUND money back without a sale ([GeneralRefundDialog]), TRAINING MODE its start ([TrainingStartDialog]),
 * REPRINT CASHIER / BANK OUT the outs of any day ([OutsReprintDialog]), VOIDS, REFUNDS & DISCOUNTS their report
 * ([AdjustmentsReportDialog]), BACKUP SERVER NOW a backup of the store server ([ServerBackupDialog]), EMPLOYEES • TIME CLOCK the
 * employees with their time clock and payroll reports ([EmployeesAdminDialog]), END OF DAY the X / Z ([EndOfDayDialog], whose Z
 * signs this device out), CASHIER SHIFT REPORTS the drawer reports ([ShiftReportsDialog]),
 * LOYALTY MEMBERS the rewards members ([LoyaltyMembersDialog]), STORE SETTINGS the restaurant-wide
 * settings ([OfflineDialogLambda] kind 1, [StoreSettingsDialog]), CLEAR ALL TEST DATA leaves them for the
 * test reset ([testReset]), THIS DEVICE SETUP its list
 * ([DeviceSetupDialog]), whose STATION SETTINGS and CASH DRAWER & KITCHEN PRINT SETTINGS open this register's
 * settings ([StationSettingsPanel], [DrawerSettingsDialog]),
 * PRINTERS the printer list ([PrinterManager]) and USE THIS TABLET AS its screen kinds ([CustomerDisplaySetupDialog]);
 * closing either comes back to the tools.
 */
@Composable
fun ManagerDialog(db: TordetixDb, menu: List<MenuItem>, close: () -> Unit, onSignOut: () -> Unit, testReset: () -> Unit) {
    val scope = rememberCoroutineScope()
    val allowed = remember { mutableStateOf(Staff.isManagerNow()) }
    if (!allowed.value) {
        ManagerPinOnlyDialog("MANAGER TOOLS • MANAGER PIN", close, managerOnly = true) { allowed.value = true }
        return
    }
    val tool = remember { mutableStateOf<Any?>("") }
    val back = { tool.value = "" }
    // The tools' dialogs open through the first commit's chooser [HostLambda4], each by its kind.
    when (tool.value) {
        "86ITEMS" -> Dialog(back, DialogProperties(usePlatformDefaultWidth = false)) {
            val options = remember { db.modifierGroups().flatMap { db.modifierOptions(it.id) } }
            val busy = remember { mutableStateOf(false) }
            // What the store server has sold out now, read as the list opens.
            LaunchedEffect(Unit) { soldOutDialogEffect(db, scope, busy) }
            SoldOutDialogContent(
                menu, options, scope, db, back, remember { mutableStateOf("") }, remember { mutableStateOf(false) },
                busy, remember { mutableStateOf<Any?>(null) }, 0,
            )()
        }
        "NOSALE" -> NoSaleDialog(db, { db.printers().firstOrNull { it.role == "Receipt" } }, back)
        "GIFTCARDS" -> HostLambda4(db, back, 6)()
        "Z" -> MainActivityLambda193(db, false, back, onSignOut)()
        "REPORTS" -> HostLambda4(db, back, 12)()
        "LOYALTY" -> HostLambda4(db, back, 11)()
        "HOUSE" -> HostLambda4(db, back, 24)()
        "DEVICESETUP" -> DeviceSetupDialog(back) { tool.value = it }
        "TESTRESET" -> LaunchedEffect(Unit) { testReset() }
        "STORE" -> OfflineDialogLambda(db, { db.printers().first { it.role == "Receipt" } }, back, 1)()
        "PRINTERS" -> HostLambda4(db, back, 16)()
        "STATION" -> HostLambda4(db, back, 15)()
        "KDSSETTINGS" -> HostLambda4(db, back, 18)()
        "DISPLAY" -> HostLambda4(db, back, 3)()
        "PAUSE" -> HostLambda4(db, back, 27)()
        "REFUND" -> HostLambda4(db, back, 20)()
        "TRAINING" -> TablesLambda1(db, close, 5)()
        "REPRINT" -> HostLambda4(db, back, 26)()
        "ADJUSTMENTS" -> HostLambda4(db, back, 8)()
        "BACKUP" -> HostLambda4(db, back, 10)()
        "TIMECLOCK" -> HostLambda4(db, back, 29)()
        // MENU • EMERGENCY EDIT of THIS DEVICE SETUP: the menu manager, its saves counted as easy edits; its
        // close key is the easy edit's ✕ (ComposableSingletons$EasyEditKt).
        "MENUDEVICE" -> Dialog(back, DialogProperties(usePlatformDefaultWidth = false)) {
            Surface(Modifier.fillMaxSize()) {
                Column {
                    TextButton(back, content = `ComposableSingletons$EasyEditKt`.lambda_1)
                    MainActivityLambda183(db, remember { mutableStateListOf<Dept>() }, { EasyEdit.saved++ }, Staff.sessionPin.orEmpty())()
                }
            }
        }
        else -> Dialog(close, DialogProperties(usePlatformDefaultWidth = false)) { SuggestManagerSwitch2(tool, 10)() }
    }
}

/** NO SALE: the drawer of [printer] opens with a reason ([NoSaleDialogContent]), then the dialog
 *  closes; BACK (the manager tools' label, [ComposableSingletonsManagerTools]) closes it. */
@Composable
fun NoSaleDialog(db: TordetixDb, printer: () -> PrinterConfig?, close: () -> Unit) {
    val scope = rememberCoroutineScope()
    val step = remember { mutableStateOf<Any?>(0) }
    val reason = remember { mutableStateOf<Any?>("") }
    val error = remember { mutableStateOf<Any?>("") }
    val drawer = {
        val p = printer()
        error.value = if (p == null) "No receipt printer" else openDrawer(p, db).exceptionOrNull()?.message ?: ""
        if (error.value == "") close()
    }
    AlertDialog(
        close,
        confirmButton = { NoSaleDialogContent(scope, db, drawer, step, remember { mutableStateOf<Any?>("") }, error, reason, 0).Content() },
        dismissButton = { TextButton(close, content = ComposableSingletonsManagerTools.lambda_2) },
        title = { Text("NO SALE") },
        text = {
            Column {
                PosOutlinedTextField(reason.value as String, { reason.value = it }, { Text("Reason") }, Modifier.fillMaxWidth())
                if (error.value != "") Text(error.value as String, color = Look.red)
            }
        },
    )
}
