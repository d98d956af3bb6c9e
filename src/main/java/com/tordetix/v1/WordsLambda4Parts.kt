package com.tordetix.v1

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.Dialog

// The no-argument composables that WordsExternalSyntheticLambda4 re-runs by kind, under the
// objects it names them in.

@Composable fun Qr.ScreenSaverPicture() = com.tordetix.v1.ScreenSaverPicture()
@Composable fun AppInfo.RestoreCardsWarning() = com.tordetix.v1.RestoreCardsWarning()
@Composable fun AppInfo.CateringTomorrowNote() = com.tordetix.v1.CateringTomorrowNote()

/** The training note ([TrainingHomeNote]) while this register runs on the training copy. */
@Composable fun Qr.TrainingBar() { Training.db?.let { com.tordetix.v1.TrainingHomeNote(it) } }

/** The language key (🌐 and the language, the first commit's ZDayLambda1 LAMBDA_27): opens the
 *  language picker ([Qr.LangPicker]) for the signed-in employee, where the store lets the register pick. */
@Composable
fun Qr.LangKey() {
    val emp = Employees.current ?: return
    if (!Lang.registerPick()) return
    Button({ WordsExternalSyntheticLambda6(emp, 0)() }, colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF394149)),
        content = ZDayLambda1.LAMBDA_27)
}

/** A card result the store server could not confirm: the order ([CardParked.orderNo]) waits in
 *  RECALL for the manager (the first commit's HostFieldContent kind 4); closing it runs [CardParked.next]. */
@Composable
fun AppInfo.CardParkedPopup() {
    val no = CardParked.orderNo ?: return
    Dialog({ CardParked.orderNo = null; CardParked.next?.invoke(); CardParked.next = null }) { HostFieldContent(no.toString(), 4)() }
}

/** The act chips under the options when the one-screen style puts them at the bottom ([OneScreen.actsDown]). */
@Composable fun Offers.OneScreenBottomActs() { if (OneScreen.actsDown) PlusMinusActs(OneScreen.big) }

/** Nothing in the first commit shows what the customer promo library holds or where it is kept;
 *  a plain stand-in for WordsExternalSyntheticLambda4 kind 15, which nothing runs. */
@Composable fun CustomerPromoLibraryEditor() {}

/** A report row ([ReportRowView]) as [PosTouchLambda0] re-runs it. */
@Composable fun Qr.ReportRowView(row: ReportLayout.Row?) = com.tordetix.v1.ReportRowView(row)

/** What the backup store hub says of its watch over the hub ([StoreHub.backupState]), as
 *  [PosTouchLambda0] re-runs it with the time the hub was [lastSeen]. */
@Composable fun Qr.StoreHubWatch(@Suppress("UNUSED_PARAMETER") lastSeen: Long?) {
    if (StoreHub.backupState.isNotBlank()) androidx.compose.material3.Text(StoreHub.backupState)
}
