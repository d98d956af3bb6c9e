package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

/** The offline bar over the app (the layer the first commit's `WordsExternalSyntheticLambda0` 13
 *  names): [offlineBarProbeLoop] probes the store server every 5 s ([Offline.probe]: offline after
 *  three failures, back on the first answer, when the orders kept here meanwhile go up). While
 *  offline it says so; once back, its news shows for 10 s. A tap opens the orders kept here
 *  ([OfflineOrdersDialog] through [OfflineDialogLambda] kind 0, printed on this register's receipt printer). */
@Composable
fun Offers.OfflineBar(db: TordetixDb) {
    LaunchedEffect(db) { offlineBarProbeLoop(db) }
    val text = if (Offline.active) Offline.lastNote.ifBlank { "OFFLINE: the store server does not answer; orders stay on this register" }
        else Offline.lastNote
    if (!Offline.active && text.isNotBlank()) LaunchedEffect(text) { delay(10_000); Offline.lastNote = "" }
    val orders = remember { mutableStateOf(false) }
    if (orders.value) OfflineDialogLambda(db, {
        db.printers().firstOrNull { it.role.equals("Receipt", ignoreCase = true) } ?: error("No receipt printer on this device")
    }, { orders.value = false }, 0)()
    if (text.isBlank()) return
    Box(Modifier.fillMaxSize().padding(6.dp), contentAlignment = Alignment.TopCenter) {
        Text(text, Modifier.clickable { orders.value = true }.background(if (Offline.active) Color(0xFFB3261E) else Color(0xFF12602B), RoundedCornerShape(8.dp))
            .padding(horizontal = 14.dp, vertical = 6.dp), color = Color.White, fontWeight = FontWeight.Bold)
    }
}
