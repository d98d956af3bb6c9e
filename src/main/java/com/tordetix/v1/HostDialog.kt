package com.tordetix.v1

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.time.LocalDate

// The host stand (HostStand.open): the reservations and waitlist screen (HostDialogContent) with
// its day reloaded every 15 s, and the summary and VIP cards it opens.

internal val HostMid = Color(0xFF3A4754)
internal val HostBlue = AlertBlue
internal val HostGreen = AlertGreen
internal val HostRed = AlertRed

/** The host stand over the whole screen; [close] leaves it. */
@Composable
fun HostDialog(db: TordetixDb, close: () -> Unit) {
    val scope = rememberCoroutineScope()
    val dayOffset = remember { mutableIntStateOf(0) }
    val day = remember { mutableStateOf<JSONObject?>(null) }
    val msg = remember { mutableStateOf("") }
    val vip = remember { mutableStateOf<JSONObject?>(null) }
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(dayOffset.intValue) { HostDialog1Coroutine(db, "", dayOffset, day, msg as MutableState<String?>)(this) }
    val addWait = remember { mutableStateOf(false) }
    val book = remember { mutableStateOf(false) }
    val busy = remember { mutableStateOf(false) }
    Dialog(close, DialogProperties(usePlatformDefaultWidth = false)) {
        HostDialogContent(db, close, dayOffset, day, remember { mutableStateOf(false) }, vip, msg, book, addWait,
        ) { result -> HostLambda18(4) { scan -> scope.launch { runCatching { loadVipScan(db, scan, vip) }.onFailure { msg.value = FullService.error(it) } } }(result) }
        // The first commit's result handlers (HostDialogResult): the form closes, its entry is booked or put on the waitlist, then the day reloaded.
        @Suppress("UNCHECKED_CAST")
        if (book.value) BookDialog(db, LocalDate.now().plusDays(dayOffset.intValue.toLong()), { book.value = false },
            HostDialogResult(book as MutableState<Any?>, db, msg as MutableState<Any?>, scope, busy as MutableState<Any?>, "", dayOffset, day as MutableState<Any?>))
        // The first commit's walk-in form.
        @Suppress("UNCHECKED_CAST")
        if (addWait.value) HostSyntheticLambda8({ addWait.value = false },
            HostDialogResult(addWait as MutableState<Any?>, db, scope, busy as MutableState<Any?>, "", dayOffset, day as MutableState<Any?>, msg as MutableState<Any?>))()
    }
}

/** The booking form for [date]: name, phone, party, a time from the store's free slots and notes; a full slot books over the limit. */
@Composable
fun BookDialog(db: TordetixDb, date: LocalDate, close: () -> Unit, save: (JSONObject) -> Unit) {
    val name = remember { mutableStateOf("") }
    val phone = remember { mutableStateOf("") }
    val party = remember { mutableIntStateOf(2) }
    val at = remember { mutableStateOf("") }
    val over = remember { mutableStateOf(false) }
    val notes = remember { mutableStateOf("") }
    val error = remember { mutableStateOf("") }
    // The store's free slots for the party, as rows (at, time label, room); a new party size clears the time
    // picked (the first commit's loadPhoneBook).
    val slots = remember { mutableStateOf<List<List<String?>>?>(null) }
    LaunchedEffect(party.intValue) { loadPhoneBook(at, error, db, date, party, slots) }
    HostLambda10("BOOK • $date", close, "BOOK", true, {
        if (name.value.isBlank() || at.value.isBlank()) error.value = "Enter a name and pick a time"
        else HostSyntheticLambda5(save, date, over.value, name, phone, party, at, notes)()
    }) {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                HostLambda16("Name", name.value, { name.value = it }, "", PosKeys.TEXT, Modifier)()
                HostLambda16("Phone", phone.value, { phone.value = it }, "", PosKeys.NUMBER, Modifier)()
                HostLambda14(0, 2, "GUESTS")()
                HostLambda14(party.intValue) { party.intValue = it }()
                // A slot without room is red; picking it books over the limit.
                slots.value.orEmpty().chunked(4).forEach { row ->
                    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        row.forEach { (slotAt, label, room) ->
                            val ok = room == "true"
                            val picked = at.value == slotAt
                            Button({ at.value = slotAt.orEmpty(); over.value = !ok },
                                colors = ButtonDefaults.buttonColors(containerColor =
                                    if (picked) HostGreen else if (ok) HostMid else HostRed)) { Text(label.orEmpty()) }
                        }
                    }
                }
                HostLambda19(notes.value, { notes.value = it }, 0)()
                if (error.value.isNotBlank()) Text(error.value, color = HostRed)
            }
    }()
}

