/*
 * Builds the manager tools screen in Compose as a column of labeled buttons, each passing a fixed
 * string key to the caller's pick callback. The caller decides what each key opens. The send-logs
 * button keeps its own step state and lets a manager send at once; anyone else must pass a PIN
 * dialog first. The logs are then collected on the IO dispatcher, posted through Support.post, and
 * the outcome is shown as text below the button. The device setup dialog also asks for a PIN
 * unless Staff.has("SETTINGS") is true, and then forwards its own keys to a second pick callback.
 * ToolButton and Heading give most buttons and headings here a shared look.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject


/** Manager tools panel: grouped buttons, each reporting the chosen tool through [pick]. */
@Composable
fun ManagerToolsBody(pick: (kind: String) -> Unit) {
    // Buttons hold no state of their own, and a click only calls pick with a fixed key such as "Z"
    // or "REFUND". Turning a key into a screen happens wherever pick is supplied, so a new button
    // needs a key that caller handles.
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(14.dp)) {
        Heading("TODAY")
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top) {
            ToolButton("END OF DAY  (X / Z)", Modifier.weight(1f)) { pick("Z") }
            ToolButton("CASHIER SHIFT REPORTS", Modifier.weight(1f)) { pick("REPORTS") }
            ToolButton("NO SALE / OPEN DRAWER", Modifier.weight(1f)) { pick("NOSALE") }
        }
        ToolButton("🖨  REPRINT CASHIER / BANK OUT  •  any day", Modifier.fillMaxWidth(),
            color = Color(0xFF175CD3)) { pick("REPRINT") }
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            ToolButton("VOIDS, REFUNDS & DISCOUNTS", Modifier.weight(1f)) { pick("ADJUSTMENTS") }
            ToolButton("BACKUP SERVER NOW", Modifier.weight(1f)) { pick("BACKUP") }
        }
        ToolButton("⏸  PAUSE / BUSY  •  online orders & kiosk", Modifier.fillMaxWidth(),
            color = Color(0xFF9A5B00)) { pick("PAUSE") }
        // The label depends on whether item counting is on.
        val count = ItemCount.on
        // Both labels send the same "86ITEMS" key, so turning counting on or off changes only the
        // text, not what pick receives.
        ToolButton(
            if (count) "86 / COUNT  •  sold out + how many left"
            else "86 ITEMS  •  sold out until the Z",
            Modifier.fillMaxWidth(), color = Color(0xFFB3261E)) { pick("86ITEMS") }
        Suggest.ManagerSwitch()
        Heading("CUSTOMERS & MONEY")
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top) {
            ToolButton("GENERAL REFUND", Modifier.weight(1f)) { pick("REFUND") }
            ToolButton("🎁  GIFT CARDS", Modifier.weight(1f)) { pick("GIFTCARDS") }
            ToolButton("⭐  LOYALTY MEMBERS", Modifier.weight(1f)) { pick("LOYALTY") }
        }
        ToolButton("HOUSE ACCOUNTS  •  customer credit, statements", Modifier.fillMaxWidth()) { pick("HOUSE") }
        Heading("STAFF")
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top) {
            ToolButton("EMPLOYEES  •  TIME CLOCK", Modifier.weight(1f)) { pick("TIMECLOCK") }
            ToolButton("🎓  TRAINING MODE  •  THIS REGISTER", Modifier.weight(1f)) { pick("TRAINING") }
        }
        HorizontalDivider(color = Color(0xFFD2DCE8))
        ToolButton("⚙  THIS DEVICE SETUP  •  station, printers, drawer, customer display",
            Modifier.fillMaxWidth(), color = Color(0xFF4A5A6E)) { pick("DEVICESETUP") }
        ToolButton("⚙  STORE SETTINGS  •  restaurant-wide defaults", Modifier.fillMaxWidth(),
            color = Color(0xFF4A5A6E)) { pick("STORE") }
        ToolButton("CLEAR ALL TEST DATA", Modifier.fillMaxWidth(), color = Color(0xFFB3261E)) { pick("TESTRESET") }

        // Sends this register's recent logs to support.
        SendLogsButton()

        // A static note with no click handler, so it never reaches pick.
        Surface(shape = RoundedCornerShape(10.dp), color = Color(0xFFE6EEF8)) {
            Column(Modifier.padding(12.dp)) {
                Text("Shift-start checklist (can be disabled in Back Office)", color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
    }
}

@Composable
fun SendLogsButton() {
    // This one string drives the button label, the PIN dialog and the result line below. While it
    // is "sending", repeat taps are ignored. While it is "pin", the dialog is shown. Any other
    // non-idle value is printed as the outcome.
    val step = remember { mutableStateOf("") }     // "" | "sending" | "pin" | result message
    // Coroutines launched from this scope are cancelled when the button leaves composition, so a
    // send in progress stops if the panel closes.
    val scope = androidx.compose.runtime.rememberCoroutineScope()

    // Collects recent logs off the main thread, posts them and reports the outcome.
    fun send() {
        // This is set before launching so that the click handler's check rejects a second tap
        // while the first send is still running.
        step.value = "sending"
        scope.launch {
            // A null database gives a failure result rather than a thrown exception, so the user
            // sees "Could not send: App not ready".
            val db = Staff.appDb
            val r = withContext(Dispatchers.IO) {
                if (db == null) Result.failure(IllegalStateException("App not ready"))
                else runCatching {
                    // Keeps only the last 180,000 characters of what Support.logcat returns. For
                    // example, a 200,000-character log loses its first 20,000 characters before
                    // scrubbing and posting.
                    val logs = Support.logcat("", 1500).takeLast(180000)
                    // The payload records the station name, falling back to "Station 1" when the
                    // setting is blank, plus the app version and who sent it, with "manager" used
                    // when no employee is current.
                    val json = JSONObject().put("kind", "LOGS")
                        .put("station", db.setting("station_name", "Station 1").ifBlank { "Station 1" })
                        .put("app", AppInfo.version)
                        .put("summary", "SEND LOGS by " + (Employees.current?.name ?: "manager"))
                        .put("text", Support.scrub(logs))
                    // Any exception from posting or from building the JSON is caught by
                    // runCatching and turned into a failure. A failure with no message text is
                    // shown as "no connection".
                    Support.post(db, json)
                    "Logs sent to Tillworks support (" + logs.lines().size + " lines)"
                }
            }
            // Success text gets a leading check mark, which the result line below uses to choose
            // green instead of red.
            step.value = r.fold({ "✓  $it" }, { "Could not send: " + (it.message ?: "no connection") })
        }
    }

    ToolButton(if (step.value == "sending") "SENDING LOGS..."
               else "🛠  SEND LOGS TO TILLWORKS SUPPORT", Modifier.fillMaxWidth(), color = Color(0xFF5B4A8A)) {
        // A manager sends straight away. Anyone else is routed to the PIN dialog, and the click
        // does nothing while a send is running.
        if (step.value != "sending") { if (Staff.isManagerNow()) send() else step.value = "pin" }
    }
    // When the PIN is verified, send sets the step to "sending", which hides this dialog because
    // it is only shown while the step is "pin". Closing the dialog returns the button to idle.
    if (step.value == "pin") ManagerPinOnlyDialog(title = "SEND LOGS • MANAGER PIN",
        onClose = { step.value = "" }, where = "SETTINGS",
        onVerified = { send() })
    // Shows the outcome of the last send.
    if (step.value.isNotEmpty() && step.value != "sending" && step.value != "pin")
        // The color depends only on the leading check mark added by the success branch. Every
        // failure message, and any other text, is shown in red.
        Text(step.value, color = if (step.value.startsWith("✓")) Color(0xFF1E7B34) else Color(0xFFB3261E),
            fontWeight = FontWeight.Bold)
}

/**
 * Section titles share the Navy color and titleLarge style, so all headings match.
 */
@Composable fun Heading(s: String) =
    Text(s, color = Navy, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.titleLarge)

@Composable
fun ToolButton(text: String, modifier: Modifier, color: Color = Navy, onClick: () -> Unit) {
    // The 70dp minimum lets long labels grow the button taller, but never shorter than that. The
    // container color defaults to Navy unless a caller passes another.
    Button(onClick = onClick, modifier = modifier.heightIn(min = 70.dp), shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(containerColor = color),
        content = { Text(text, fontWeight = FontWeight.Bold) })
}

/** Setup of this tablet only. Needs the SETTINGS permission, otherwise
 *  an owner / manager PIN is asked first. */
@Composable
fun DeviceSetupDialog(close: () -> Unit, pick: (String) -> Unit) {
    // The permission is checked only when the dialog is first composed. Because the flag is
    // remembered, a successful PIN keeps the dialog unlocked across recompositions.
    val ok = remember { mutableStateOf(Staff.has("SETTINGS")) }
    // Returning early shows only the PIN dialog. Closing it calls close, which dismisses the whole
    // setup without ever showing it.
    if (!ok.value) { ManagerPinOnlyDialog(title = "THIS DEVICE SETUP • OWNER / MANAGER PIN",
        onClose = close, where = "SETTINGS",
        onVerified = { ok.value = true }); return }
    // Turning off the platform default width lets the surface take 80% of the screen width and 85%
    // of its height.
    Dialog(onDismissRequest = close, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(Modifier.fillMaxWidth(0.80f).fillMaxHeight(0.85f),
            shape = RoundedCornerShape(22.dp), color = Color(0xFFF3F6FA)) {
            Column(Modifier.fillMaxSize().padding(22.dp)) {
                Row(horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
                    Column {
                        Text("THIS DEVICE SETUP", color = Color(0xFF142C4B),
                            fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.headlineMedium)
                        Text("Settings of this tablet only", color = Color(0xFF53667E))
                    }
                    OutlinedButton(onClick = close, modifier = Modifier.height(54.dp)) { Text("CLOSE", fontWeight = FontWeight.Bold) }
                }
                Spacer(Modifier.height(12.dp))
                // The weight gives the scrolling list only the space left under the header, so the
                // title and CLOSE button stay fixed while the tool buttons scroll.
                Column(Modifier.weight(1f).verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    ToolButton("STATION SETTINGS  •  name, handheld, order type, security",
                        Modifier.fillMaxWidth()) { pick("STATION") }
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        ToolButton("PRINTERS OF THIS REGISTER", Modifier.weight(1f)) { pick("PRINTERS") }
                        ToolButton("CASH DRAWER & KITCHEN PRINT SETTINGS", Modifier.weight(1f)) { pick("KDSSETTINGS") }
                    }
                    ToolButton("USE THIS TABLET AS CUSTOMER DISPLAY  •  REWARDS SIGN-UP  •  KDS  •  KIOSK  •  HOST STAND",
                        Modifier.fillMaxWidth()) { pick("DISPLAY") }
                    // Emergency override: normally the menu is edited in the Back Office.
                    ToolButton("MENU  •  EMERGENCY EDIT (owner) - normally in the Back Office",
                        Modifier.fillMaxWidth(), color = Color(0xFF6B5A2E)) { pick("MENUDEVICE") }
                    // This is only a hint and has no click handler. The server connection itself
                    // is set up from the top bar, not from this dialog.
                    Text("Connect to the server: SERVER ▾ (top bar) → LAN / KDS settings.",
                        color = Color(0xFF53667E))
                }
            }
        }
    }
}
