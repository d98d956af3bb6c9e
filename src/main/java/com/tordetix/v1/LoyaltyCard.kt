/*
 * Shows a banner for the loyalty-card alert held in LoyaltyCardAlert.data, letting staff undo the
 * added points or dismiss it. LoyaltyCardBar keeps busy and error state tied to the current alert
 * object and starts a timed auto-clear. Undo sends the server request off the main thread through
 * runCheckUndo, which clears the alert on success or shows an error and re-enables the button on
 * failure. Setting LoyaltyCardAlert.data to null from any path removes the banner.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

@Composable
fun LoyaltyCardBar(db: TordetixDb) {
    // Nothing is drawn while no alert is pending.
    val alertJson = LoyaltyCardAlert.data ?: return
    val scope = rememberCoroutineScope()
    // Keyed to the alert object, so each new alert starts with an enabled Undo button and no
    // leftover error text.
    val busy = remember(alertJson) { mutableStateOf(false) }
    val msg = remember(alertJson) { mutableStateOf("") }
    // A new alert object cancels the running timer and starts a fresh one.
    LaunchedEffect(alertJson) { clearAlertAfterDelay(alertJson) }
    loyaltyCardBarContent(alertJson, busy, scope, db, msg)
}

// Clears the alert after a timeout unless another alert has replaced it meanwhile.
private suspend fun clearAlertAfterDelay(alertJson: JSONObject) {
    // Alerts with a hint stay 15 s instead of 10 s, leaving time to read the extra line.
    delay(if (alertJson.optString("hint").isBlank()) 10_000L else 15_000L)
    // Reference equality means a newer alert counts as a replacement even if its content is
    // identical.
    if (LoyaltyCardAlert.data === alertJson) LoyaltyCardAlert.data = null
}

/**
 * A missing check_id is sent as an empty string, and so is the employee when no one is logged in.
 */
private suspend fun undoCheck(db: TordetixDb, checkJson: JSONObject) {
    val checkId = checkJson.optString("check_id")
    Loyalty.call(
        Loyalty.connection(db), "/api/v2/loyalty/card-undo",
        JSONObject()
            .put("check_id", checkId)
            .put("station_id", Loyalty.station(db))
            .put("employee", Employees.current?.let(Employees::shortName) ?: ""),
    )
}

private suspend fun runCheckUndo(
    db: TordetixDb,
    checkJson: JSONObject,
    msg: MutableState<String>,
    busy: MutableState<Boolean>,
) {
    try {
        // Any failure thrown here, including a Conflict, lands in the catch below.
        withContext(Dispatchers.IO) { undoCheck(db, checkJson) }
        // On success busy stays true, so Undo cannot be pressed again before the banner
        // disappears.
        LoyaltyCardAlert.data = null
    } catch (e: Exception) {
        // With a message such as "IOException: timeout", the user sees "timeout". Text without ":
        // " is shown whole, and a null message falls back to the fixed text.
        msg.value = when (e) {
            is LiveV2Api.Conflict -> e.message ?: e.code
            else -> e.message?.substringAfter(": ") ?: "Server not reachable"
        }
        // Undo is re-enabled only after a failure, so the user can retry.
        busy.value = false
    }
}

@Composable
private fun loyaltyCardBarContent(
    alertJson: JSONObject,
    busy: MutableState<Boolean>,
    scope: CoroutineScope,
    db: TordetixDb,
    msg: MutableState<String>,
) {
    Surface(
        shape = RoundedCornerShape(14.dp),
        color = Color(0xFF12385A),
        shadowElevation = 8.dp,
        modifier = Modifier.padding(top = 12.dp).widthIn(max = 760.dp),
    ) {
        Column(
            Modifier.padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                Text(
                    "⭐ ${alertJson.optString("name")} • ${alertJson.optString("card")} — points added",
                    fontSize = 20.sp, fontWeight = FontWeight.ExtraBold, color = Color.White,
                    modifier = Modifier.weight(1f),
                )
                // Setting busy before the launch blocks a second tap while the request runs, and
                // the old error is cleared.
                OutlinedButton(
                    onClick = {
                        busy.value = true; msg.value = ""
                        scope.launch { runCheckUndo(db, alertJson, msg, busy) }
                    },
                    enabled = !busy.value,
                    modifier = Modifier.height(52.dp),
                ) { Text("Undo", fontSize = TL.FONT_BODY, color = Color.White) }
                // OK dismisses the banner at once, even while an undo is still in flight.
                OutlinedButton(
                    onClick = { LoyaltyCardAlert.data = null },
                    modifier = Modifier.height(52.dp),
                ) { Text("OK", fontSize = TL.FONT_BODY, color = Color.White) }
            }
            val hint = alertJson.optString("hint")
            if (hint.isNotBlank())
                Text("🎁 ${alertJson.optString("hint")}", fontSize = 16.sp, fontWeight = FontWeight.Bold, color = Color(0xFFFFD27F))
            if (msg.value.isNotBlank())
                Text(msg.value, color = Color(0xFFFFB4A9), fontWeight = FontWeight.Bold)
        }
    }
}

/** Undo on the loyalty card bar, as [GiftCardsKtExternalSyntheticLambda25] launches it: [runCheckUndo] of [alert] ([cont] is none). */
@Suppress("UNUSED_PARAMETER")
fun `LoyaltyCardKt$LoyaltyCardBar$2$1$1$1$1$1$1`(msg: MutableState<*>, busy: MutableState<Boolean>, db: TordetixDb, cont: Any?,
    alert: JSONObject): suspend CoroutineScope.() -> Unit = { runCheckUndo(db, alert, msg.cast(), busy) }