/** The walk-in form of the waitlist: name, phone, party, quoted wait and notes; + ADD WALK-IN hands the entry to [save]. */
@Composable
fun WaitAddDialog(close: () -> Unit, save: (JSONObject) -> Unit) {
    val name = remember { mutableStateOf("") }
    val phone = remember { mutableStateOf("") }
    val party = remember { mutableIntStateOf(2) }
    val quoted = remember { mutableIntStateOf(15) }
    val notes = remember { mutableStateOf("") }
    val error = remember { mutableStateOf("") }
    HostLambda10("WALK-IN • WAITLIST", close, "+ ADD WALK-IN", true, {
        if (name.value.isBlank()) error.value = "Enter a name"
        else HostLambda7(slot0 = save, slot1 = name, slot2 = phone, slot3 = party, slot4 = quoted, slot5 = notes, classId = 0)()
    }) {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                HostLambda16("Name", name.value, { name.value = it }, "", PosKeys.TEXT, Modifier)()
                HostLambda16("Phone (for the ready text)", phone.value, { phone.value = it }, "", PosKeys.NUMBER, Modifier)()
                HostLambda14(0, 2, "GUESTS")()
                HostLambda14(party.intValue) { party.intValue = it }()
                HostStepper("Quoted minutes", quoted, 5)
                HostLambda19(notes.value, { notes.value = it }, 0)()
                if (error.value.isNotBlank()) Text(error.value, color = HostRed)
            }
    }()
}

/** A host-stand form: [title] over [content]; [actionLabel] runs [onAction] while [enabled], CANCEL [onClose]s. */
@Composable
fun HostForm(title: String, onClose: () -> Unit, actionLabel: String, enabled: Boolean, onAction: () -> Unit, content: @Composable () -> Unit) =
    Dialog(onClose, androidx.compose.ui.window.DialogProperties(usePlatformDefaultWidth = false)) { HostFormLambda(title, { content() }, onClose, onAction, enabled, actionLabel)() }

/** [label] and its count [n], stepped by [step] with − and + (never below [step]). */
@Composable
private fun HostStepper(label: String, n: MutableIntState, step: Int) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
        Text("$label: ${n.intValue}", Modifier.weight(1f), fontWeight = FontWeight.Bold)
        // Each key sets the count it leads to (the first commit's WaitAddDialogLambda).
        Button(WaitAddDialogLambda((n.intValue - step).coerceAtLeast(step), n, 2)) { Text("−") }
        Button(WaitAddDialogLambda(n.intValue + step, n, 3)) { Text("+") }
    }
}

/** A guest's VIP badge on a reservation; a tap opens their card. */
@Composable
fun VipBadge(vip: JSONObject, onClick: () -> Unit) {
    Surface(Modifier.clickable(onClick = onClick), shape = RoundedCornerShape(8.dp), color = Color(0xFFE8590C)) {
        Text("⭐ ${vip.optString("badge")}  ›", Modifier.padding(horizontal = 8.dp, vertical = 3.dp), Color.White, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold)
    }
}

/** A scanned VIP guest's card over the host stand. */
@Composable
fun FsVipCard(vip: JSONObject, close: () -> Unit) = Dialog(close) { FsVipCardContent(vip, close) }
@Composable
fun AppInfo.FsVipCard(vip: JSONObject, close: () -> Unit) = com.tordetix.v1.FsVipCard(vip, close)

