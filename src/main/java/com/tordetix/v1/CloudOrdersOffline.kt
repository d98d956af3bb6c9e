package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import org.json.JSONObject

/**
 * While the register is offline ([Offline.active]): the store's open checks as last read from the
 * server ([CloudTakeover.refresh]), one [CloudOrdersOfflineRow] each with the deposit still to
 * take; OK closes it and [done] gets how many there are.
 */
@Composable
fun AppInfo.CloudOrdersOffline(db: TordetixDb, done: (String) -> Unit) {
    val shown = remember { mutableStateOf(true) }
    if (!Offline.active || !shown.value) return
    val checks = remember { runCatching { arr(JSONObject(db.setting("cloud_open_checks", "{}")).optJSONArray("checks")) }.getOrDefault(emptyList()) }
    if (checks.isEmpty()) return
    AlertDialog({ },
        confirmButton = { TextButton({ shown.value = false; done("${checks.size} cloud order(s) open while offline") }) { Text("OK") } },
        title = { Text("CLOUD ORDERS • OFFLINE") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                for (c in checks) {
                    val info = c.optJSONObject("info")
                    Row { CloudOrdersOfflineRow(c, info, 0)(this) }
                    if (info != null && c.optLong("deposit_cents") > info.optLong("paid_cents")) Row { CloudOrdersOfflineRow(c, info, 1)(this) }
                }
            }
        })
}
