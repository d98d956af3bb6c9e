/*
 * Renders the end-of-day X/Z report dialog as a composable function object. With classId 0 it
 * draws the outer surface, then builds a copy of itself with classId 1 to draw the current page
 * inside it. The caller-owned page string picks the page, and most buttons only rewrite it or
 * other shared MutableStates. The dialog never writes preflight, doneZ, already, zBackup or
 * serverHistory; it only reads them. It launches coroutines only to reload zStatus after settings
 * and to fetch stored report text by id.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Every piece of state comes in from outside, so the inner classId 1 instance reads and writes the
 * same objects as the outer one. history is a plain ArrayList, so Compose does not recompose when
 * it changes.
 */
class EndOfDayDialog5(private val dayOpened: Long?, private val db: TordetixDb, private val unsavedTicket: Boolean, private val close: () -> Unit, private val onFinalized: () -> Unit, private val restaurant: String, private val page: MutableState<String>, private val zStatus: MutableState<JSONObject?>, private val zStatusError: MutableState<String>, private val error: MutableState<String>, private val rangePicking: MutableState<String?>, private val zScope: CoroutineScope, private val chosenText: MutableState<String?>, private val rangeReport: MutableState<String?>, private val serverSection: MutableState<String?>, private val printReport: MutableState<String?>, private val doneZ: MutableState<JSONObject?>, private val already: MutableState<JSONObject?>, private val history: ArrayList<TordetixDb.ZReport>, private val serverHistory: MutableState<List<JSONObject>?>, private val preflight: MutableState<List<String>?>, private val zBackup: MutableState<String>, val classId: Int) : @Composable () -> Unit {
    @Composable
    override fun invoke() = content()