/** Shows the summary of [a] to [b] ([week]: the store's week holding them) on [tab]. */
internal fun showHostSummaryDialog(
    from: MutableState<LocalDate>, to: MutableState<LocalDate>, week: MutableState<Boolean>, selectedTab: MutableIntState,
    a: LocalDate, b: LocalDate, isWeek: Boolean,
) {
    selectedTab.intValue = if (!isWeek) 0 else if (a == LocalDate.now()) 1 else 2
    from.value = a; to.value = b; week.value = isWeek
}

/** The reservations summary: TODAY, THIS WEEK or NEXT WEEK, from the store server. */
@Composable
fun HostSummaryDialog(db: TordetixDb, close: () -> Unit) {
    val today = remember { LocalDate.now() }
    val from = remember { mutableStateOf(today) }
    val to = remember { mutableStateOf(today) }
    val week = remember { mutableStateOf(false) }
    val tab = remember { mutableIntStateOf(0) }
    val error = remember { mutableStateOf("") }
    val summary = remember { mutableStateOf<JSONObject?>(null) }
    LaunchedEffect(tab.intValue, week.value) { HostSummaryDialogLoad(error, from, to, week, summary, db)(this) }
    AlertDialog(close, confirmButton = { TextButton(close) { Text("CLOSE", fontWeight = FontWeight.Bold) } },
        title = { Text("RESERVATIONS SUMMARY", fontWeight = FontWeight.ExtraBold) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // The first commit's labels TODAY, THIS WEEK, NEXT WEEK; the tab shown is lit.
                    listOf(`ComposableSingletons$HostKt`.lambda_22, `ComposableSingletons$HostKt`.lambda_23, `ComposableSingletons$HostKt`.lambda_24).forEachIndexed { i, label ->
                        Button(HostSummaryDialogAction(today, from, to, week, tab, i),
                            colors = ButtonDefaults.buttonColors(containerColor = if (tab.intValue == i) HostBlue else HostMid), content = label)
                    }
                }
                Text("${from.value} – ${to.value}")
                summary.value?.let { s ->
                    Text(s.optString("summary"), fontSize = 20.sp, fontWeight = FontWeight.Bold)
                    Text("${s.optInt("cancelled")} cancelled • ${s.optInt("no_shows")} no shows")
                }
                if (error.value.isNotBlank()) Text(error.value, color = HostRed)
            }
        })
}

// The screens as the host stand's dispatch (HostSyntheticLambda9) names them.
@Composable
fun AppInfo.StationSetupGate(db: TordetixDb, onDone: () -> Unit) = com.tordetix.v1.StationSetupGate(db, onDone)
@Composable
fun Qr.WebScreenDevice(db: TordetixDb, exitApp: () -> Unit) = com.tordetix.v1.WebScreenDevice(db, exitApp)
@Composable
fun Qr.ZSettingsPanel(db: TordetixDb, onBack: () -> Unit) = com.tordetix.v1.ZSettingsPanel(db, onBack)

/** The party sizes 1 to 10 as keys, [picked] lit; a key tapped hands its size to [onSelect]. */
@Composable
fun PartyRow(picked: Int, onSelect: (Int) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        (1..10).forEach { n ->
            Button(HostLambda13(n, 0, onSelect), colors = ButtonDefaults.buttonColors(containerColor = if (n == picked) HostGreen else HostMid),
                content = PartyRowButton(n, 0).content)
        }
    }
}

/** A host-stand section's [text] label. */
@Composable
fun HostLabel(text: String) = Text(text, color = Color.LightGray, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold)

/** While a manager's unlock ([FullService.unlock]) holds money moves on [check], says so. */
@Composable
fun AppInfo.MoneyUnlockRow(check: JSONObject) {
    if (FullService.unlock?.first == check.optString("id"))
        Text("🔓 Money unlocked on check ${check.optString("order_no")}", color = HostGreen, fontWeight = FontWeight.Bold)
}
