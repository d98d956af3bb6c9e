/*
 * Builds the two halves of the employee sign-in screen. The PosLoginContent class draws the
 * branded side panel. It reads the paired store once per settings version and switches between two
 * layouts: with no store paired, a tall logo with title text; with one paired, a shorter header
 * plus that store's sign-in board. The top-level PosLoginContent composable draws the sign-in
 * form, and all its state lives in MutableState objects passed in by the caller, so the caller
 * sees every change to PIN, mode, busy and error. Keypad taps edit the PIN, and the submit button
 * hands it to onClock or onLogin on loginScope. The controls at the bottom depend on whether a
 * lan_key pairing token is stored.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds the values the side panel draws. Content reads now with a non-null assertion, so it must
 * be set before Content is composed.
 */
class PosLoginContent(
    private val db: TordetixDb,
    private val orange: Color,
    private val stationName: String,
    private val logoRevision: Int,
    private val navyLight: Color,
    private val now: String?,
) {

    @Composable
    fun Content() {
        // Reading settingsVersion here makes any settings change re-read the board text below.
        val settingsVersion = StoreSync.settingsVersion
        // Cached per settings version, not re-read on every recomposition.
        val pairedStore = remember(settingsVersion) { Qr.read(db) }
        // With no paired store the column pushes the header to the top and the clock footer to the
        // bottom. Otherwise it stacks them 14 dp apart so the sign-in board can take the height
        // between them.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 34.dp, vertical = 24.dp),
            verticalArrangement = if (pairedStore == null) Arrangement.SpaceBetween else Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Branded header.
            Column(
                verticalArrangement = Arrangement.spacedBy(if (pairedStore == null) 18.dp else 12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Logo tile.
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(if (pairedStore == null) 204.dp else 140.dp),
                    shape = RoundedCornerShape(20.dp),
                    color = Color.White
                ) {
                    FloorTabContent(logoRevision)
                }
                // Unpaired layout: title, station name and ready card stack vertically under the
                // 204 dp logo tile.
                if (pairedStore == null) {
                    Text(
                        text = "POINT OF SALE",
                        color = orange,
                        fontWeight = FontWeight.ExtraBold,
                        style = MaterialTheme.typography.titleMedium
                    )
                    Text(
                        text = stationName,
                        color = Color.White,
                        fontWeight = FontWeight.ExtraBold,
                        style = MaterialTheme.typography.headlineMedium
                    )
                    PosLoginReadyBackground(navyLight, db, orange).Content()
                } else {
                    // Paired layout: station name and ready card share one row under the shorter
                    // 140 dp tile.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(14.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight(1f, fill = false) lets the name use at most the space the card
                        // leaves, and maxLines = 1 cuts a long name to one line instead of pushing
                        // the card out of the row.
                        Text(
                            text = stationName,
                            modifier = Modifier.weight(1f, fill = false),
                            color = Color.White,
                            fontWeight = FontWeight.ExtraBold,
                            maxLines = 1,
                            style = MaterialTheme.typography.headlineSmall
                        )
                        PosLoginReadyBackground(navyLight, db, orange).Content()
                    }
                }
            }
            if (pairedStore != null) {
                // weight(1f, fill = true) gives the board all the column height left after the
                // header and the footer.
                Qr.SignInBoard(
                    pairedStore,
                    Modifier.weight(1f, fill = true).fillMaxWidth()
                )
            }
            // Live clock label.
            Column(
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // now is asserted non-null, so a null value throws here during composition.
                Text(
                    text = now!!,
                    color = Color.White,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium
                )
                // Operating hours stamp.
                Text(
                    text = db.operatingStamp(),
                    color = Color(0xFFBBC9D2),
                    style = MaterialTheme.typography.bodySmall
                )
                Text(
                    text = "SECURE EMPLOYEE ACCESS  •  v${AppInfo.version}",
                    color = Color(0xFF9AAEBB),
                    style = MaterialTheme.typography.labelMedium
                )

                // The sign-in form draws another CloudUpdateButton of its own, but only on narrow
                // screens.
                AppInfo.CloudUpdateButton(db)
            }
        }
    }
}

