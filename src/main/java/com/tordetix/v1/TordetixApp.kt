package com.tordetix.v1

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import com.journeyapps.barcodescanner.ScanIntentResult
import com.journeyapps.barcodescanner.ScanOptions
import kotlinx.coroutines.launch

/** The POS app: the staff sign-in board until an employee signs in, then the register.
 *  [db] takes the orders (the training copy while training), [device] holds this device's
 *  settings (pairing, station name, clock). [demote] leaves the app. */
@Composable
fun TordetixApp(db: TordetixDb, demote: () -> Unit, device: TordetixDb) {
    val activity = LocalContext.current as? Activity
    val appScope = rememberCoroutineScope()
    LaunchedEffect(db) {
        Staff.appDb = db
        ioLoad(device)
    }
    // The station follows the store's Z (end of day) on the server while the POS runs.
    LaunchedEffect(device) { zFollowLoop(device) }
    val context = LocalContext.current
    LaunchedEffect(device) { backOfficeLoop(device, context) }
    // The back office's kitchen printers readdressed, added or removed here, and the loyalty settings, every 30 s.
    LaunchedEffect(db) { printerWatchLoop(db, context) }
    // A house account saved here has the store server's accounts pulled again within 2 s.
    LaunchedEffect(device) { houseAccountsLoop(device) }
    // The store's service style (full service shows the table map), once a minute.
    LaunchedEffect(device) { refreshFullServiceEveryMinute(device) }
    val training = Training.isOn(db)
    val employee = remember { mutableStateOf<Employees.Employee?>(null) }
    val logged = remember { mutableStateOf(false) }
    val clockPinPending = remember { mutableStateOf<String?>(null) }
    val mustClock = remember { mutableStateOf<Pair<String, Staff.Auth?>?>(null) }
    val clockMsg = remember { mutableStateOf<String?>(null) }
    val busyClock = remember { mutableStateOf(false) }
    if (logged.value) {
        // Drawn by the first commit's restart lambda (SoldOutComposable, its PosScreen case).
        SoldOutComposable(db, null, {
            // Sign out: the session and the language picked at sign-in end, the sign-in board comes back
            // (the first commit's HostLambda17 kind 1).
            HostLambda17(1, logged, employee, clockPinPending, false)()
        }, demote, employee.value, 1)()
    } else {
        PosLogin(
            device,
            remember(device, training) {
                val signIn = SignInAction(mustClock, employee, logged, clockPinPending, device, training)
                val p: suspend (String) -> Boolean = { signIn(it) }
                p
            },
            remember(device) {
                val punch = PunchAction(device, activity)
                val p: suspend (String) -> String = { punch(it) }
                p
            },
            clockMsg
        )
    }
    // Staff who must be on the clock are asked to clock in before the session opens.
    val ask = mustClock.value
    val auth = ask?.second
    if (ask != null && auth != null) {
        // A new prompt starts with its button enabled, also after a punch that failed.
        LaunchedEffect(ask) { busyClock.value = false }
        AlertDialog(
            onDismissRequest = { mustClock.value = null },
            confirmButton = {
                ClockInButton(appScope, device, ask.first, training, auth, busyClock, mustClock, clockMsg,
                    employee, logged, clockPinPending)
            },
            dismissButton = { TextButton({ mustClock.value = null; clockMsg.value = null }) { Text("Cancel") } },
            title = { Text("${auth.employee?.name ?: "You"} is not clocked in") },
            text = { Text(clockMsg.value ?: "Clock in to open the register.") }
        )
    }
    // A Z closed at another station (or the server's test data cleared) signs this station out,
    // and says why until OK.
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(ZFollow.notice) { clearSessionOnNotice(logged, employee, clockPinPending as MutableState<Employee?>) }
    ZFollow.notice?.let { notice ->
        AlertDialog({}, confirmButton = { TextButton({ ZFollow.notice = null; ZFollow.noticeCards = null }) { Text("OK") } },
            text = { Text(notice) })
    }
    // A clock-out refused for open tables: they go to another server with a manager's PIN (the first commit's ClockOutLambda kind 0).
    ClockOutLambda(device, { clockMsg.value = it }, 0)()
    // A clock-in of someone with several jobs asks which one.
    Offers.JobPickDialog()
}

