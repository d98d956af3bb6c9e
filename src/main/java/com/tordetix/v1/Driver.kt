/*
 * Sends HTTP requests to the driver service, taking the base URL and token from TordetixDb
 * settings and turning each reply into a JSONObject or an exception. A 401 reply flagged with
 * signin becomes SignedOut, so callers can tell a sign-out apart from other failures. Money
 * formats cents for display, and on is a Compose-observed flag.
 */
package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray

/**
 * Driver runs: talks to the driver service with this terminal's driver token.
 */
object Driver {
    /** Service base URL from the driver_service setting, with a default. */
    fun service(db: TordetixDb): String =
        db.setting("driver_service", "https://order.driver-service.example")
            .trimEnd('/').ifBlank { "https://order.driver-service.example" }

    /** GET path (body == null) or POST path with a JSON body; token stamped automatically. */
    fun call(db: TordetixDb, path: String, body: JSONObject?): JSONObject {
        // The base URL has its trailing slashes trimmed, so path is expected to begin with "/".
        val conn = URL(service(db) + path).openConnection() as HttpURLConnection
        conn.requestMethod = if (body == null) "GET" else "POST"
        conn.setRequestProperty("X-Driver-Token", db.setting("driver_token", ""))
        // Both timeouts are in milliseconds: 8 seconds to connect and 20 seconds to read.
        conn.connectTimeout = 8000
        conn.readTimeout = 20000
        try {
            if (body != null) {
                conn.setRequestProperty("Content-Type", "application/json")
                conn.doOutput = true
                conn.outputStream.use { it.write(body.toString().toByteArray(Charsets.UTF_8)) }
            }
            // Reading responseCode sends the request and waits for the status.
            val code = conn.responseCode
            val stream = if (code in 200..299) conn.inputStream else conn.errorStream
            // An error reply with no body has a null errorStream, so it is read as "{}".
            val text = stream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() } ?: "{}"
            // A body that is not JSON is replaced by an error object that carries the status code.
            val j = runCatching { JSONObject(text) }
                .getOrElse { JSONObject().put("error", "Server error $code") }
            if (code !in 200..299) {
                // a 401 with "signin" set means this device was signed out
                if (code == 401 && j.optBoolean("signin"))
                    throw SignedOut(j.optString("error", "Signed out"))
                // Any other non-2xx status throws IllegalStateException with the server's error
                // text.
                error(j.optString("error", "Server error $code"))
            }
            return j
        } finally {
            // Runs on every exit path, including thrown exceptions.
            conn.disconnect()
        }
    }

    class SignedOut(message: String) : Exception(message)

    /**
     * Divides by 100 and formats with two decimals, so 1250 gives "$12.50". Locale.US keeps the
     * dot as the separator.
     */
    fun money(cents: Int): String = "$" + String.format(java.util.Locale.US, "%.2f", cents / 100.0)

    var on by mutableStateOf(false)

    /** Keeps the driver-service address typed on the pairing screen. */
    fun saveService(db: TordetixDb, host: String) = db.setSetting("driver_service", host.trim())

    /** Pairs this phone against [host] with the dispatch code, then keeps the token and store. */
    fun pair(db: TordetixDb, host: String, code: String) {
        saveService(db, host)
        val j = call(db, "/api/driver/pair", JSONObject().put("code", code))
        db.setSetting("driver_token", j.getString("token"))
        db.setSetting("driver_store", j.optString("store"))
    }

    /** Switches this device to a driver phone or back to the POS once a manager PIN approves it;
     *  a refused PIN throws with the reason. */
    suspend fun switchMode(db: TordetixDb, toDriver: Boolean, pin: String) {
        val err = mutableStateOf("")
        driverModeSwitchApprove(db, {}, toDriver, mutableStateOf(pin), mutableStateOf(true), err)
        if (err.value.isNotBlank()) error(err.value)
    }

    /** The driver's runs; a sign-out forgets the token so the phone goes back to pairing. */
    fun fetchRuns(db: TordetixDb): JSONObject = try {
        call(db, "/api/driver/runs", null)
    } catch (e: SignedOut) {
        db.setSetting("driver_token", "")
        throw e
    }

    /** Marks the run delivered and returns the line to show. */
    fun delivered(db: TordetixDb, run: JSONObject): String {
        markDelivered(db, run)
        return "#${run.optString("order_no")} delivered \u2713"
    }

    /** Card at the door (with tip), then delivered. */
    suspend fun card(db: TordetixDb, run: JSONObject, tipCents: Int): String = DriverDoor.card(db, run, tipCents)

    /** Waits until the run's check is paid on the store server; true once it is. */
    suspend fun waitPaid(db: TordetixDb, run: JSONObject): Boolean {
        val paid = mutableStateOf(false)
        DriverQrPoll(paid, db, run).invoke()
        return paid.value
    }

    /** Asks the store to send the run's pay link to the customer again; returns where it went. */
    fun resendQr(db: TordetixDb, run: JSONObject): String = fetchDriverPaylink(db, run)
}

