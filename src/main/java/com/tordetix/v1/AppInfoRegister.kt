package com.tordetix.v1

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/** True while the device is on power (wall, USB or dock), read from the sticky battery intent;
 *  an unreadable state counts as on power, as the charger watch counts it. */
fun AppInfo.charging(context: Context): Boolean = try {
    val plugged = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        ?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) ?: 0
    plugged != 0
} catch (_: Throwable) { true }

/** Shows why cash was refused here ([CashPlace.block]: whose drawer or pouch takes the cash, or
 *  that none is open); OK clears it. Nothing shows while no cash is blocked. */
@Composable
fun AppInfo.CashBlockDialog() {
    val msg = CashPlace.block ?: return
    AlertDialog(
        onDismissRequest = { CashPlace.block = null },
        confirmButton = { TextButton(onClick = { CashPlace.block = null }) { Text("OK") } },
        title = { Text(msg.substringBefore("\n\n"), fontWeight = FontWeight.ExtraBold) },
        text = { Text(msg.substringAfter("\n\n", "")) },
    )
}
