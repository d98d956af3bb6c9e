package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * The customer-display tablet (setting cd_device_for, [CustomerDisplayLink.deviceFor]): over the
 * whole app, the order of register [station] as that register publishes it ([CustomerDisplayOrder]).
 * In [deviceMode], five taps on the brand panel ask for a PIN with the SETTINGS permission to turn
 * it off.
 */
@Composable
fun AppInfo.CustomerDisplayDevice(db: TordetixDb, station: String, deviceMode: Boolean) {
    val askExit = remember { mutableStateOf<Any?>(false) }
    Surface(Modifier.fillMaxSize(), color = Color.White) {
        Row(Modifier.fillMaxSize()) {
            CustomerBrandPanel(db, { if (deviceMode) askExit.value = true }, Modifier.weight(1f).fillMaxHeight())
            CustomerDisplayOrder(db, station, Modifier.weight(2f).fillMaxHeight())
        }
    }
    if (askExit.value == true) ManagerPinOnlyDialog("TURN OFF CUSTOMER DISPLAY • OWNER / MANAGER PIN", { askExit.value = false }, "SETTINGS",
        onVerified = DriverKtExternalSyntheticLambda15(db, askExit, 1))
}

/** The store's side of the customer display; five quick taps on it call [onBack] ([RewardsSignupTapGate]). */
@Composable
fun AppInfo.CustomerBrandPanel(db: TordetixDb, onBack: () -> Unit, modifier: Modifier) {
    val lastTap = remember { mutableLongStateOf(0L) }
    val taps = remember { mutableIntStateOf(0) }
    Column(
        modifier.background(Navy).clickable { RewardsSignupTapGate(lastTap, taps, onBack)() }.padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(ReceiptBranding.name, color = Color.White, fontSize = 36.sp,
            fontWeight = FontWeight.ExtraBold, textAlign = TextAlign.Center)
    }
}

/**
 * USE THIS TABLET AS › CUSTOMER DISPLAY: the registers that publish a display state, one picked,
 * and START CUSTOMER DISPLAY makes this tablet its display (through the first commit's SoldOutAction
 * kind 2: cd_device_for and [CustomerDisplayLink.deviceFor], then [started]); CLOSE goes back.
 */
@Composable
fun AppInfo.CustomerDisplayPick(db: TordetixDb, started: () -> Unit, close: () -> Unit) {
    val regs = remember { mutableStateOf<List<String>>(emptyList()) }
    val msg = remember { mutableStateOf("") }
    val picked = remember { mutableStateOf("") }
    LaunchedEffect(db) { loadCustomerDisplayRegisters(db, regs, msg) }
    Dialog(close, DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(Modifier.fillMaxWidth(0.6f), shape = RoundedCornerShape(22.dp), color = Navy) {
            Column(Modifier.padding(22.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text("CUSTOMER DISPLAY FOR WHICH REGISTER?", color = Color.White, fontWeight = FontWeight.ExtraBold,
                    style = MaterialTheme.typography.headlineSmall)
                for (r in regs.value) ToolButton(if (r == picked.value) "✓  $r" else r, Modifier.fillMaxWidth(),
                    color = if (r == picked.value) Color(0xFF0E7C66) else Color(0xFF4A5A6E)) { picked.value = r }
                if (regs.value.isEmpty()) Text(msg.value.ifBlank { "No register shows an order yet." }, color = Color.White)
                Button({ SoldOutAction(db, started, picked, 2)() },
                    Modifier.fillMaxWidth(), enabled = picked.value.isNotBlank(),
                    content = `ComposableSingletons$CustomerDisplayKt`.lambda_2)
                Button(close, colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4A5A6E)),
                    content = `ComposableSingletons$CustomerDisplayKt`.lambda_1)
            }
        }
    }
}