/** Loads the runs into [data]; a sign-out from the service calls [signedOut]. */
private suspend fun load(
    signedOut: () -> Unit,
    db: TordetixDb,
    data: MutableState<List<JSONObject>>,
    msg: MutableState<String>,
) {
    try {
        val runs = withContext(Dispatchers.IO) { Driver.fetchRuns(db) }.optJSONArray("runs") ?: JSONArray()
        data.value = (0 until runs.length()).map { runs.getJSONObject(it) }
        msg.value = ""
    } catch (e: Driver.SignedOut) {
        msg.value = e.message ?: ""
        signedOut()
    } catch (e: Exception) {
        msg.value = "No connection - " + (e.message ?: "check mobile data")
    }
}

/** Background work of the driver phone: card answers kept while the store was unreachable. */
object DriverSync {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun kick(db: TordetixDb) {
        scope.launch { flushCardAnswers(db) }
    }
}

/**
 * Reloads every 8 seconds and stops only when the calling coroutine is cancelled.
 */
private suspend fun driverRunsPoll(
    signedOut: () -> Unit,
    db: TordetixDb,
    data: MutableState<List<JSONObject>>,
    msg: MutableState<String>,
) {
    while (true) {
        load(signedOut, db, data, msg)
        delay(8_000)
    }
}

/** Flushes pending card answers through the Torvizo terminal, unless
 *  orders are kept local only. */
internal suspend fun flushCardAnswers(db: TordetixDb) {
    // Only the exact value "true" skips the flush.
    if (db.setting("orders_local_only", "false") == "true") return
    // Failures are swallowed so they never reach the caller.
    runCatching { CardAnswers.flush(db, TorvizoCard::run) }
}

// The driver's phone screens: pairing, the run list and the door payment dialogs.

val navy = Color(0xFF14212D)
val green = Color(0xFF12A83E)
val orange = Color(0xFFF36B2A)

/** Phone root: pairing screen until bound, then the runs screen. */
@Composable
fun DriverApp(db: TordetixDb) {
    // The callbacks re-read the stored token instead of trusting this state, so the screen follows
    // whatever pairing or sign-out left in settings.
    val token = remember { mutableStateOf(db.setting("driver_token", "")) }
    Surface(modifier = Modifier
        .fillMaxSize()
        .statusBarsPadding()
        .navigationBarsPadding(), color = Color(0xFFF4F6F8)) {
        DriverAppLambda(db, token, 0)()
    }
}

