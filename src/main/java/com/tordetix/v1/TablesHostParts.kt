package com.tordetix.v1

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

// Parts of the TABLES screen and the host stand that their first-commit callers name.

/** One seat's chip: "SEAT n", marked when [selected]; a tap picks [seat]. */
@Composable
fun SeatChips(seat: Int, selected: Boolean, onSeatSelected: (Int) -> Unit) {
    FilterChip(selected, { onSeatSelected(seat) }, { Text("SEAT $seat", fontWeight = FontWeight.Bold) })
}

/** The open tabs of a section: a tap or TO TABLE sends one to a table, NEW TAB starts one; outside the whole
 *  floor (section 0) ALL SECTIONS goes back to it. */
@Composable
fun TabsList(tabs: ArrayList<String>, activeSection: Long, onPickItem: () -> Unit, onPickTable: (String) -> Unit,
             onPickSection: (Long) -> Unit) {
    Column(Modifier.padding(8.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            Button(onPickItem) { Text("NEW TAB") }
            if (activeSection != 0L) OutlinedButton({ onPickSection(0L) }) { Text("ALL SECTIONS") }
        }
        if (tabs.isEmpty()) Text("No open tabs", color = Color.Gray)
        // The rows are the first commit's TablesLambda78 (a tap or TO TABLE sends the tab to a table).
        LazyColumn(verticalArrangement = Arrangement.spacedBy(4.dp), content = TablesLambda78(tabs, onPickTable, onPickTable, activeSection))
    }
}

/** A tab's card text: the first commit's [SuggestDisplayCardRows] kind 2 (name, server and minutes, balance). */
@Composable
fun SuggestDisplayCardContent(item: JSONObject, now: Long) = SuggestDisplayCardRows(item, now, 2).Show()

/** A floor tile: [title] large, [subtitle] and [caption] under it, on [background] (else
 *  [colorValue] as ARGB), outlined in [borderColor] when given; a tap runs [onClick]. */
@Composable
fun FloorTile(title: String, subtitle: String, caption: String, background: Color?, colorValue: Long, borderColor: Color?,
              onClick: () -> Unit) {
    Surface(onClick, Modifier.padding(4.dp), shape = RoundedCornerShape(10.dp), color = background ?: Color(colorValue),
        border = borderColor?.let { BorderStroke(3.dp, it) }) {
        Column(Modifier.padding(10.dp)) {
            Text(title, color = Color.White, fontWeight = FontWeight.ExtraBold, fontSize = 20.sp)
            if (subtitle.isNotBlank()) Text(subtitle, color = Color.White, fontSize = 13.sp)
            if (caption.isNotBlank()) Text(caption, color = Color(0xFFB8C2CC), fontSize = 11.sp)
        }
    }
}

/** The phone book: the store server's customer for a phone ([AppInfo.lookup]); USE hands the
 *  customer found to [onPay]. */
@Composable
fun PhoneBookDialog(db: TordetixDb, prefillPhone: String, onDismiss: () -> Unit, onPay: (Any?) -> Unit) {
    val scope = rememberCoroutineScope()
    val phone = remember { mutableStateOf(prefillPhone) }
    val found = remember { mutableStateOf<JSONObject?>(null) }
    val msg = remember { mutableStateOf("") }
    AlertDialog(onDismiss, title = { Text("PHONE BOOK", fontWeight = FontWeight.ExtraBold) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(phone.value, { phone.value = it; found.value = null }, label = { Text("Phone") }, singleLine = true)
                found.value?.let { c -> Text(c.optString("name"), fontWeight = FontWeight.Bold); Text(c.optString("address")) }
                if (msg.value.isNotBlank()) Text(msg.value, color = Color(0xFFB3261E))
            }
        },
        confirmButton = {
            val c = found.value
            if (c != null) Button({ onPay(c) }) { Text("USE") }
            else Button({
                msg.value = ""
                scope.launch {
                    try {
                        val r = withContext(Dispatchers.IO) { AppInfo.lookup(db, phone.value) }
                        if (r.optBoolean("found")) found.value = r else msg.value = "No customer with this phone"
                    } catch (e: Exception) { msg.value = FullService.error(e) }
                }
            }, enabled = Loyalty.digits(phone.value).isNotEmpty()) { Text("LOOK UP") }
        },
        dismissButton = { TextButton(onDismiss) { Text("CLOSE") } })
}

/** The seat/course bar's print: the check on the station's receipt printer ([printCheck]). */
internal suspend fun seatCourseBarPrint(db: TordetixDb, check: JSONObject, msg: MutableState<String?>) {
    val line = mutableStateOf("")
    printCheck(db, check.optString("id"), line)
    msg.value = line.value
}

/** The bank dialog's print, as [runBankPrint]. */
internal suspend fun bankDialogPrint(report: JSONObject, db: TordetixDb, msg: MutableState<String?>) = runBankPrint(db, report, msg)

/** The table map's ADJUST TIP: [tip] saved on the card payment of the table's check ([check], else the
 *  table's check loaded again) through [submitTipPrompt]; [done] then gets the check loaded again. */