/** Opens the register session of an accepted sign-in: the current employee, the permissions
 *  it grants (the training set while training) and the session PIN. An Auth without an
 *  employee falls back to the locally known employee of [pin]. */
internal fun startSession(
    training: Boolean, db: TordetixDb, employee: MutableState<Employees.Employee?>,
    logged: MutableState<Boolean>, clockPinPending: MutableState<String?>, a: Staff.Auth, pin: String
) {
    val emp = a.employee ?: signInLocal(db, pin)
    employee.value = emp
    Employees.current = emp
    Staff.currentPerms = if (training) Training.PERMS else Staff.permsFor(a)
    Staff.sessionPin = pin
    clockPinPending.value = null
    logged.value = true
    // The employee's remembered language (kept in Lang.doc's "people" by [TrainingAction]), or, when
    // the store lets the register pick one, the language picker ([Qr.LangPicker]).
    val kept = Lang.doc.optJSONObject("people")?.optString(emp?.id.toString()).orEmpty()
    if (emp != null && Lang.registerPick()) { if (kept.isBlank()) WordsExternalSyntheticLambda6(emp, 0)() else Words.lang = if (kept in Lang.langs()) kept else "" }
}

/** The sign-in board: the branded side (left) and the PIN form; narrow screens show the form
 *  only. */
@Composable
private fun PosLogin(
    db: TordetixDb, onLogin: suspend (String) -> Boolean, onClock: suspend (String) -> String,
    clockMsg: MutableState<String?>
) {
    val narrow = LocalConfiguration.current.screenWidthDp < 700
    val loginScope = rememberCoroutineScope()
    // A rename shows on the board without a restart (the first commit's stationNameLoop).
    val station = remember { mutableStateOf(db.setting("station_name", "Station 1").ifBlank { "Station 1" }) }
    LaunchedEffect(db) { stationNameLoop(db, station) }
    val stationName = station.value
    val cardOn = remember { mutableStateOf(db.setting("cd_card_signin", "false") == "true") }
    val clockMode = remember { mutableStateOf(false) }
    val clockResult = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    val cardMsg = remember { mutableStateOf("") }
    val pin = remember { mutableStateOf("") }
    val error = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { PosLoginClearError().run() }
    // The reply of a clock-in from the prompt shows where the keypad's clock replies show.
    LaunchedEffect(clockMsg.value) { clockMsg.value?.let { clockResult.value = it } }
    LaunchedEffect(db) { PosLoginCardPoll(db, cardOn).run() }
    // A sign-in card is read with the camera; its code signs in (or clocks) like a PIN.
    val cardCamera = rememberLauncherForActivityResult(CardScan) { uid ->
        if (!uid.isNullOrBlank()) {
            busy.value = true
            loginScope.launch { posLoginReadCard(db, uid, onClock, onLogin, cardMsg, clockMode, clockResult, busy) }
        }
    }
    val now = boardClock()
    MainActivityLambda183(db, stationName, if (narrow) 1 else 0, {
        PosLoginContent(db, Look.orange, stationName, StoreSync.logoVersion, Look.navyLight, now).Content()
    }, {
        PosLoginContent(narrow, stationName, Look.orange, Look.navy, cardCamera, db, loginScope, onClock, onLogin,
            clockMode, clockResult, cardOn, busy, cardMsg, pin, error, Look.navyLight)
    })()
}

/** The sign-in board of [station]: the branded [side] on the left (not when [narrow] is 1) and the
 *  PIN [form]. */
@Composable
fun PosLoginScreen(db: TordetixDb, station: String, narrow: Int, side: @Composable () -> Unit, form: @Composable () -> Unit) {
    Row(Modifier.fillMaxSize().background(Look.bg)) {
        if (narrow == 0) Box(Modifier.weight(1f).fillMaxHeight().background(Look.navy)) { side() }
        Box(Modifier.weight(1f).fillMaxHeight()) { form() }
    }
}

/** Camera scan of a sign-in card: the decoded code, or null when cancelled. */
private object CardScan : ActivityResultContract<Void?, String?>() {
    override fun createIntent(context: Context, input: Void?): Intent =
        ScanOptions().setPrompt("Hold the card's code in the box").setBeepEnabled(true).createScanIntent(context)

    override fun parseResult(resultCode: Int, intent: Intent?): String? =
        ScanIntentResult.parseActivityResult(resultCode, intent).contents
}
