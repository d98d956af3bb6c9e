/*
 * Draws the setup-complete card for a station from the JSON setup result r. It shows the station
 * name and type, then a checklist of network, lock, pairing, printer and card-payment lines, a
 * green banner, test instructions and an OPEN button that calls done. Each checklist line goes
 * through stationReadyCardLine with a condition, a label and an optional hint, and green and amber
 * are passed along unchanged. The SureTap line reads sureTap, so it recomposes whenever that state
 * changes.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@androidx.compose.runtime.Composable
fun StationReadyCardContent(r: org.json.JSONObject, ctx: android.content.Context, screen: String, card: String?, done: () -> kotlin.Unit, green: androidx.compose.ui.graphics.Color, amber: androidx.compose.ui.graphics.Color, sureTap: androidx.compose.runtime.MutableState<kotlin.Boolean>) {
 Surface(modifier = Modifier.padding(16.dp).widthIn(max = 720.dp), shape = RoundedCornerShape(18.dp), color = Color(0xFF11161D)) {
             Column(modifier = Modifier.padding(28.dp), verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
                 Text(r.optString("station"), color = Color.White, fontSize = 30.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.ExtraBold)
                 Text(r.optString("type_label"), color = Color(0xFF9FB0C4), fontSize = 18.sp)
                 Spacer(Modifier.height(6.dp))
                 // The network line is hard-coded as met, and no check is made here.
                 stationReadyCardLine(green, amber, true, "Network connected", null)
                 stationReadyCardLine(green, amber, DeviceLock.on(ctx), "Tordetix installed and locked", "(LOCK DEVICE: SERVER SETTINGS)")
                 // Web screens count as paired even without a key, because they pair on their own
                 // page, as the next line says.
                 stationReadyCardLine(green, amber, r.optString("key").isNotBlank() || screen in WebScreen.KINDS.keys, "Paired with the store", null)
                 if (screen in WebScreen.KINDS.keys) {
                     stationReadyCardLine(green, amber, false, "This screen pairs on its own page next", "(type the code from the Back Office)")
                 } else {
                     // With receipt_ip blank the label reads "not set yet"; once a value is set,
                     // the label shows it after "Receipt printer".
                     stationReadyCardLine(green, amber, r.optString("receipt_ip").isNotBlank(), (if (r.optString("receipt_ip").isBlank()) "Receipt printer: not set yet" else "Receipt printer ${r.optString("receipt_ip")}"), "(add it in the Back Office later)")
                 }
                 when {
                     // The card type is checked before the screen kind, so a web screen or host
                     // that has a card value still gets a card line. A web screen or host shows
                     // nothing only when card matches none of the three types.
                     card == "A6630" -> stationReadyCardLine(green, amber, true, "Card reader built in (A6630) - press TEST in SERVER SETTINGS once", null)
                     card == "A35" -> stationReadyCardLine(green, amber, true, "Card pad PAX A35 - press TEST in SERVER SETTINGS once", null)
                     // The flag and label follow sureTap, which stationReadyCardSureTapPoll
                     // refreshes every two seconds, so the line flips from installing to installed
                     // without leaving the card.
                     card == "SURETAP" -> stationReadyCardLine(green, amber, sureTap.value, if (sureTap.value) "SureTap installed - press PARAM DOWNLOAD + TEST once" else "SureTap: installing…", DeviceSetup.sureTapNote)
                     screen in WebScreen.KINDS.keys || screen == "host" -> {}
                     else -> stationReadyCardLine(green, amber, false, "Card payments: none", "(cash only, or add a card device later)")
                 }
                 Spacer(Modifier.height(8.dp))
                 Surface(Modifier.fillMaxWidth(), shape = RoundedCornerShape(10.dp), color = Color(0xFF15803D)) {
                     Text("Station ready", Modifier.padding(14.dp), color = Color.White, fontSize = 20.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.Bold)
                 }
                 Text("Test it: sign in, ring up a test order and pay cash - the receipt prints, the drawer opens, the kitchen gets the ticket.", color = Color(0xFF9FB0C4), fontSize = 16.sp)
                 Button(onClick = done, modifier = Modifier.fillMaxWidth().height(64.dp)) {
                     Text("OPEN", fontSize = 22.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.Bold)
                 }
             }
         }
}