/** Back-office entry into driver mode, offered only when the store runs its own drivers. */
@Composable
fun DriverModeEntry(db: TordetixDb, showHint: Boolean, color: Color) {
    val ownState = remember { mutableStateOf(db.setting("store_delivery_own", "false") == "true") }
    var own by ownState
    val checkedState = remember { mutableStateOf(false) }
    var checked by checkedState
    var showSwitch by remember { mutableStateOf(false) }
    LaunchedEffect(showHint) {
        own = db.setting("store_delivery_own", "false") == "true"
        // checked only turns true after own has been re-read here, so the setup hint never flashes
        // on the first frame while own still holds a stale value.
        checked = showHint
        // While paired, the store's own-drivers switch is asked again every 20 s.
        PollDeliveryOwnership(showHint, db, ownState, checkedState)
    }
    if (own) {
        TextButton(onClick = { showSwitch = true }) { Text("DRIVER MODE", color = color) }
        if (showSwitch) DriverModeSwitch(db, true) { showSwitch = false }
    } else if (showHint && checked) {
        Text("Driver mode: Back Office > Delivery - Delivery is ON + Our own drivers, then SAVE",
            color = Color(0xFF8A96A3),
            fontSize = 12.sp,
            textAlign = TextAlign.Center)
    }
}

/** Confirms switching this device into driver mode, or back to the POS. */
@Composable
fun DriverModeSwitch(db: TordetixDb, toDriver: Boolean, close: () -> Unit) {
    val scope = rememberCoroutineScope()
    var pin by remember { mutableStateOf("") }
    var error by remember { mutableStateOf("") }
    var busy by remember { mutableStateOf(false) }
    // Outside taps are ignored while a switch is in flight, so the dialog stays until the result
    // is known.
    AlertDialog(onDismissRequest = { if (!busy) close() },
        confirmButton = {
            Button(onClick = {
                busy = true
                error = ""
                scope.launch {
                    try {
                        withContext(Dispatchers.IO) { Driver.switchMode(db, toDriver, pin) }
                        // Closes only on success; on failure the dialog stays open with the error.
                        close()
                    } catch (e: Exception) {
                        error = e.message ?: "Wrong PIN"
                    } finally {
                        busy = false
                    }
                }
            }, enabled = !busy) { Text("SWITCH") }
        },
        dismissButton = {
            TextButton(onClick = close, enabled = !busy) { Text("CANCEL") }
        },
        title = {
            Text(if (toDriver) "Use this device as a driver phone?" else "Use this device as the POS again?",
                fontWeight = FontWeight.ExtraBold)
        },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                PosTextField(pin,
                    { pin = it },
                    Modifier.fillMaxWidth(),
                    label = { Text("PIN") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                    singleLine = true)
                if (error.isNotBlank()) Text(error, color = Color(0xFFC43B34), fontWeight = FontWeight.Bold)
            }
        })
}