@Suppress("UNUSED_PARAMETER")
internal suspend fun tipAdjustDialogSubmit(db: TordetixDb, table: JSONObject, check: JSONObject?, tip: Int, done: (JSONObject?) -> Unit,
    shown: MutableState<*>, msg: MutableState<String>, digits: MutableState<*>, busy: MutableState<Boolean>) {
    val c = try {
        check ?: withContext(Dispatchers.IO) { Loyalty.get(Loyalty.connection(db), table.optString("check_id")) }
    } catch (e: Exception) { msg.value = FullService.error(e); busy.value = false; return }
    val ask = try { AppInfo.paidOnTableTipAsk(c) } catch (e: Exception) { msg.value = e.message.orEmpty(); busy.value = false; return }
    submitTipPrompt({ done(c) }, db, ask, tip, msg, busy)
}

/** The item card's send (as [EasyEdit]'s): one request at a time, [change] for [item] to the store
 *  server ([createAdminChange]); success relocks the editor ([unlocked] cleared) and hands the
 *  change to [done], a failure shows its error in [msg]. */
@Suppress("UNCHECKED_CAST")
internal fun holdItemCardSend(scope: CoroutineScope, busy: MutableState<*>, msg: MutableState<*>, db: TordetixDb, item: MenuItem,
                              unlocked: MutableState<*>, change: JSONObject, done: (Any?) -> Any?) {
    val b = busy as MutableState<Boolean>
    if (b.value) return
    b.value = true
    (msg as MutableState<String>).value = ""
    scope.launch {
        val ok = db.createAdminChange(change.put("item_id", item.id))
        if (ok.success) {
            (unlocked as MutableState<String>).value = ""
            done(change)
        } else msg.value = ok.error ?: ""
        b.value = false
    }
}

/** Opens the tab [name] on the store server ([FullService.openTab]) and tells [done]. */
fun tableMapPanel(done: (String?) -> Unit, db: TordetixDb, name: String): suspend () -> Unit = {
    withContext(Dispatchers.IO) { FullService.openTab(db, name) }
    done("Tab $name opened")
}

/** Reloads the live checks ([Loyalty.list]) into [list] and shows check [id] in [scene]. */
suspend fun liveChecksV2DialogReload(scene: MutableState<String>, conn: LocalServerApi.Connection,
                                     list: MutableState<java.util.ArrayList<JSONObject>>, id: String) {
    val a = withContext(Dispatchers.IO) { Loyalty.list(conn) }
    list.value = java.util.ArrayList((0 until a.length()).map { a.getJSONObject(it) })
    scene.value = id
}

/** Moves the guests' checks [ordered] to table [to] ([moveChecksToTable]). */
fun tableMapPanelMoveGuests(ordered: List<JSONObject>, db: TordetixDb, to: JSONObject) = moveChecksToTable(db, java.util.ArrayList(ordered), to)

/** [HandheldTables.go] as the sections picker calls it: no busy flag of its own (the [staff] list it
 *  passes is left as it is); a failure goes to [msg] as "label: reason". */
fun HandheldTables.go(scope: CoroutineScope, staff: MutableState<List<Pair<Long, String?>>>, msg: MutableState<String?>, label: String,
                      block: suspend () -> Unit) {
    msg.value = ""
    scope.launch {
        try { block() } catch (e: Exception) { msg.value = "$label: " + FullService.error(e) }
    }
}

/** The host stand's own actions, under the name its entries call them by. */
object HostKt {
    /** Seats the host stand's [entry] as [kind] ("RES" or "WAIT"): [close] leaves the host stand and
     *  the next table picked on the map seats the party ([HostStand.seating], [HostStand.seated]). */
    fun hostDialogSeat(close: () -> Unit, kind: String, entry: JSONObject) {
        HostStand.seating = JSONObject(entry.toString()).put("kind", kind)
        close()
    }
}

/** A host form's field: [label] over a touch text field of [text] that opens the [keys] keyboard. */
@Composable
fun HostField(label: String, text: String, onChange: (String) -> Unit, hint: String, keys: PosKeys, modifier: Modifier = Modifier) {
    PosTextField(text, onChange, modifier.fillMaxWidth(), label = { Text(label) }, placeholder = { Text(hint) }, singleLine = true, keys = keys)
}

/** [BrandSide] with the screen's status as text: its second part "true" shows ready. */
@Composable
fun Qr.BrandSide(db: TordetixDb, stageCurrent: Int, kicker: String, headline: String, headlineB: String, status: Pair<String, String>,
                 modifier: Modifier) =
    com.tordetix.v1.BrandSide(db, stageCurrent, kicker, headline, headlineB, status.first to status.second.toBoolean(), modifier)

/** The recall list's open of an order that is not closed, as the date-range actions hold it. */
typealias MainActivityLambda39 = (OpenOrder) -> Unit

/** The hold panel's HOLD with its note. */
typealias MainActivityLambda68 = (String) -> Unit

/** The host form's notes: a touch text field of [text] with the host's hint. */
@Composable
fun HostNotes(text: String, onChange: (String) -> Unit) {
    PosTextField(text, onChange, Modifier.fillMaxWidth(), label = { Text("Notes") }, placeholder = { HostNotesLambda(0)() }, keys = PosKeys.TEXT)
}

/** The one-screen act chips ([PlusMinus.OTHER]) over the value [act]: a tap picks one, the picked
 *  one tapped again clears it (""). */
@Composable
fun Offers.OneScreenActs(act: String, onChange: (String) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        PlusMinus.OTHER.forEach { t -> FilterChip(act == t, { onChange(if (act == t) "" else t) }, { Text(t, fontWeight = FontWeight.ExtraBold) }) }
    }
}

/** Hands [choice] to the suggestion card as the customer's tap would ([Suggest.tap]). */
fun Suggest.pick(choice: JSONObject?) {
    tap = choice
}
