package com.tordetix.v1

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale

/** Network lock: the location poller keeps NetLock current from the store server; while the
 *  server says this device is blocked, the lock covers the whole app until a manager PIN
 *  allows it or the device is back on a store network / inside the store area. */
@Composable
fun NetLockGate(db: TordetixDb) {
    val ctx = LocalContext.current
    val asked = remember { mutableStateOf(false) }
    val ask = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { }
    LaunchedEffect(db) { NetLockLocationPoller(ctx, ask, asked, db) }
    if (!NetLock.blocked) return
    val scope = rememberCoroutineScope()
    val pin = remember { mutableStateOf("") }
    val err = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    val confirmNew = remember { mutableStateOf(false) }
    // Geo lock: no distance known means no location (off); a distance means outside the area.
    val off = NetLock.geo && NetLock.miles < 0
    val area = NetLock.geo && !off
    val title = when {
        off -> "LOCATION IS OFF"
        area -> "OUTSIDE THE STORE AREA"
        else -> "NOT ON THE STORE NETWORK"
    }
    val info = NetLock.reason.ifBlank {
        if (area) String.format(Locale.US, "This device is %.1f miles from the store (allowed: %.1f).", NetLock.miles, NetLock.radiusMiles)
        else "Internet address ${NetLock.ip} • ${NetLock.device}"
    }
    NetLockGateContent(area, off, title, info, ctx, ask, scope, db, pin, err, busy, confirmNew)
}

/** A wide button of the network lock screen. */
@Composable
fun NetLockButton(text: String, color: Color, modifier: Modifier, onClick: () -> Unit) {
    Button(onClick, modifier.height(60.dp), shape = RoundedCornerShape(14.dp),
        colors = ButtonDefaults.buttonColors(containerColor = color, contentColor = Color.White)) {
        Text(text, fontSize = 18.sp, fontWeight = FontWeight.ExtraBold, textAlign = TextAlign.Center)
    }
}