/** Pairing screen: the driver types the 6-digit code shown at the dispatch screen. */
@Composable
fun DriverPair(db: TordetixDb, onPaired: () -> Unit) {
    val scope = rememberCoroutineScope()
    val codeState = remember { mutableStateOf("") }
    var code by codeState
    val errorState = remember { mutableStateOf("") }
    var error by errorState
    val busyState = remember { mutableStateOf(false) }
    var busy by busyState
    var showHost by remember { mutableStateOf(false) }
    var host by remember { mutableStateOf(Driver.service(db)) }
    Column(Modifier
        .fillMaxSize()
        .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.CenterHorizontally) {
        Text("🚚", fontSize = 56.sp)
        Text("DELIVERY DRIVER", color = navy, style = MaterialTheme.typography.headlineMedium,
            fontWeight = FontWeight.ExtraBold)
        Text("Ask for your code at the dispatch screen (📱 APP next to your name) and type it here.",
            color = Color(0xFF5D6B7B), textAlign = TextAlign.Center)
        PosTextField(code,
            { code = it },
            Modifier.widthIn(max = 280.dp),
            textStyle = MaterialTheme.typography.headlineMedium.copy(textAlign = TextAlign.Center),
            label = { Text("Code") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
            singleLine = true)
        if (error.isNotBlank()) Text(error,
            color = Color(0xFFC43B34),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center)
        // Enabled only at exactly 6 characters; the check counts characters, not digits.
        Button(onClick = {
            busy = true
            error = ""
            scope.launch {
                // Pairs against the typed server value, whether or not CONNECT saved it.
                Driver.saveService(db, host)
                // The first commit's DriverPairAction keeps the token and store, or the reason, and clears busy.
                DriverPairAction(db, {
                    onPaired()
                }, codeState, errorState, busyState)()
                // A failed pairing opens the server field so the driver can correct it.
                if (error.isNotBlank())
                    showHost = true
            }
        },
            enabled = code.length == 6 && !busy,
            modifier = Modifier
                .fillMaxWidth()
                .widthIn(max = 360.dp)
                .height(60.dp),
            colors = ButtonDefaults.buttonColors(containerColor = green)) { Text(if (busy) "PAIRING..." else "PAIR") }

        var showSwitch by remember { mutableStateOf(false) }
        OutlinedButton(onClick = { showSwitch = true },
            modifier = Modifier
                .fillMaxWidth()
                .widthIn(max = 360.dp)
                .height(56.dp)) { Text("USE AS POS") }
        if (showSwitch) DriverModeSwitch(db, false) { showSwitch = false }
        TextButton(onClick = { showHost = !showHost }) { Text(if (showHost) "HIDE STORE SERVER" else "STORE SERVER") }
        if (showHost) {
            PosTextField(host,
                { host = it },
                Modifier.fillMaxWidth(),
                label = { Text("Store server") },
                singleLine = true,
                keys = PosKeys.WEB)
            OutlinedButton(onClick = { Driver.saveService(db, host) }) { Text("CONNECT") }
        }
    }
}

/** Door payment by QR: the customer scans the store's pay link for this run. */
@Composable
fun DriverQrDialog(db: TordetixDb, run: JSONObject, onDismiss: () -> Unit) {
    val scope = rememberCoroutineScope()
    // Built once per check id from the LAN host on port 8791 plus the run's pay_path. The key is
    // only checked for presence, and a blank host or key shows the setup message instead of the QR.
    val url = remember(run.optString("check_id")) {
        val host = db.setting("lan_host", "")
        val key = db.setting("lan_key", "")
        if (host.isBlank() || key.isBlank()) {
            null
        } else {
            Loyalty.base(host, 8791) + run.optString("pay_path")
        }
    }
    var paid by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf("") }
    var busy by remember { mutableStateOf(false) }
    // Keyed on the check id, so it restarts only for another run. paid takes whatever waitPaid
    // returns.
    LaunchedEffect(run.optString("check_id")) {
        paid = withContext(Dispatchers.IO) { Driver.waitPaid(db, run) }
    }
    AlertDialog(onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) { Text(if (paid) "DONE" else "CLOSE") }
        },
        title = {
            Text(if (paid) "Paid" else "#${run.optString("number")} - scan to pay",
                fontWeight = FontWeight.ExtraBold)
        },
        text = {
            Column(Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.CenterHorizontally) {
                // Once paid, the QR is replaced by the confirmation.
                if (paid) Text("Payment received", color = green, fontWeight = FontWeight.Bold)
                else if (url == null) Text("Set the server IP and key under LAN / KDS", color = Color(0xFFC43B34), fontWeight = FontWeight.Bold)
                else QrCode(url, Modifier.size(240.dp))
                // Resending is disabled while a request is in flight and after payment.
                TextButton(onClick = {
                    busy = true
                    error = ""
                    scope.launch {
                        try {
                            withContext(Dispatchers.IO) { Driver.resendQr(db, run) }
                        } catch (e: Exception) {
                            error = e.message ?: "The store can't reach the customer screen"
                        } finally {
                            busy = false
                        }
                    }
                }, enabled = !busy && !paid) { Text("SEND TO CUSTOMER SCREEN") }
                if (error.isNotBlank()) Text(error, color = Color(0xFFC43B34), fontWeight = FontWeight.Bold)
            }
        })
}

