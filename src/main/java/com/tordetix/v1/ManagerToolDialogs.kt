package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

// The manager tools' dialogs that HostLambda4 opens by kind, each over the app with its close.

/** The store server of settings lan_host / lan_key (blank ones fail on the first call, with that message). */
internal fun toolConnection(db: TordetixDb) =
    LocalServerApi.Connection(db.setting("lan_host", "").trim(), db.setting("lan_key", "").trim())

/**
 * CHECKOUT OPTIONS: the store's checkout switches as the store server keeps them (the first commit's
 * [TablesTipsDialog4] body 1); SAVE sends them for every station ([CheckoutSettings.save]) and keeps
 * them on this one ([CheckoutSettings.apply]).
 */
@Composable
fun AppInfo.CheckoutOptionsDialog(db: TordetixDb, close: () -> Unit) {
    val settings = remember { mutableStateOf<Any?>(null) }
    val msg = remember { mutableStateOf<Any?>("") }
    val busy = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    LaunchedEffect(db) { checkoutOptionsDialogLoad(db, settings.cast(), msg.cast()) }
    AlertDialog(close,
        title = { Text("CHECKOUT OPTIONS", fontWeight = FontWeight.ExtraBold) },
        text = { TablesTipsDialog4(settings, msg, 1)() },
        confirmButton = {
            // The first commit's DriverKtExternalSyntheticLambda1 (1): CheckoutOptionsSaveJob saves them, then busy clears.
            val save = remember(db) { DriverKtExternalSyntheticLambda1(1, settings, msg, db, { busy.value = false }, scope) }
            Button({ busy.value = true; save() }, enabled = settings.value != null && !busy.value) { Text("SAVE") }
        },
        dismissButton = { TextButton(close) { Text("CLOSE") } })
}

/** The customer display's header: the store's side ([CustomerBrandPanel]); five quick taps close it. */
@Composable
fun AppInfo.CustomerDisplayHeader(db: TordetixDb, close: () -> Unit) = CustomerBrandPanel(db, close, Modifier.fillMaxWidth())

/** This register's customer display as its customer sees it: the store's side and the order it publishes; five taps on the store's side close it. */
@Composable
fun CustomerDisplayScreen(db: TordetixDb, close: () -> Unit) {
    Dialog(close, DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(Modifier.fillMaxSize(), color = Color.White) {
            Row(Modifier.fillMaxSize()) {
                AppInfo.CustomerBrandPanel(db, close, Modifier.weight(1f).fillMaxHeight())
                CustomerDisplayOrder(db, Loyalty.station(db), Modifier.weight(2f).fillMaxHeight())
            }
        }
    }
}

/** The handheld's name (this station's name, setting station_name): SAVE ([HandheldNameDialogLambda]) keeps it trimmed. */
@Composable
fun HandheldNameDialog(db: TordetixDb, close: () -> Unit) {
    val name = remember { mutableStateOf(Loyalty.station(db)) }
    val found = remember { mutableStateOf<JSONObject?>(null) }
    val scope = rememberCoroutineScope()
    AlertDialog(close,
        title = { Text("HANDHELD NAME", fontWeight = FontWeight.ExtraBold) },
        text = { PosOutlinedTextField(name.value, { name.value = it }, { Text("Name") }, Modifier.fillMaxWidth()) },
        confirmButton = { HandheldNameDialogLambda(0, found, name, db, { db.setSetting("station_name", name.value); close() }, scope)() },
        dismissButton = { TextButton(close) { Text("CANCEL") } })
}

/** LIVE CHECKS • ANDROID PILOT ([LiveChecksAndroidPilotDialogContent]) on the store server's live checks (its REFRESH lists them). */
@Composable
fun LiveChecksAndroidPilotDialog(db: TordetixDb, close: () -> Unit) {
    val scope = rememberCoroutineScope()
    val conn = remember { toolConnection(db) }
    val status = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    val checks = remember { mutableStateOf(JSONArray()) }
    val newNumber = remember { mutableStateOf("") }
    val selected = remember { mutableStateOf<JSONObject?>(null) }
    val itemName = remember { mutableStateOf("") }
    Dialog(close, DialogProperties(usePlatformDefaultWidth = false)) {
        LiveChecksAndroidPilotDialogContent(Loyalty.station(db), conn.host, conn.accessKey, scope, conn, close, status, busy, checks,
            newNumber, selected, itemName)()
    }
}

