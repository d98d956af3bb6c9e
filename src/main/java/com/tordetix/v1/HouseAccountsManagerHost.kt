package com.tordetix.v1

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import java.util.Date

/**
 * HOUSE ACCOUNTS (manager tools): the first commit's [HouseAccountsManager] with the state it is
 * handed. Picking an account fills the form; SAVE (the form bumps revision) writes the account to
 * this station's house accounts.
 */
@Composable
fun HouseAccountsManagerDialog(db: TordetixDb, onClose: () -> Unit) {
    fun s(v: String = "") = mutableStateOf(v)
    val selected = remember { mutableStateOf<Long?>(null) }
    val first = remember { s() }; val last = remember { s() }; val phone = remember { s() }; val address = remember { s() }
    val postal = remember { s() }; val taxId = remember { s() }; val limit = remember { s() }; val expires = remember { s() }
    val status = remember { s("ACTIVE") }; val notes = remember { s() }; val message = remember { s() }; val filter = remember { s() }
    val statementAccount = remember { mutableStateOf<Long?>(null) }
    val revision = remember { mutableIntStateOf(0) }
    val saved = remember { mutableIntStateOf(0) }
    val all = remember(saved.intValue) { db.houseAccounts() }
    // SAVE: the first commit's save ([LiveChecksV2DialogLambda1]) checks the form, writes the account and
    // bumps [saved]; a new account stays picked, and the store server's accounts are pulled again.
    LaunchedEffect(revision.intValue) {
        if (revision.intValue == 0) return@LaunchedEffect
        @Suppress("UNCHECKED_CAST")
        LiveChecksV2DialogLambda1(db, limit, selected, first, last, phone, address, postal, taxId, expires, status, notes,
            message as MutableState<String?>, saved)()
        if (message.value != "Account saved") return@LaunchedEffect
        if (selected.value == null) selected.value = db.houseAccounts().maxOfOrNull { it.id }
        HouseAccounts.refreshSoon()
    }
    Dialog(onClose, DialogProperties(usePlatformDefaultWidth = false)) {
        HouseAccountsManager(onClose, selected, first, last, phone, address, postal, taxId, limit, expires, status, notes,
            message, filter, all, db, statementAccount, revision)
    }
}

/** An account picked in [HouseAccountsManager] (the first commit's [FutureOrderFillAction]): [selected] takes its
 *  id and the form its fields. */
fun accessHouseAccountsManagerLoad(first: MutableState<*>, last: MutableState<*>, phone: MutableState<*>, address: MutableState<*>,
    postal: MutableState<*>, taxId: MutableState<*>, limit: MutableState<*>, expires: MutableState<*>, status: MutableState<*>,
    notes: MutableState<*>, message: MutableState<*>, selected: MutableState<Any?>, a: TordetixDb.HouseAccount) {
    selected.value = a.id
    first.cast<String>().value = a.firstName; last.cast<String>().value = a.lastName; phone.cast<String>().value = a.phone
    address.cast<String>().value = a.address; postal.cast<String>().value = a.postalCode; taxId.cast<String>().value = a.taxId
    limit.cast<String>().value = "%.2f".format(a.creditLimit); expires.cast<String>().value = a.expires
    status.cast<String>().value = a.status; notes.cast<String>().value = a.notes; message.cast<String>().value = ""
}

/** The account's statement (80 columns) for the dates typed, from its first entry to today by
 *  default; BACK TO ACCOUNT returns to the editor. */
@Composable
fun HouseStatementPanel(db: TordetixDb, account: TordetixDb.HouseAccount, onClick: () -> Unit) {
    val entries = remember(account.id) { db.houseEntries(account.id) }
    val today = HouseStatement.dateFormat.format(Date())
    val start = remember(account.id) { mutableStateOf(entries.minOfOrNull { it.createdAt }?.let { HouseStatement.dateFormat.format(Date(it)) } ?: today) }
    val end = remember(account.id) { mutableStateOf(today) }
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedTextField(start.value, { start.value = it }, Modifier.weight(1f), label = `ComposableSingletons$HouseStatementKt`.lambda_1, singleLine = true)
            OutlinedTextField(end.value, { end.value = it }, Modifier.weight(1f), label = `ComposableSingletons$HouseStatementKt`.lambda_2, singleLine = true)
        }
        val text = runCatching { HouseStatement.build(account, entries, start.value, end.value, db.gcStoreName()) }
        Text(text.getOrElse { it.message ?: "Check the dates" }, Modifier.horizontalScroll(rememberScrollState()),
            color = if (text.isSuccess) Color.Black else Color(0xFFB42318), fontFamily = FontFamily.Monospace, fontSize = 11.sp)
        // The first commit's statement labels (its From / To fields, BACK TO ACCOUNT).
        OutlinedButton(onClick, Modifier.fillMaxWidth(), content = `ComposableSingletons$HouseStatementKt`.lambda_6)
    }
}

@Composable
fun Offers.HouseStatementPanel(db: TordetixDb, account: TordetixDb.HouseAccount, onClick: () -> Unit) =
    com.tordetix.v1.HouseStatementPanel(db, account, onClick)