/** One run on the driver's list. */
@Composable
fun DriverRunCard(
    context: Context,
    db: TordetixDb,
    run: JSONObject,
    busy: Boolean,
    onCash: () -> Unit,
    onQr: () -> Unit,
    onCard: () -> Unit,
    onDelivered: () -> Unit,
) {
    // The amount is in cents, and optInt gives 0 when the field is missing, which hides CASH and
    // the amount line.
    val owed = run.optInt("balance_cents")
    // an action saved on this phone that has not reached the store yet
    val pending = run.optString("pending").takeIf { it == "DELIVERED" || it == "CASH" } ?: ""
    // A run without door_pay is treated as cash only.
    val doorPay = run.optString("door_pay", "CASH")
    // CARD needs a door_pay of CARD or BOTH, plus either the store's dsi_card_ok setting or the
    // run's card_sim flag.
    val canCard = setOf("CARD", "BOTH").contains(doorPay) && (
        db.setting("dsi_card_ok", "false") == "true" || run.optBoolean("card_sim"))
    val qrLink = run.optString("pay_path").isNotBlank()
    Surface(Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        color = Color.White,
        shadowElevation = 2.dp) {
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text("#${run.optString("number")} - ${run.optString("customer")}",
                fontWeight = FontWeight.ExtraBold,
                fontSize = 16.sp)
            Text(run.optString("address"), fontSize = 14.sp)
            if (pending.isNotEmpty()) Text("Saved on this phone: $pending",
                color = orange,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold)
            // Cents to dollars, e.g. 1250 shows as 12.50.
            if (owed > 0) Text("To collect: $ ${"%.2f".format(owed / 100.0)}",
                fontWeight = FontWeight.Bold)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(onClick = {
                    // hand the address to the phone's maps app
                    try {
                        // The 0,0 centre with a q query lets the maps app search the encoded
                        // address. With no maps app installed, the tap does nothing.
                        context.startActivity(Intent(Intent.ACTION_VIEW,
                            Uri.parse("geo:0,0?q=" + Uri.encode(run.optString("address")))))
                    } catch (_: ActivityNotFoundException) {
                    }
                }) { Text("NAVIGATE") }
                // CASH appears only when something is owed.
                if (owed > 0) OutlinedButton(onClick = onCash, enabled = !busy) { Text("CASH") }
                if (canCard) Button(onClick = onCard,
                    enabled = !busy,
                    colors = ButtonDefaults.buttonColors(containerColor = navy)) { Text("CARD") }
            }
            if (qrLink) Button(onClick = onQr,
                enabled = !busy,
                colors = ButtonDefaults.buttonColors(containerColor = navy)) { Text("SHOW DOOR PAYMENT QR") }
            Button(onClick = onDelivered,
                enabled = !busy,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = green)) { Text("DELIVERED") }
        }
    }
}

