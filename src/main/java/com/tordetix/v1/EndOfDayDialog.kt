package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * END OF DAY (manager tools): the store server's business day and Z status, the X report so far
 * ([loadEndOfDay]), the pre-flight check and the store-wide Z ([finalizeZDay]), the Z settings and
 * the Z reports and a report over a range of days ([endOfDayRangeReport]), drawn by [EndOfDayDialog5]. PRINT REPORT opens the receipt-printer chooser
 * ([ReportPrintChooser]); after a Z, [onFinalized] signs this device out.
 */
@Composable
fun EndOfDayDialog(db: TordetixDb, unsavedTicket: Boolean, close: () -> Unit, onFinalized: () -> Unit) {
    val zScope = rememberCoroutineScope()
    val context = LocalContext.current
    fun <T> state(v: T) = mutableStateOf(v)
    val page = remember { state("MAIN") }
    val zStatus = remember { state<JSONObject?>(null) }; val zStatusError = remember { state("") }
    val error = remember { state("") }; val rangePicking = remember { state<String?>(null) }
    val chosenText = remember { state<String?>(null) }; val rangeReport = remember { state<String?>(null) }
    val serverSection = remember { state<String?>(null) }; val printReport = remember { state<String?>(null) }
    val doneZ = remember { state<JSONObject?>(null) }; val already = remember { state<JSONObject?>(null) }
    val serverHistory = remember { state<List<JSONObject>?>(null) }; val preflight = remember { state<List<String>?>(null) }
    val zBackup = remember { state("") }
    val history = remember { db.zReports() }
    val restaurant = db.setting("store_name", db.setting("restaurant_name", "TORDETIX"))
    LaunchedEffect(Unit) {
        refreshZStatus(db, zStatus, zStatusError)
    }
    val dayOpened = zStatus.value?.optJSONObject("day")?.optLong("opened_at")
    LaunchedEffect(page.value) {
        loadEndOfDay(dayOpened, db, page, serverSection, preflight, serverHistory)
        if (page.value == "CLOSING") finalizeZDay(db, zStatus, doneZ, zBackup, context, error, page, already)
    }
    Dialog({ if (page.value != "CLOSING") close() }, DialogProperties(usePlatformDefaultWidth = false)) {
        EndOfDayDialog5(dayOpened, db, unsavedTicket, close, onFinalized, restaurant, page, zStatus, zStatusError, error, rangePicking,
            zScope, chosenText, rangeReport, serverSection, printReport, doneZ, already, history, serverHistory, preflight, zBackup, 0)()
    }
    // DATE-RANGE Z: the first day, then the last; the report covers both whole days.
    if (rangePicking.value != null) DayRangeDialog({ rangePicking.value = null }) { days ->
        rangePicking.value = null
        zScope.launch { endOfDayRangeReport(db, days, rangeReport); page.value = "RANGE" }
    }
    // PRINT REPORT: the receipt printer chosen in the first commit's chooser ([ReportPrintChooser]).
    printReport.value?.let { text -> WebScreenDialogs(db, text, { printReport.value = null }, 1)() }
}

/** The Z reports saved on this station (newest first), as [TordetixDb.applyServerZ] keeps them. */
fun TordetixDb.zReports(): ArrayList<TordetixDb.ZReport> = readableDatabase.rawQuery(
    "SELECT id, started_at, ended_at, report_text, carried_orders, reset_numbers FROM z_report ORDER BY id DESC", null,
).use { c ->
    ArrayList<TordetixDb.ZReport>().apply {
        while (c.moveToNext()) add(TordetixDb.ZReport(c.getLong(0), c.getLong(1), c.getLong(2), c.getString(3), c.getInt(4), c.getInt(5) != 0))
    }
}

/** The Z number its report prints ("END OF DAY - Z #n"); the saved row's id when it has none. */
val TordetixDb.ZReport.zNo: Long get() = Regex("Z #(\\d+)").find(text)?.groupValues?.get(1)?.toLong() ?: id

/** When the Z closed, in epoch seconds. */
val TordetixDb.ZReport.createdAt: Long get() = endedAt / 1000

/** The store's daily report from [since] (epoch seconds) until now. */
internal fun loadSummary(since: Long, db: TordetixDb): JSONObject =
    Loyalty.dailyReport(Loyalty.connection(db), since, System.currentTimeMillis() / 1000)