/** MASTER MENU (SERVER): CHECK SERVER ([masterMenuPreviewRefresh]) previews the store server's master menu against this station's; APPLY NOW takes it. */
@Suppress("UNCHECKED_CAST")
@Composable
fun MasterMenuPreviewDialog(db: TordetixDb, close: () -> Unit) {
    val scope = rememberCoroutineScope()
    val conn = remember { toolConnection(db) }
    val local = remember { db.menu() }
    val status = remember { mutableStateOf("") }
    val checking = remember { mutableStateOf(false) }
    val preview = remember { mutableStateOf<JSONObject?>(null) }
    val applying = remember { mutableStateOf(false) }
    val confirm = remember { mutableStateOf(false) }
    AlertDialog(close,
        title = { Text("MASTER MENU (SERVER)", fontWeight = FontWeight.ExtraBold) },
        text = {
            MasterMenuPreviewContent(db, local, conn.host, conn.accessKey, status, checking, preview, local.map { it.id }.toSet(), applying, confirm,
                masterMenuPreviewRefresh(scope, checking, conn, preview, status),
                { applying.value = true; confirm.value = false
                    scope.launch { applyPreviewedMasterMenu(conn, preview, db, status as MutableState<String?>, applying) } })
        },
        confirmButton = { TextButton(close, enabled = !applying.value) { Text("CLOSE") } })
}

/** SERVER CHECKS • EDIT PILOT ([ServerChecksInRecallDialogContent]) on the store server's live checks (its REFRESH lists them). */
@Composable
fun ServerChecksInRecallDialog(db: TordetixDb, close: () -> Unit) {
    val scope = rememberCoroutineScope()
    val conn = remember { toolConnection(db) }
    val status = remember { mutableStateOf("") }
    val selected = remember { mutableStateOf<JSONObject?>(null) }
    val checks = remember { mutableStateOf<JSONArray?>(JSONArray()) }
    val busy = remember { mutableStateOf(false) }
    val menu = remember { db.menu().map { JSONObject().put("id", it.id).put("name", it.name).put("price", it.price) } }
    Dialog(close, DialogProperties(usePlatformDefaultWidth = false)) {
        ServerChecksInRecallDialogContent(scope, status, selected, checks, remember { mutableStateOf("") }, menu, busy, conn, conn.host,
            conn.accessKey, Loyalty.station(db), close, remember { mutableStateOf("") }, remember { mutableStateOf("") },
            remember { mutableStateOf(false) })
    }
}

/** HOUSE ACCOUNTS as the manager tools open it: [HouseAccountsManagerDialog]. */
@Composable
internal fun HouseAccountsManager(db: TordetixDb, close: () -> Unit) = HouseAccountsManagerDialog(db, close)

/**
 * SHARED CHECKS • TEST ONLY: the store server's open shared checks (SEARCH lists them again,
 * [SharedChecksPilotLambda2]); NEW PILOT CHECK makes an empty one ([SharedChecksPilotLambda1]); a check
 * picked (its latest revision loaded, [openSharedCheck]) shows its lines and takes a test item by name at its
 * revision ([SharedChecksPilotLambda4]).
 */
@Composable
fun SharedChecksPilotDialog(db: TordetixDb, close: () -> Unit) {
    val scope = rememberCoroutineScope()
    val conn = remember { toolConnection(db) }
    val station = Loyalty.station(db)
    val busy = remember { mutableStateOf(false) }
    val checks = remember { mutableStateOf<JSONArray?>(null) }
    val selected = remember { mutableStateOf<JSONObject?>(null) }
    val lines = remember { mutableStateOf<JSONArray?>(null) }
    val message = remember { mutableStateOf("") }
    val item = remember { mutableStateOf("") }
    AlertDialog(close,
        title = { ComposableSingletonsMainActivityLambda3.instance20() },
        text = {
            Column(Modifier.heightIn(max = 520.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                if (message.value.isNotBlank()) Text(message.value, fontWeight = FontWeight.Bold)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedButton(SharedChecksPilotLambda2(scope, busy, conn, station, selected, checks, 0), enabled = !busy.value) { Text("SEARCH") }
                    Button(SharedChecksPilotLambda1(scope, busy, conn, station, selected, checks, message, 0), enabled = !busy.value,
                        content = ButtonLabelLambda.instance1)
                }
                val list = checks.value ?: JSONArray()
                for (i in 0 until list.length()) {
                    val c = list.getJSONObject(i)
                    // A row loads its check's latest revision ([openSharedCheck]).
                    OutlinedButton({ lines.value = null; busy.value = true; scope.launch { openSharedCheck(conn, c.optString("id"), selected, message, busy) } },
                        Modifier.fillMaxWidth(), enabled = !busy.value) { CheckRowContent(c, 16)() }
                }
                val shown = selected.value
                if (shown != null) {
                    val l = lines.value ?: shown.optJSONArray("lines") ?: JSONArray()
                    for (i in 0 until l.length()) Text("${l.getJSONObject(i).optInt("qty", 1)} ${l.getJSONObject(i).optString("name")}")
                    PosOutlinedTextField(item.value, { item.value = it }, { ComposableSingletonsMainActivityLambda3.instance21() }, Modifier.fillMaxWidth())
                    Button(SharedChecksPilotLambda4(scope, item, busy, conn, station, shown.optString("id"),
                        shown.optInt("revision"), shown.optJSONArray("lines") ?: JSONArray(), lines, checks, selected), enabled = item.value.isNotBlank() && !busy.value, content = ButtonLabelLambda.instance2)
                }
            }
        },
        confirmButton = { TextButton(close) { Text("CLOSE") } })
}
