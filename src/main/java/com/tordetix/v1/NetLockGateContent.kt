/*
 * Draws a fullscreen lock screen where a manager PIN is entered and sent to the cloud to allow
 * this device. When area or off is set, it shows the location layout with a single shift button.
 * Otherwise it shows the network layout, where adding a store network takes a second confirming
 * tap. Every request goes through go, which records the PIN, sets busy and launches
 * NetLockAllowRequest in the given scope. That call then clears busy, pin and confirmNew and puts
 * its result into err. The four states are passed in by the caller, so this composable only reads
 * and writes them.
 */
package com.tordetix.v1

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The fullscreen lock: a manager PIN allows this device for the shift; in the plain
// network lock the PIN can also add the current network as a store network.
@Composable
fun NetLockGateContent(
    area: Boolean,
    off: Boolean,
    title: String,
    info: String,
    ctx: Context,
    ask: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    scope: CoroutineScope,
    db: TordetixDb,
    pin: MutableState<String>,
    err: MutableState<String>,
    busy: MutableState<Boolean>,
    confirmNew: MutableState<Boolean>
) {
    fun go(mode: String) {
        // The PIN is captured before launching because NetLockAllowRequest clears pin once the
        // call returns.
        val p = pin.value
        // Set right away so the buttons read "CHECKING…" until NetLockAllowRequest resets it,
        // whatever the outcome.
        busy.value = true
        scope.launch { NetLockAllowRequest(db, p, mode, busy, pin, err, confirmNew) }
    }
    fun attempt() {
        // Mode "shift" is the ALLOW FOR THIS SHIFT action, offered in every layout.
        go("shift")
    }
    fun newNet() {
        // Mode "ssid" is only reached from YES, ADD IT, after the confirmation step.
        go("ssid")
    }
    Box(
        Modifier.fillMaxSize().background(Color(0xFF14202B)),
        contentAlignment = Alignment.Center
    ) {
        Column(
            Modifier.widthIn(max = 560.dp).verticalScroll(rememberScrollState()).padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // One icon for both location cases (area or off), another for the plain network lock.
            Text(if (area || off) "\uD83D\uDCCD" else "\uD83D\uDD12", fontSize = 54.sp)
            Text(
                title,
                color = Color.White, fontSize = 32.sp, fontWeight = FontWeight.Black,
                textAlign = TextAlign.Center
            )
            Text(
                "Call a manager",
                color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.Bold
            )
            Text(
                info,
                color = Color(0xFFB0BEC5), fontSize = 15.sp, textAlign = TextAlign.Center
            )
            // Location is unavailable, so a button to the system settings is offered in addition
            // to the PIN.
            if (off) {
                NetLockButton(
                    "OPEN LOCATION SETTINGS", Color(0xFF1E7B34), Modifier.fillMaxWidth()
                ) {
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when ctx is not an
                    // Activity.
                    val gps = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // If no activity handles the location settings intent, this app's details
                    // settings page opens instead.
                    if (gps.resolveActivity(ctx.packageManager) != null) ctx.startActivity(gps)
                    else ctx.startActivity(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            .setData(Uri.parse("package:${ctx.packageName}"))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                    // The fine location permission is also requested, and any exception from
                    // launch is dropped so the tap cannot crash the screen.
                    runCatching { ask.launch(arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION)) }
                }
            }
            // The PIN is never shown in clear: blank shows a dash, and "1234" shows four dots.
            val shown = if (pin.value.isBlank()) "—" else "●".repeat(pin.value.length)
            // Clearing resets only the PIN, so an earlier error message stays visible until a
            // digit is typed.
            PosAmountDisplay(shown, onClear = { pin.value = "" })
            ManagerPinPad(pin.value, { d ->
                err.value = ""
                // Each pad change clears err first, so a stale error disappears as soon as typing
                // starts.
                pin.value = d
            }, 58)
            // The location layout offers only the shift allowance, with no way to add a network.
            if (area || off) {
                NetLockButton(
                    if (busy.value) "CHECKING…" else "ALLOW FOR THIS SHIFT",
                    Color(0xFFF26B1D), Modifier.fillMaxWidth()
                ) { attempt() }
            } else if (confirmNew.value) {
                // Confirmation step. NO only resets confirmNew, YES sends the "ssid" request, and
                // confirmNew is also reset after that call returns.
                Column(
                    Modifier,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Text(
                        "Add this internet address as a store network? Every locked device then works from it. The owner gets an alert.",
                        color = Color.White, fontSize = 17.sp, textAlign = TextAlign.Center
                    )
                    Row(
                        Modifier,
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        NetLockButton(
                            "NO", Color(0xFF6B7785), Modifier.weight(1f)
                        ) { confirmNew.value = false }
                        NetLockButton(
                            if (busy.value) "CHECKING…" else "YES, ADD IT",
                            Color(0xFF1E7B34), Modifier.weight(1f)
                        ) { newNet() }
                    }
                }
            } else {
                Row(
                    Modifier,
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    NetLockButton(
                        if (busy.value) "CHECKING…" else "ALLOW FOR THIS SHIFT",
                        Color(0xFFF26B1D), Modifier.weight(1f)
                    ) { attempt() }
                    // This only switches to the confirmation step; no request is sent yet.
                    NetLockButton(
                        "THIS IS OUR NEW STORE NETWORK",
                        Color(0xFF455A64), Modifier.weight(1f)
                    ) { confirmNew.value = true }
                }
            }
            // A successful call sets err to an empty string, so nothing is shown then.
            if (err.value.isNotBlank()) Text(
                err.value, color = Color(0xFFFF8A80), fontSize = 18.sp, fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            // The footer differs by layout; only the location version says the lock lifts by
            // itself back at the store.
            Text(
                if (area || off)
                    "Back near the store (or on the store Wi-Fi) it works again by itself. Manager or owner PIN: ALLOW FOR THIS SHIFT = this device until the Z (at most 12 hours)."
                else
                    "Manager or owner PIN. ALLOW FOR THIS SHIFT = this device until the Z (at most 12 hours).",
                color = Color(0xFF90A4AE), fontSize = 13.sp, textAlign = TextAlign.Center
            )
        }
    }
}