/** Cents the drawer pays for [kind] 4, a tip total: rounded as cash is ([CardFees.roundingCents]). */
internal fun suggestFor(db: TordetixDb, kind: Int): (Long) -> Long = { cents ->
    if (kind == 4 && cents > 0L) cents + CardFees.roundingCents(db, "CASH", cents.toInt()) else cents
}

/** One line on a server backup: "Server backup OK", its number, the checks in it and its size. */
internal fun backupSummary(bp: JSONObject): String =
    "Server backup OK: #${bp.optLong("id")} • ${bp.optInt("checks")} checks • ${String.format(Locale.US, "%,d", bp.optLong("bytes") / 1024)} KB"

/** The card batch closed with a Z: each card kind's count and amount, and the net. Before a Z
 *  ([done] false) it names the Z [zNo] that last closed one. */
@Composable
fun ZCardBatchLines(cards: JSONObject?, zNo: Int?, done: Boolean = false) {
    val c = cards ?: return
    val batch = c.optJSONObject("batch")
    Text(if (done) "CARD BATCH CLOSED WITH THIS Z" else "Card batch last closed with Z #${zNo ?: c.optInt("z_no")}",
        color = Color(0xFF87C7FF), fontWeight = FontWeight.Bold)
    val sources = batch?.optJSONArray("sources")
    for (i in 0 until (sources?.length() ?: 0)) {
        val s = sources!!.getJSONObject(i)
        Text("${s.optString("label")} • ${s.optInt("count")} • ${ZDay.money(s.optLong("charged_cents"))}", color = Color.White)
    }
    if (batch != null) Text("Card net ${ZDay.money(batch.optLong("torvizo_net_cents"))}", color = Color.White, fontWeight = FontWeight.Bold)
}

/** Z reports closed on this station while the store server was down ([OfflineZ.list]): how many
 *  wait to go up, and SEND NOW ([OfflineZ.sendPending]). */
@Composable
fun OfflineZEntry(db: TordetixDb) {
    val scope = rememberCoroutineScope()
    val waiting = remember { mutableIntStateOf(OfflineZ.list(db).length()) }
    if (waiting.intValue == 0) return
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text("${waiting.intValue} offline Z report(s) not on the server yet", color = Color(0xFFFFA58D), fontWeight = FontWeight.Bold)
        TextButton({ scope.launch { waiting.intValue = withContext(Dispatchers.IO) { OfflineZ.sendPending(db); OfflineZ.list(db).length() } } }) { Text("SEND NOW") }
    }
}

/** The store's Z mode: MANUAL, or AUTOMATIC at a time of day (hour and 15-minute steps), as the
 *  store server has it ([loadZSettings]); SAVE sends it there and says when the next automatic Z
 *  runs ([saveZSettings]). */
@Composable
fun ZSettingsPanel(db: TordetixDb, onBack: () -> Unit) {
    val scope = rememberCoroutineScope()
    val mode = remember { mutableStateOf("MANUAL") }
    val hour = remember { mutableIntStateOf(4) }; val minute = remember { mutableIntStateOf(0) }
    val msg = remember { mutableStateOf<String?>(null) }
    // The choices show once the store's are loaded, so a late load cannot undo one made here.
    val loaded = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { loadZSettings(db, mode, hour, minute); loaded.value = true }
    if (!loaded.value) return
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text("Z MODE", color = Color.White, fontWeight = FontWeight.Bold)
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            for (m in listOf("MANUAL", "AUTOMATIC")) if (mode.value == m) Button(ZDayLambda2(m, mode, 0)) { Text(m) }
                else OutlinedButton(ZDayLambda2(m, mode, 0)) { Text(m, color = Color.White) }
        }
        if (mode.value == "AUTOMATIC") Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
            OutlinedButton(ZDayLambda3(hour, 0)) { Text("− 1 H", color = Color.White) }
            Text(String.format(Locale.US, "%02d:%02d", hour.intValue, minute.intValue), color = Color.White, fontWeight = FontWeight.ExtraBold)
            OutlinedButton(ZDayLambda3(hour, 9)) { Text("+ 1 H", color = Color.White) }
            OutlinedButton(ZDayLambda3(minute, 11), content = ZDay.lambda4)
        }
        msg.value?.let { Text(it, color = Color(0xFFFFA58D)) }
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            Button({ scope.launch { saveZSettings(db, mode, hour, minute, msg) } }, content = ZDay.lambda5)
            OutlinedButton(onBack, content = ZDay.lambda6)
        }
    }
}