    // classId 0 is the dialog surface, any other id the page content inside it.
    private val content: @Composable () -> Unit = {
        when (classId) {
        // The surface takes 90% of the width and height of the space it is given.
        0 -> Surface(modifier = Modifier.fillMaxWidth(0.9f).fillMaxHeight(0.9f), shape = RoundedCornerShape(12.dp), color = Color(0xFF20262B)) {
            // Forwards every constructor argument unchanged and swaps only classId to 1, then
            // calls the copy's content directly inside the surface. Any new constructor parameter
            // must also be added to this call, or the inner pages will not see it.
            EndOfDayDialog5(dayOpened, db, unsavedTicket, close, onFinalized, restaurant, page, zStatus, zStatusError, error, rangePicking, zScope, chosenText, rangeReport, serverSection, printReport, doneZ, already, history, serverHistory, preflight, zBackup, 1).content()
        }
        else -> {
            // The page branches below use Modifier.weight(1f), which works because they are laid
            // out inside this Column.
            Column(modifier = Modifier.padding(22.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text("END OF DAY — X / Z REPORT • ALL STATIONS", color = Color.White, style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.ExtraBold)
            if (page.value == "MAIN") {
            val st = zStatus.value
            val settings = st?.optJSONObject("settings")
            // Picks one of three status lines. The unreachable notice appears only while no status
            // is loaded and an error is set; otherwise it shows loading until zStatus arrives,
            // then the day summary. The colour follows zStatusError alone, so a stale error tints
            // even a loaded summary orange.
            Text(
                    if (st == null && zStatusError.value.isNotBlank()) "⚠ Server not reachable — the Z is done on the server. ${zStatusError.value}"
                    else if (zStatus.value == null) "Loading business day…" else run {
                    // dayOpened is in epoch seconds, so it is multiplied by 1000 to get the
                    // milliseconds Date expects; null shows a dash.
                    val dayTxt = if (dayOpened != null) SimpleDateFormat("MM/dd/yyyy h:mm a", Locale.US).format(Date(dayOpened * 1000)) else "—"
                    // Only the exact string AUTOMATIC counts as automatic mode; a missing settings
                    // object or any other value shows MANUAL.
                    val zMode = if (settings?.optString("mode") == "AUTOMATIC") "AUTOMATIC at ${settings?.optString("auto_time")}" else "MANUAL"
                    // With no last_z the suffix is empty; when last_z lacks z_no, optInt gives 0
                    // and shows as #0.
                    val lastZ = zStatus.value?.optJSONObject("last_z")?.let { "  •  last Z #${it.optInt("z_no")} by ${it.optString("closed_by")}" } ?: ""
                    "Business day open since $dayTxt  •  Z: $zMode$lastZ"
                }, color = if (zStatusError.value.isBlank()) Color(0xFFB8C8D4) else Color(0xFFFFA58D))
            // Gets the server's card_batch object and the last Z number, or null for either when
            // zStatus or last_z is missing.
            ZCardBatchLines(zStatus.value?.optJSONObject("card_batch"),
                zStatus.value?.optJSONObject("last_z")?.let { it.optInt("z_no") })
            OfflineZEntry(db)
            // While the server cannot be reached, this register's Z is taken here and sent later.
            if (st == null && zStatusError.value.isNotBlank()) OfflineZPanel(db)
            Button(onClick = MainActivityStateAction(page as MutableState<Any?>, 18), modifier = Modifier.fillMaxWidth().height(70.dp)) { Text("SYSTEM Z — CLOSE THE BUSINESS DAY (ALL STATIONS)", fontWeight = FontWeight.W800, fontSize = 21.sp) }
            // Clears any old error before opening PREVIEW, which shows serverSection. The button
            // stays disabled until a status has loaded.
            Button(onClick = { error.value = ""; page.value = "PREVIEW" }, enabled = zStatus.value != null, colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFB35412)), modifier = Modifier.fillMaxWidth().height(70.dp)) { Text("SYSTEM X — STORE-WIDE SALES UNTIL NOW (EDITABLE)", fontWeight = FontWeight.W800, fontSize = 21.sp) }
            Button(onClick = { page.value = "SETTINGS" }, modifier = Modifier.fillMaxWidth().height(70.dp)) { Text("SETTINGS", fontWeight = FontWeight.W800, fontSize = 21.sp) }
            // Only rangePicking changes here and page stays as it is, so nothing in this class
            // leaves MAIN.
            Button(onClick = { rangePicking.value = "start" }, modifier = Modifier.fillMaxWidth().height(70.dp), colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF2E6B4F))) { Text("DATE-RANGE Z — ONE COMBINED FILE", fontWeight = FontWeight.W800, fontSize = 21.sp) }
            Button(onClick = { page.value = "HISTORY" }, modifier = Modifier.fillMaxWidth().height(70.dp), colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF394149))) { Text("REPORTS PAGE — Z REPORTS & DAILY FOOTER", fontWeight = FontWeight.W800, fontSize = 21.sp) }
            } else if (page.value == "SETTINGS") {
            Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.Top) {
                // The settings callback returns to MAIN right away, then reloads the status on the
                // IO dispatcher. The MAIN text shows loading until the new value is assigned to
                // zStatus.
                ZSettingsPanel(db, { page.value = "MAIN"; zScope.launch { zStatus.value = withContext(Dispatchers.IO) { db.zStatus() } } })
            }
            } else if (page.value == "PREVIEW" || page.value == "DETAIL" || page.value == "RANGE") {
            // PREVIEW, DETAIL and RANGE share one view that differs only in its text source:
            // PREVIEW uses serverSection, DETAIL uses chosenText and RANGE uses rangeReport. A
            // null source shows an empty view.
            val text = when (page.value) {
                    "DETAIL" -> chosenText.value
                    "RANGE" -> rangeReport.value
                    else -> serverSection.value
                }
            Column(modifier = Modifier.weight(1f).fillMaxWidth(), verticalArrangement = Arrangement.Top) {
                ReportTextView(text.orEmpty())
            }
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                // Passes the same text shown on screen to printReport, including null when the
                // source is empty.
                Button(onClick = { printReport.value = text }, modifier = Modifier.weight(1f).height(56.dp)) { Text("PRINT REPORT") }
                if (page.value == "RANGE") Button(onClick = { rangePicking.value = "start" }, modifier = Modifier.weight(1f).height(56.dp)) { Text("EDIT RANGE") }
                // BACK goes to DONE if a Z finished, else to ALREADY if the day was found closed,
                // else to MAIN. A DETAIL opened from the reports page therefore returns to MAIN,
                // not HISTORY.
                OutlinedButton(onClick = {
                        page.value = if (doneZ.value != null) "DONE" else if (already.value != null) "ALREADY" else "MAIN"
                    }, modifier = Modifier.weight(1f).height(56.dp)) { Text("BACK") }
            }
            } else if (page.value == "FINALIZE") {
            Text("This closes the business day for ALL stations, once. It can't be undone.", color = Color.White, fontWeight = FontWeight.Bold)
            Text("Business day open since ${if (dayOpened != null) SimpleDateFormat("MM/dd/yyyy h:mm a", Locale.US).format(Date(dayOpened * 1000)) else "—"}", color = Color(0xFFB8C8D4))
            Column(Modifier.weight(1f).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // preflight stays null until the check finishes; each line containing the warning
                // sign is tinted orange.
                if (preflight.value == null) Text("Checking all stations…", color = Color.LightGray)
                val lines = preflight.value
                lines?.forEach { line -> Text(line, color = if (line.contains("⚠")) Color(0xFFFFA58D) else Color.White) }
                Text("Tip: ask cashiers to CASHIER OUT first so their drawers are counted.", color = Color.LightGray, style = MaterialTheme.typography.bodySmall)
            }
            if (unsavedTicket) Text("Save or finish the current ticket before Z.", color = Color(0xFFFFA58D))
            if (error.value.isNotBlank()) Text(error.value, color = Color(0xFFFFA58D))
            // Close-out needs a finished pre-flight check with every station reachable.
            val lines = preflight.value
            // Only a line that begins with the exact unreachable-server prefix blocks close-out.
            // For example, a list holding just "⚠ drawer open" still enables the button, while a
            // null list or an unsaved ticket disables it.
            Button(onClick = { page.value = "PIN" }, enabled = lines != null && lines.none { it.startsWith("⚠ Server not reachable") } && !unsavedTicket, modifier = Modifier.fillMaxWidth().height(68.dp), colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFB35412))) { Text("CLOSE OUT — ALL STATIONS", fontWeight = FontWeight.W800, fontSize = 21.sp) }
            Button(onClick = { page.value = "MAIN" }, modifier = Modifier.fillMaxWidth()) { Text("BACK") }
            } else if (page.value == "PIN") {
            Text("Finalize the business day for the whole store? This cannot be undone. Historical reports remain available.", color = Color.White)
            // Confirming only moves the page to CLOSING; the close-out request itself is not sent
            // from this class.
            Button(onClick = { page.value = "CLOSING" }, modifier = Modifier.fillMaxWidth().height(60.dp)) { Text("CONFIRM CLOSE-OUT FOR ALL STATIONS") }
            Button(onClick = { page.value = "MAIN" }, modifier = Modifier.fillMaxWidth()) { Text("CANCEL") }
            } else if (page.value == "CLOSING") {
            // CLOSING has no buttons, and the CLOSE link at the bottom is hidden here, so only a
            // change to page made outside this class can leave it.
            Text("Closing the business day on the server and backing it up…", color = Color.White, style = MaterialTheme.typography.titleLarge)
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            } else if (page.value == "DONE") {
            val done = doneZ.value
            val rep = done?.optJSONObject("report")
            // When doneZ is null the number is shown as the literal text null.
            Text("✓ Z #${done?.optInt("z_no")?.toString() ?: "null"} COMPLETED — ALL STATIONS", color = Color(0xFF9CE5A4), style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.W800)
            // The third argument is true only when the result has a _cards key; no previous Z
            // number is given here.
            ZCardBatchLines(done?.optJSONObject("_cards"), null, done?.has("_cards") == true)
            // A missing report or open_orders array counts as 0 carried-over orders, and order
            // numbers are described as continuing unless order_numbers_reset is true.
            Text("${rep?.optJSONArray("open_orders")?.length() ?: 0} open order(s) carried over. Order numbers ${if (rep?.optBoolean("order_numbers_reset") == true) "restart at #501" else "continue"}.", color = Color.White)
            Text("Drawers closed by Z: ${rep?.optJSONArray("shifts_closed_by_z")?.length() ?: 0}  •  Clocked out by Z: ${rep?.optJSONArray("clocked_out_by_z")?.length() ?: 0}", color = Color.White)
            // Puts the restaurant name on its own first line above the report text; if the text is
            // missing, only the name and a newline remain.
            Button(onClick = { chosenText.value = restaurant + "\n" + done?.optJSONObject("report")?.optString("text").orEmpty(); page.value = "DETAIL" }, modifier = Modifier.fillMaxWidth()) { Text("VIEW Z REPORT") }
            // The backup message is green only when it starts with the exact Server backup OK
            // prefix; any other text shows in a warning colour.
            if (zBackup.value.isNotBlank()) Text(zBackup.value, color = if (zBackup.value.startsWith("Server backup OK")) Color(0xFF9CE5A4) else Color(0xFFFFC1AF), fontWeight = FontWeight.Bold)
            if (error.value.isNotBlank()) Text(error.value, color = Color(0xFFFFA58D))
            Text("Every station now signs out: staff sign in, clock in and cashier in again for the new day.", color = Color.LightGray)
            // Calls close before onFinalized; the ALREADY page uses the same order.
            Button(onClick = { close(); onFinalized() }, modifier = Modifier.fillMaxWidth().height(56.dp)) { Text("SIGN OUT THIS DEVICE AND CLOSE") }
            } else if (page.value == "ALREADY") {
            Text("ALREADY CLOSED", color = Color(0xFFFFB17A), style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.W800)
            // closed_at is in epoch seconds; a missing value becomes 0, so the time of epoch zero
            // is shown.
            Text(already.value?.let { "Z #${it.optInt("z_no")} was already done by ${it.optString("closed_by")} at ${SimpleDateFormat("MM/dd/yyyy h:mm a", Locale.US).format(Date(it.optLong("closed_at") * 1000))}. Nothing more to do." } ?: "This business day was already closed.", color = Color.White)
            // Still let this station review that close (read-only).
            already.value?.let { j -> Button(onClick = {
                    val id = j.optString("id")
                    zScope.launch {
                        // Loads the stored report text by id on the IO dispatcher. A null result
                        // leaves the page unchanged and shows no message.
                        val txt = withContext(Dispatchers.IO) { db.zReportText(id, restaurant) }
                        if (txt != null) { chosenText.value = txt; page.value = "DETAIL" }
                    } }, modifier = Modifier.fillMaxWidth()) { Text("VIEW Z REPORT") } }
            Button(onClick = { close(); onFinalized() }, modifier = Modifier.fillMaxWidth()) { Text("SIGN OUT THIS DEVICE AND CLOSE") }
            } else if (page.value == "HISTORY") {
            // Reports page: store-wide Z reports from the server and this station's own.
            Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                  Text("STORE-WIDE Z (SERVER)", color = Color(0xFF87C7FF), fontWeight = FontWeight.W800)
                  val srv = serverHistory.value
                  // A null list is shown as unreachable or still loading, and an empty list as no
                  // store-wide Z yet.
                  if (srv == null) Text("Server not reachable or loading…", color = Color.LightGray)
                  else if (srv.isEmpty()) Text("No store-wide Z yet", color = Color.LightGray)
                  else srv.forEach { r ->
                      Button(onClick = {
                              val id = r.optString("id")
                              zScope.launch {
                                  val txt = withContext(Dispatchers.IO) { db.zReportText(id, restaurant) }
                                  if (txt != null) { chosenText.value = txt; page.value = "DETAIL" }
                              } }, modifier = Modifier.fillMaxWidth()) {
                          // The day label uses the business-day anchor, formatted as month and
                          // day, only when business_day_closed is 1 and the anchor is above 0.
                          // Otherwise it falls back to the first ten characters of created_at.
                          Text("Z #${r.optInt("z_no")}  ·  ${r.optString("created_at")}  ·  day ${if (r.optInt("business_day_closed") == 1 && r.optLong("business_day_anchor") > 0) SimpleDateFormat("MMM d", Locale.US).format(Date(r.optLong("business_day_anchor") * 1000)) else (r.optString("created_at").take(10))}", fontSize = 17.sp)
                      }
                  }
                  Text("SAVED ON THIS STATION", color = Color(0xFF87C7FF), fontWeight = FontWeight.W800, modifier = Modifier.padding(top = 12.dp))
                  // Lists only the Z reports kept in this station's local history, each opening
                  // its stored text directly without a server call.
                  if (history.isEmpty()) Text("No Z reports on this station", color = Color.LightGray)
                  history.forEach { rep ->
                      OutlinedButton(onClick = { chosenText.value = rep.text; page.value = "DETAIL" }, modifier = Modifier.fillMaxWidth()) {
                          // createdAt is in epoch seconds and is converted to milliseconds before
                          // formatting.
                          Text("Z #${rep.zNo}  ·  ${SimpleDateFormat("MM/dd/yyyy h:mm a", Locale.US).format(Date(rep.createdAt * 1000))}")
                      }
                  }
            }
            // BACK always returns to MAIN, whichever section the report was opened from.
            Button(onClick = { page.value = "MAIN" }, modifier = Modifier.fillMaxWidth()) { Text("BACK") }
            }
            // CLOSE is hidden on DONE, CLOSING and ALREADY. DONE and ALREADY can then be left only
            // through their sign-out buttons.
            if (page.value != "DONE" && page.value != "CLOSING" && page.value != "ALREADY") TextButton(close) { Text("CLOSE") }
            }
        }
        }
    }
}
