/*
 * Shows the state of the automatic station-setup attempt: a title and a progress bar while
 * DeviceSetup.working is true, and the error message with a retry button and a manual-pairing
 * button when DeviceSetup.error is set. Retry only increments tries and leaves the re-run to
 * whatever observes that counter. The other button clears the error.
 */
package com.tordetix.v1

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@androidx.compose.runtime.Composable
fun StationSetupGateContent(context: android.content.Context, tries: androidx.compose.runtime.MutableIntState) {
 Surface(shape = RoundedCornerShape(16.dp), color = Color(0xFF11161D)) {
             Column(modifier = Modifier.padding(28.dp).widthIn(min = 360.dp), verticalArrangement = Arrangement.spacedBy(14.dp), horizontalAlignment = Alignment.Start) {
                 // When neither working nor an error is set, only the "did not finish" title is
                 // shown.
                 Text(if (DeviceSetup.working) "Setting up this station…" else "Station setup did not finish",
                     color = Color.White, fontSize = 26.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.ExtraBold)
                 if (DeviceSetup.working) { LinearProgressIndicator(Modifier.fillMaxWidth()) }
                 // stationSetupGateCheck blanks the error when it starts a claim, so a re-run
                 // hides this block while the progress bar shows.
                 if (DeviceSetup.error.isNotBlank()) {
                     Text(DeviceSetup.error, color = Color(0xFFFBBF24), fontSize = 18.sp)
                     Text("Check the network cable / Wi-Fi and try again. Or close this and pair by hand: CONNECT TO THE CLOUD SERVER.",
                         color = Color(0xFF9FB0C4))
                     Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                         // Retrying only makes sense while a pairing code is stored.
                         if (context.getSharedPreferences("device_setup", Context.MODE_PRIVATE).getString("code", "").orEmpty().isNotBlank()) {
                             // Incrementing the MutableIntState changes tries for every reader of
                             // it, and nothing else happens on the tap.
                             Button(onClick = { tries.intValue++ }, modifier = Modifier.height(60.dp)) {
                                 Text("RETRY NOW", fontSize = 20.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.Bold)
                             }
                         }
                         // Clearing the error closes the gate, so the sign-in board's own pairing
                         // button is reachable.
                         OutlinedButton(onClick = { DeviceSetup.error = "" }, modifier = Modifier.height(60.dp)) {
                             Text("CONNECT TO THE CLOUD SERVER INSTEAD", fontSize = 20.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.Bold)
                         }
                     }
                 }
             }
         }
}