/** The driver's run list. */
@Composable
fun DriverRuns(db: TordetixDb, onSignedOut: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val dataState = remember { mutableStateOf<JSONObject?>(null) }
    val data by dataState
    val errorState = remember { mutableStateOf("") }
    var error by errorState
    val reload by remember { mutableIntStateOf(0) }
    val cashState = remember { mutableStateOf<JSONObject?>(null) }
    var cashRun by cashState
    val qrState = remember { mutableStateOf<JSONObject?>(null) }
    var qrRun by qrState
    // check id of the run whose card payment is in flight
    val busyState = remember { mutableStateOf("") }
    val tipState = remember { mutableStateOf<JSONObject?>(null) }
    var tipRun by tipState
    val infoState = remember { mutableStateOf("") }
    var info by infoState

    suspend fun load() = driverRunsLoad(onSignedOut, db, dataState, errorState)
    fun runCard(run: JSONObject, tipCents: Int) = driverRunsCard(scope, busyState, db, infoState, errorState, onSignedOut, dataState, run, tipCents)

    // reload never changes, so this loads once on entry; later loads come from REFRESH and after
    // each action.
    LaunchedEffect(reload) { load() }
    // Runs once each time this screen enters composition.
    LaunchedEffect(Unit) { DriverSync.kick(db) }
    // Every 30 s in the background the runs are pulled again (the first commit's pollDriverRuns).
    LaunchedEffect(db) { pollDriverRuns(db) }
    val runs = data
    Column(Modifier.fillMaxSize()) {
        // Header
        Row(Modifier
            .fillMaxWidth()
            .background(navy)
            .padding(14.dp, 10.dp),
            verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text("🚚 ${runs?.optString("driver") ?: "Driver"}",
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.ExtraBold)
                Text(runs?.optString("store") ?: db.setting("driver_store", ""),
                    color = Color(0xFFBBC9D2),
                    fontSize = 13.sp)
            }
            // The first commit's DriverKtExternalSyntheticLambda1 (0): the runs loaded again ([reloadDriverRuns]).
            TextButton(onClick = remember(db, onSignedOut) { DriverKtExternalSyntheticLambda1(dataState as MutableState<Any?>,
                errorState as MutableState<Any?>, db, onSignedOut, scope) }) { Text("REFRESH", color = Color.White) }
        }
        if (error.isNotBlank()) Text(error,
            Modifier
                .fillMaxWidth()
                .background(Color(0xFFB45309))
                .padding(10.dp),
            color = Color.White,
            fontWeight = FontWeight.Bold)
        if (info.isNotBlank()) Text(info,
            Modifier
                .fillMaxWidth()
                .background(green)
                .padding(10.dp),
            color = Color.White,
            fontWeight = FontWeight.Bold)
        // optBoolean defaults to false, so a reply without store_online also shows the offline
        // note.
        if (runs != null && !runs.optBoolean("store_online")) {
            Text("The restaurant's computer is not connected - what you do here is saved and reaches the store when it is back.",
                Modifier.padding(horizontal = 14.dp),
                color = Color(0xFF8A5A00),
                fontSize = 13.sp)
        }

        // Before the first load, runs is null, so an empty LazyColumn shows instead of the "No
        // deliveries" text; that text only appears once the store has answered with no runs.
        val items = runs?.optJSONArray("runs") ?: JSONArray()
        val list = (0 until items.length()).map { items.optJSONObject(it) }
        if (runs != null && list.isEmpty()) {
            Box(Modifier
                .weight(1f)
                .fillMaxWidth(), contentAlignment = Alignment.Center) {
                Text("No deliveries right now.\nOrders show up here when dispatch sends them out with you.",
                    color = Color(0xFF5D6B7B),
                    textAlign = TextAlign.Center)
            }
        } else LazyColumn(Modifier
            .weight(1f)
            .fillMaxWidth(),
            contentPadding = PaddingValues(12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // busy is true only for the card whose payment is in flight; the other cards stay
            // enabled, but runCard ignores them until it finishes. A run with tip_percents goes
            // through the tip screen first; otherwise the card starts with a zero tip.
            items(list.size) { i ->
                DriverRunsItem(ArrayList(list), i, context, db, scope, onSignedOut, busyState, cashState, qrState, tipState, errorState,
                    infoState, dataState)
            }
        }
    }
    // Reloads on close so a payment taken by QR shows up in the list.
    qrRun?.let { run ->
        DriverQrDialog(db, run) {
            scope.launch { loadPaylinkThenClose(db, run) { qrRun = null }; load() }
        }
    }
    // The tip screen closes before the card starts, and the chosen tip goes into runCard's
    // single-payment guard.
    tipRun?.let { run ->
        DriverTipScreen(run, { tipRun = null }, remember(run) { DriverRunsAction(tipState as MutableState<Any?>,
            busyState as MutableState<Any?>, infoState as MutableState<Any?>, errorState as MutableState<Any?>,
            dataState as MutableState<Any?>, db, onSignedOut, scope, run) })
    }
    cashRun?.let { run ->
        DriverCashDialog(run, { cashRun = null }) { tendered ->
            // The first commit's driverRunsCashJob books the cash, shows the change and loads the runs again.
            scope.launch { driverRunsCashJob(tendered, cashState, infoState, onSignedOut, dataState as MutableState<Any?>, errorState, db, run) }
        }
    }
}

// On failure, the last loaded data stays on screen under the error banner. On SignedOut, the
// message is shown for 2.5 seconds before leaving for the pairing screen.
private suspend fun driverRunsLoad(onSignedOut: () -> Unit, db: TordetixDb, dataState: MutableState<JSONObject?>, errorState: MutableState<String>) {
    var data by dataState
    var error by errorState
    try {
        data = withContext(Dispatchers.IO) { Driver.fetchRuns(db) }
        error = ""
    } catch (e: Driver.SignedOut) {
        error = e.message ?: ""
        delay(2500)
        onSignedOut()
    } catch (e: Exception) {
        error = "No connection - " + (e.message ?: "check mobile data")
    }
}

