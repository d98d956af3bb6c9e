package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * THIS DEVICE SETUP › USE THIS TABLET AS ...: a kitchen screen, a self-order kiosk or a menu board
 * (the web screen kinds, set up in [WebScreenSetupDialog]), or the host stand, switched on and off
 * by [CustomerDisplaySetupToggle], which also makes it the rewards sign-up tablet ([RewardsSignupDevice]), or a
 * register's customer display ([CustomerDisplayPick], [CustomerDisplayDevice]).
 */
@Composable
fun AppInfo.CustomerDisplaySetupDialog(db: TordetixDb, close: () -> Unit) {
    val web = remember { mutableStateOf<String?>(null) }
    val pick = remember { mutableStateOf(false) }
    Dialog(close, DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(Modifier.fillMaxWidth(0.7f), shape = RoundedCornerShape(22.dp), color = Color(0xFFF3F6FA)) {
            Column(Modifier.padding(22.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text("USE THIS TABLET AS", color = Navy, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.headlineMedium)
                for ((kind, label) in WebScreen.KINDS) ToolButton(label, Modifier.fillMaxWidth()) { web.value = kind }
                ToolButton(if (HostMode.on) "HOST STAND  •  ON (tap to turn off)" else "HOST STAND", Modifier.fillMaxWidth(),
                    color = Color(0xFF0E7C66), onClick = CustomerDisplaySetupToggle(db, {}, 0))
                ToolButton("REWARDS SIGN-UP", Modifier.fillMaxWidth(), color = Color(0xFFB8860B), onClick = CustomerDisplaySetupToggle(db, close, 1))
                ToolButton("CUSTOMER DISPLAY", Modifier.fillMaxWidth(), color = Color(0xFF175CD3)) { pick.value = true }
                OutlinedButton(close) { Text("CLOSE", fontWeight = FontWeight.Bold) }
            }
        }
    }
    web.value?.let { WebScreenSetupDialog(db, it) { web.value = null; close() } }
    if (pick.value) AppInfo.CustomerDisplayPick(db, close) { pick.value = false }
}