// ============================================================================
// POS LOGIN SCREEN content: PIN keypad, optional card pad, clock-in/out mode
// and the cloud/LAN server controls.
// ============================================================================
@Composable
fun PosLoginContent(
    narrow: Boolean,
    stationName: String,
    orange: Color,
    navy: Color,
    cardCamera: ManagedActivityResultLauncher<Void?, *>,
    db: TordetixDb,
    loginScope: CoroutineScope,
    onClock: suspend (String) -> String,
    onLogin: suspend (String) -> Boolean,
    clockModeState: MutableState<Boolean>,
    clockResultState: MutableState<String>,
    cardOnState: MutableState<Boolean>,
    busyState: MutableState<Boolean>,
    cardMsgState: MutableState<String>,
    pinState: MutableState<String>,
    errorState: MutableState<Boolean>,
    navyLight: Color
) {
    // ---------- Login-screen state, owned by the caller ----------
    var clockMode by clockModeState
    // Each delegate reads and writes the caller's MutableState. An assignment below such as pin =
    // "" changes the shared value and recomposes every reader of it.
    var clockResult by clockResultState
    // cardOn is only read in this function, never assigned.
    val cardOn by cardOnState
    var busy by busyState
    var cardMsg by cardMsgState
    var pin by pinState
    var error by errorState

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 32.dp, vertical = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        // The entire sign-in form scrolls as one block, so nothing is cut
        // off at the screen edges.
        val formScroll = rememberScrollState()
        // Narrow screens cap the form at 470 dp and wider ones at PosPad.SIGNIN_W. The scroll
        // comes after the width limits, so the capped column scrolls as a whole.
        val formColumnMod = Modifier
            .widthIn(max = if (narrow) 470.dp else PosPad.SIGNIN_W)
            .fillMaxWidth()
            .verticalScroll(formScroll)
        Column(
            modifier = formColumnMod,
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // ── Station name, right above the WELCOME BACK header. Narrow
            //    screens only. ──
            if (narrow) {
                Text(stationName,
                    color = orange, fontWeight = FontWeight.ExtraBold,
                    style = MaterialTheme.typography.titleMedium)
            }

            // Heading and hint both follow clockMode, so the employee can see whether the PIN will
            // sign in or only record a clock punch.
            Text(
                if (clockMode) "\u23F1 CLOCK IN / OUT" else "WELCOME BACK",
                color = if (clockMode) orange else navy,
                fontWeight = FontWeight.ExtraBold,
                style = MaterialTheme.typography.headlineMedium
            )
            Text(
                if (clockMode) "Enter your PIN to clock in or out (no sign-in)"
                else "Enter your employee PIN to continue",
                color = Color(0xFF687783), style = MaterialTheme.typography.bodyMedium
            )

            // clockResult holds the string that onClock returned. It shows only when non-blank and
            // is cleared whenever the mode toggles.
            if (clockResult.isNotBlank()) {
                // A result starting with the check mark gets the green tint; any other text gets
                // the orange one.
                Surface(shape = RoundedCornerShape(10.dp),
                    color = if (clockResult.startsWith("✓")) Color(0xFFDDF5E3) else Color(0xFFFFE9D6)) {
                    Text(clockResult, color = navy)
                }
            }

            // Card pad, shown only while card sign-in is on; tapping it
            // opens the card camera.
            if (cardOn) {
                // The whole pad is clickable and launches cardCamera with null, matching the
                // launcher's Void? input type.
                Surface(modifier = Modifier.fillMaxWidth().clickable { cardCamera.launch(null) },
                    shape = RoundedCornerShape(16.dp),
                    color = Color(0xFFFFF7EF), border = BorderStroke(2.dp, orange)) {
                    PosLoginCardPrompt(navy, busyState)
                }
                // cardMsg appears in red under the pad, and any keypad tap wipes it.
                if (cardMsg.isNotBlank()) Text(cardMsg, color = Color(0xFFC43B34), fontWeight = FontWeight.Bold)
            }

            // Compact PIN display — 4 dots and a tight status label.
            Spacer(modifier = Modifier.height(5.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // There are always four dots, and dot idx is filled while idx < pin.length, so pin
                // "12" fills the first two. The keypad sets no length limit, so a longer PIN still
                // fills only the four.
                repeat(4) { idx ->
                    val filled = idx < pin.length
                    Surface(
                        modifier = Modifier.size(15.dp),
                        shape = CircleShape,
                        color = if (filled) orange else Color.Transparent,
                        border = BorderStroke(2.dp, if (filled) orange else Color(0xFF9AADB9))
                    ) {}
                }
            }
            // The label shows error text only while error is true. A failed onLogin sets it, and a
            // keypad tap or a mode toggle clears it.
            Text(
                if (error) {
                    // Only card-related sign-in errors are shown verbatim.
                    val pinErr = Staff.signInError.let {
                        // The match on "card" is case-insensitive, so "Card not recognised" is
                        // shown as written. Any other message becomes the generic PIN text.
                        if (it.lowercase().contains("card")) it else "Incorrect PIN \u2014 please try again"
                    }
                    pinErr
                } else "EMPLOYEE LOGIN",
                color = if (error) Color(0xFFC43B34) else Color(0xFF607481),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelMedium
            )

            // Numeric keypad.
            val rows = listOf(listOf("1", "2", "3"), listOf("4", "5", "6"), listOf("7", "8", "9"), listOf("CLEAR", "0", "⌫"))
            // This escape is the same character as the last key in rows, so that cell matches
            // backspaceKey in both isAction and the when below.
            val backspaceKey = "\u232B"
            // Key height follows the screen height, kept between 57 and 86.
            val keyH = run {
                // Integer division: an 800 dp tall screen gives (800 - 430) / 4 = 92, clamped to
                // 86. A 600 dp screen gives 42, raised to 57.
                val base = (LocalConfiguration.current.screenHeightDp - 430) / 4
                base.coerceIn(57, 86)
            }
            rows.forEach { rowKeys ->
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(if (narrow) 12.dp else 8.dp), verticalAlignment = Alignment.Top) {
                    rowKeys.forEach { k ->
                        val isAction = k == "CLEAR" || k == backspaceKey
                        // Each key keeps its own pressed flag, remembered at its place in the
                        // grid. It is handed to tapOnTouch and read for the key's colour and
                        // shadow.
                        val held = remember { mutableStateOf(false) }
                        val cellMod = Modifier
                                .weight(1f)
                                .height(keyH.dp)
                                .tapOnTouch(held) {
                                // Every key tap first clears the error label and the card message,
                                // then edits the PIN.
                                error = false
                                cardMsg = ""
                                when (k) {
                                    "CLEAR" -> pin = ""
                                    // dropLast(1) on an empty PIN returns an empty string, so
                                    // backspace with nothing entered changes nothing.
                                    backspaceKey -> pin = pin.dropLast(1)
                                    else -> pin += k
                                }
                            }
                        Surface(modifier = cellMod,
                            shape = RoundedCornerShape(14.dp),
                            color = if (isAction) {
                                // CLEAR and backspace have no border and are drawn navy while
                                // held, navyLight otherwise.
                                if (held.value) navy else navyLight
                            } else {
                                // White keys with a hairline border.
                                if (held.value) Color(0xFFE3E9EE) else Color.White
                            },
                            border = if (isAction) null else BorderStroke(1.dp, Color(0xFFDFE5EA)),
                            // Flat while pressed.
                            shadowElevation = if (held.value) 0.dp else 4.dp) {
                            Text(k, modifier = Modifier.fillMaxWidth().wrapContentHeight(Alignment.CenterVertically),color = if (isAction) Color.White else navy, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.headlineMedium)
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(2.dp))
            // Submits the PIN to the clock or to sign-in, depending on the mode.
            Button(onClick = {
                val entered = pin
                busy = true
                loginScope.launch {
                    // The PIN was copied into entered before the launch, so the coroutine submits
                    // the value at tap time. busy = true was set first, which disables the button
                    // until the call ends.
                    if (clockMode) {
                        clockResult = onClock(entered)
                    } else {
                        // onLogin returning false turns the error label on; returning true clears
                        // it.
                        error = !onLogin(entered)
                    }
                    // The PIN is cleared after either outcome.
                    pin = ""
                    // busy is reset only after the call returns. If onClock or onLogin throws,
                    // both resets here are skipped.
                    busy = false
                }
            }, enabled = pin.length > 0 && !busy,
                modifier = Modifier.fillMaxWidth().height(if (keyH > 70) 66.dp else 57.dp),
                shape = RoundedCornerShape(14.dp),
                colors = ButtonDefaults.buttonColors(containerColor = orange, contentColor = Color.White,
                    // Disabled = full-opacity muted surface, not a faded orange.
                    disabledContainerColor = Color(0xFFCAD3D9),
                    disabledContentColor = Color(0xFF6E7E89))) {
                // In clock mode the label comes from PosLoginPunchButtonLabel, which receives the
                // busy and mode states.
                if (clockMode) PosLoginPunchButtonLabel(busyState, clockModeState) else Text("LOG IN")
            }
            // Switches between sign-in and clock-in/out mode.
            OutlinedButton(onClick = { clockMode = !clockMode; pin = ""; error = false; clockResult = "" },
                modifier = Modifier.fillMaxWidth().height(50.dp),
                shape = RoundedCornerShape(12.dp)) {
                // The toggle's label names the other mode. Tapping it also empties the PIN, error
                // and clock result, so nothing carries over between modes.
                Text(if (clockMode) "EMPLOYEE LOGIN" else "\u23F1 CLOCK IN / OUT", color = navy)
            }

            // LAN / cloud pairing key of this station.
            val stationToken = remember { mutableStateOf(db.setting("lan_key", "")) }
            // stationToken starts as the stored lan_key, read only when first composed.
            // deviceRemoved records that verification of that token failed.
            val deviceRemoved = remember { mutableStateOf(false) }
            if (stationToken.value.isNotBlank()) {
                // Verification runs once per token value. If verifyDeviceToken returns false, the
                // remembered token is blanked, which swaps the paired controls for the connect
                // button and the removal notice.
                LaunchedEffect(stationToken.value) {
                    if (!db.verifyDeviceToken()) {
                        stationToken.value = ""
                        deviceRemoved.value = true
                    }
                }
            }
            if (deviceRemoved.value) {
                Text("This device was removed from the cloud. Press CONNECT TO THE CLOUD SERVER and pair it again with a new code.",
                    color = Color(0xFFB3261E), fontWeight = FontWeight.Bold)
            }
            if (stationToken.value.isBlank()) {
                // Remembered inside this branch, so the flag is dropped whenever a token appears
                // and the branch leaves composition.
                val showLanSettings = remember { mutableStateOf(false) }
                OutlinedButton(onClick = { showLanSettings.value = true },
                    modifier = Modifier.fillMaxWidth().height(56.dp),
                    shape = RoundedCornerShape(12.dp)) {
                    Text("CONNECT TO THE CLOUD SERVER", color = orange, fontWeight = FontWeight.Bold)
                }
                if (showLanSettings.value) {
                    // On close the token is re-read from lan_key. A new non-blank value switches
                    // the form to its paired controls and is then checked by the verification
                    // effect above.
                    LanServerSettingsDialog(db, {
                        showLanSettings.value = false
                        stationToken.value = db.setting("lan_key", "")
                        deviceRemoved.value = false
                    })
                }
            }
            if (narrow) {
                AppInfo.CloudUpdateButton(db, navy)
            }
            // A paired station opens its server settings only after a manager PIN.
            if (stationToken.value.isNotBlank()) {
                val showManagerPin = remember { mutableStateOf(false) }
                val showServerSettings = remember { mutableStateOf(false) }
                OutlinedButton(onClick = { showManagerPin.value = true },
                    modifier = Modifier.fillMaxWidth().height(50.dp),
                    shape = RoundedCornerShape(12.dp)) {
                    Text("SERVER SETTINGS", color = navy, fontWeight = FontWeight.Bold)
                }
                // The manager PIN comes first, and only onVerified opens the settings dialog,
                // closing the PIN dialog in the same step.
                if (showManagerPin.value) {
                    ManagerPinOnlyDialog("SERVER SETTINGS \u2022 MANAGER", { showManagerPin.value = false },
                        managerOnly = true,
                        onVerified = { showManagerPin.value = false; showServerSettings.value = true })
                }
                if (showServerSettings.value) {
                    // Closing this dialog does not re-read lan_key, so stationToken keeps its
                    // remembered value.
                    LanServerSettingsDialog(db, { showServerSettings.value = false })
                }
            }
            if (narrow) {
                // On narrow screens driver mode entry is told whether this station currently holds
                // a token.
                DriverModeEntry(db, stationToken.value.isNotBlank(), navy)
            }
        }
    }
}