// Only one card payment runs at a time: while busyId is set, any other card request returns
// here without starting.
private fun driverRunsCard(scope: CoroutineScope, busyState: MutableState<String>, db: TordetixDb, infoState: MutableState<String>,
    errorState: MutableState<String>, onSignedOut: () -> Unit, dataState: MutableState<JSONObject?>, run: JSONObject, tipCents: Int) {
    var busyId by busyState
    var info by infoState
    var error by errorState
    suspend fun load() = driverRunsLoad(onSignedOut, db, dataState, errorState)
    if (busyId.isNotBlank()) return
    busyId = run.optString("check_id")
    scope.launch {
        try {
            info = withContext(Dispatchers.IO) { Driver.card(db, run, tipCents) }
            error = ""
            load()
        } catch (e: Exception) {
            error = e.message ?: "The card could not be started"
        } finally {
            busyId = ""
        }
    }
}

/** DELIVERED on a run's card (the first commit's [DriverRunsItem] builds it). */
internal fun driverRunsCardLambda(scope: CoroutineScope, run: JSONObject, db: TordetixDb, infoState: MutableState<String>,
    onSignedOut: () -> Unit, dataState: MutableState<JSONObject?>, errorState: MutableState<String>): () -> Unit = {
    var info by infoState
    var error by errorState
    suspend fun load() = driverRunsLoad(onSignedOut, db, dataState, errorState)
    scope.launch {
        try {
            info = withContext(Dispatchers.IO) { Driver.delivered(db, run) }
            load()
        } catch (e: Exception) {
            error = e.message ?: "Could not - try again"
        }
    }
}

/** CARD on a run's card: the first commit's [TipCheck] (the tip screen first when the run has tip percents). */
internal fun driverRunsTipLambda(tipState: MutableState<JSONObject?>, busyState: MutableState<String>, errorState: MutableState<String>,
    infoState: MutableState<String>, dataState: MutableState<JSONObject?>, db: TordetixDb, onSignedOut: () -> Unit, scope: CoroutineScope,
    run: JSONObject): () -> Unit = TipCheck(scope, busyState, db, errorState, infoState, onSignedOut, dataState, tipState, run)

/** Tip at the door: the store's tip percents of what is owed, another amount, or none. */
@Composable
fun DriverTipScreen(run: JSONObject, onDismiss: () -> Unit, onTip: (Int) -> Unit) {
    val owed = run.optInt("balance_cents")
    // Percents outside 1..100 are dropped; a missing or all-invalid array leaves only OTHER AMOUNT
    // and NO TIP.
    val percents = run.optJSONArray("tip_percents")?.let { arr ->
        (0 until arr.length()).map { arr.optInt(it) }.filter { it in 1..100 }
    } ?: emptyList()
    var amount by remember { mutableStateOf("") }
    var custom by remember { mutableStateOf(false) }
    Dialog(onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(Modifier.fillMaxSize(), color = Color.White) {
            Column(Modifier.padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally) {
                Text("Add a tip?",
                    color = navy,
                    style = MaterialTheme.typography.headlineMedium,
                    fontWeight = FontWeight.ExtraBold)
                Text("Order: $ ${"%.2f".format(owed / 100.0)}", fontSize = 18.sp)
                // The tip is integer cents and truncates, e.g. 15% of 2345 is 35175 / 100 = 351.
                percents.forEach { pct ->
                    val tip = owed * pct / 100
                    Button(onClick = { onTip(tip) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(56.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = green)) {
                        Text("$pct%  -  $ ${"%.2f".format(tip / 100.0)}")
                    }
                }
                if (custom) {
                    PosTextField(amount,
                        { amount = it },
                        Modifier.fillMaxWidth(),
                        label = { Text("Tip") },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                        singleLine = true)
                    // A decimal amount moves two places to cents, and toInt drops extra digits,
                    // e.g. "3.456" gives 345. Empty, unparsable or negative input gives a negative
                    // value, which disables ADD TIP.
                    val cents = amount.toBigDecimalOrNull()?.movePointRight(2)?.toInt() ?: -1
                    Button(onClick = { if (cents >= 0) onTip(cents) }, enabled = cents >= 0) { Text("ADD TIP") }
                } else OutlinedButton(onClick = { custom = true }) { Text("OTHER AMOUNT") }
                // Starts the card payment with a zero tip, unlike CANCEL, which starts nothing.
                TextButton(onClick = { onTip(0) }) { Text("NO TIP") }
                TextButton(onClick = onDismiss) { Text("CANCEL") }
            }
        }
    }
}

/** CASHED: the driver enters what was collected (default = what is owed) and sees the change. */
@Composable
fun DriverCashDialog(run: JSONObject, onDismiss: () -> Unit, onConfirm: (Int) -> Unit) {
    val owed = run.optInt("balance_cents")
    // The default is formatted with Locale.US so the dot decimal parses back with
    // toBigDecimalOrNull, e.g. 1999 becomes "19.99".
    var tendered by remember { mutableStateOf(String.format(Locale.US,
        "%.2f",
        owed / 100.0)) }
    // Same cents conversion as the tip field; unparsable text gives -1, which reads as not enough
    // and disables CONFIRM.
    val tenderedCents = tendered.toBigDecimalOrNull()?.movePointRight(
        2)?.toInt() ?: -1
    // CONFIRM passes the amount tendered, not the amount owed, and only once it covers the
    // balance.
    AlertDialog(onDismissRequest = onDismiss,
        title = {
            Text("Cash collected",
                fontWeight = FontWeight.ExtraBold)
        },
        text = {
            Column(Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.CenterHorizontally) {
                Text("$ $tendered",
                    fontSize = 30.sp,
                    fontWeight = FontWeight.Black)
                // Change is tendered minus owed, e.g. 20.00 against 1999 cents leaves 1 cent to
                // give back.
                val change = tenderedCents - owed
                Text(when {
                    change < 0 -> "Not enough"
                    change > 0 -> "Change to give back: $ ${"%.2f".format(change / 100.0)}"
                    else -> "Exact - no change"
                },
                    fontWeight = FontWeight.ExtraBold)
                PosKeypad(tendered, { tendered = it }, true)
            }
        },
        confirmButton = {
            Button(onClick = {
                if (tenderedCents >= owed) onConfirm(tenderedCents)
            },
                enabled = tenderedCents >= owed,
                colors = ButtonDefaults.buttonColors(containerColor = green)) {
                Text("CONFIRM")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("CANCEL") }
        })
}

/** The tip screen's pick ([DriverRunsAction]): [run]'s card taken with [tipCents], as DriverRuns' own runCard
 *  takes it ([driverRunsCard]; that local function holds this JVM name). */
@Suppress("UNCHECKED_CAST")
@JvmName("driverRunsTipCard")
internal fun `DriverRuns$runCard`(scope: CoroutineScope, busyState: MutableState<Any?>, db: TordetixDb, infoState: MutableState<Any?>,
    errorState: MutableState<Any?>, onSignedOut: () -> Unit, dataState: MutableState<Any?>, run: JSONObject, tipCents: Int) =
    driverRunsCard(scope, busyState as MutableState<String>, db, infoState as MutableState<String>, errorState as MutableState<String>,
        onSignedOut, dataState as MutableState<JSONObject?>, run, tipCents)

/** The runs list's reload as a callback holds it: [msg] and [data] filled by [load], [signedOut] on a sign-out. */
@Suppress("UNCHECKED_CAST")
internal suspend fun driverRunAction(msg: MutableState<Any?>, data: MutableState<Any?>, db: TordetixDb, signedOut: () -> Unit) =
    load(signedOut, db, data as MutableState<List<JSONObject>>, msg as MutableState<String>)
