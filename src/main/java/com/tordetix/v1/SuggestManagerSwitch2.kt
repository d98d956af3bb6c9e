/*
 * Draws one small Compose fragment chosen by classId, and each fragment reads or writes the shared
 * msg state. invoke() is the only entry point. Its when runs inline content for ids 0 to 19, hands
 * ids 20 to 27 to private composables, and shows a screen-mode label for any other number. Most
 * branches cast msg.value to String. Branch 18 expects an Employees.Employee or null, and branch 9
 * stores ids from ManagerToolsBody. Branch 10 nests a second instance with classId 9 on the same
 * msg, so both instances share one state.
 */
package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Small pieces of screen content that all read one state; [classId] picks which piece is shown.
 */
class SuggestManagerSwitch2(
    private val msg: MutableState<Any?>,
    private val classId: Int,
) {
    @Composable
    private fun TordetixAppTitle() {
        // Shows msg as a bold title. msg must hold a non-null String here, or the cast fails.
        Text(msg.value as String, style = MaterialTheme.typography.titleLarge, color = Color.Unspecified, fontWeight = FontWeight.Bold)
    }
    @Composable
    private fun VoidDialogReason() {
        // ifBlank also catches text made only of spaces, so the hint appears and the white label
        // never renders empty.
        Text((msg.value as String).ifBlank { "Tap letters to enter reason" }, modifier = Modifier.padding(9.dp), color = Color.White, fontWeight = FontWeight.Bold)
    }
    @Composable
    private fun MenuManagementGate() {
        TextButton(onClick = {
                msg.value = msg.value
            
        
    
        }) { Text("TAP TO PRINT") }
    }
    @Composable
    private fun OfflineZEntry() {
        TextButton(onClick = {
                msg.value = msg.value
            
        
    
        }) { Text("TAP TO PRINT") }
    }
    @Composable
    private fun BankDialogErrText() {
        // Nothing is composed while the message is blank, so an empty error takes no space. The
        // red line appears only once the text has a non-space character.
        if ((msg.value as String).isNotBlank()) {
            Text(msg.value as String, color = Color(0xFFB3261E), fontWeight = FontWeight.Bold)
        
        }
    }
    @Composable
    private fun SectionsDialogTitle() {
        // The cast to String? lets null pick the generic title. A value such as "3" gives "SECTION
        // 3 • WHO WORKS IT TODAY?", and an empty string is not null, so it still takes the section
        // form.
        Text((msg.value as String?)?.let { "SECTION $it • WHO WORKS IT TODAY?" } ?: "SECTIONS TODAY")
    }
    @Composable
    private fun TrainingHomeNote() {
        Row(Modifier.padding(horizontal = 22.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            // weight(1f) gives the two texts only the width left after the EXIT button, so long
            // text wraps instead of pushing the button out of the row.
            Column(Modifier.weight(1f)) {
                Text("🎓 TRAINING MODE • THIS REGISTER", color = Color.White, fontWeight = FontWeight.ExtraBold, fontSize = 24.sp)
                Text("Practice only: nothing is saved, counted, printed or sent to the kitchen. The time clock is not affected.", color = Color.White, fontSize = 16.sp)
            
            }
            Button(onClick = { }, colors = ButtonDefaults.buttonColors(containerColor = Color.White, contentColor = Color(0xFFB34200))) { Text("EXIT") }
        }
    }
    @Composable
    private fun WebScreenDevice() {
        TextButton(onClick = {
                msg.value = msg.value
            
        
    
        }) { Text("BACK") }
    }
    @Composable
    operator fun invoke(): Unit = when (classId) {
            
            // The pill and the ON/OFF label follow Suggest.on, not msg. msg only supplies the
            // status line under the heading.
            0 -> run {
                Row(Modifier.padding(horizontal = 18.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text("💬  LIVE SUGGESTIONS ON THIS STATION", color = Color.White, fontWeight = FontWeight.ExtraBold, fontSize = 18.sp)
                        // Text starting with "Not" is tinted light red, and any other text is
                        // grey-blue. The check is case-sensitive, so "not ready" stays grey. Blank
                        // text shows the default description.
                        Text((msg.value as String).ifBlank { "Meal / add-on ideas under the order while ringing. Also in Back Office > Devices." }, color = if ((msg.value as String).startsWith("Not")) Color(0xFFFFB4A8) else Color(0xFFB8C4CF), fontSize = 13.sp)
                    
                    }
                    // The 64 by 34 track with radius 17 is fully rounded. contentAlignment moves
                    // the knob to the right end when on and to the left when off. The 26dp knob
                    // plus 4dp padding on each side fills the 34dp height exactly (26 + 8 = 34).
                    Box(Modifier.size(64.dp, 34.dp).background(if (Suggest.on) Look.green else Color(0xFF5F6E7C), RoundedCornerShape(17.dp)), contentAlignment = if (Suggest.on) Alignment.CenterEnd else Alignment.CenterStart) {
                        Box(Modifier.padding(4.dp).size(26.dp).background(Color.White, RoundedCornerShape(13.dp)))
                    
                    }
                    // The leading spaces leave a gap between the pill and the label.
                    Text(if (Suggest.on) "  ON" else "  OFF", color = Color.White, fontWeight = FontWeight.ExtraBold, fontSize = 16.sp)
                
                }
            
            }
            1 -> run {
                Column(Modifier.padding(12.dp)) {
                    Text("TABLE", color = Color.LightGray, fontWeight = FontWeight.Bold)
                    // maxLines = 1 keeps a long table name on one line at display size. Blank
                    // input shows a dash.
                    Text((msg.value as String).ifBlank { "—" }, style = MaterialTheme.typography.displaySmall, color = Color.White, fontWeight = FontWeight.ExtraBold, maxLines = 1)
                
                }
            
            }
            2 -> run {
                TextButton(onClick = {
                        msg.value = msg.value
                    
                
            
                }) { Text("TAP TO PRINT") }
            
            }
            3 -> run {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
                    // The amount gets a dollar sign, and blank input reads "$0". For example,
                    // "12.50" shows as "$12.50".
                    PosAmountDisplay("\$" + (msg.value as String).ifBlank { "0" }, { msg.value = msg.value })
                    // The keypad gets the same raw string as the display above it, so the two
                    // always show one value.
                    PosKeypad(msg.value as String, {
                                msg.value = msg.value
                                
                            
                        
                            }, true, 500.0, 52)
                }
            
            }
            4 -> run {
                // The note is inserted as it is, so an empty note still shows the label and the
                // edit hint.
                Text("ORDER NOTE: ${msg.value as String}   • tap to edit/remove", Modifier.padding(7.dp), Color(0xFF6A4B00), fontWeight = FontWeight.Bold)
            
            }
            5 -> run {
                TextButton(onClick = {
                        
                    
                
            
                }) { Text("TAP TO PRINT") }
            
            }
            6 -> run {
                TextButton(onClick = {
                        msg.value = msg.value
                    
                
            
                }) { Text("TAP TO PRINT") }
            
            }
            7 -> run {
                OutlinedButton(onClick = {
                        
                    
                
            
                }, Modifier.height(56.dp)) { Text("TAP TO PRINT") }
            
            }
            8 -> run {
                Button(onClick = {
                    msg.value = msg.value
                }, Modifier.height(64.dp), colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF1685F8))) { Text("TAP TO PRINT") }
            
            }
            9 -> run {
                // The outer column fills the space it is given. Together with weight(1f) below,
                // this keeps the header fixed and lets only the tools list scroll.
                Column(Modifier.fillMaxSize().padding(22.dp), verticalArrangement = Arrangement.Top, ) {
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween) {
                        Column(verticalArrangement = Arrangement.Top, ) {
                            Text("MANAGER TOOLS", fontWeight = FontWeight.ExtraBold, color = Color(0xFF142C4B), style = MaterialTheme.typography.headlineMedium)
                            Text("Daily operations", color = Color(0xFF53667E))
                        
                        }
                        OutlinedButton(onClick = { msg.value = msg.value }, modifier = Modifier.height(54.dp)) { Text("TAP TO PRINT") }
                    }
                    Spacer(Modifier.height(12.dp))
                    // weight(1f) gives the scrolling column all the height left under the header
                    // row and the 12dp spacer.
                    Column(Modifier.weight(1f).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(16.dp), horizontalAlignment = Alignment.Start) {
                        // Each id that ManagerToolsBody reports replaces msg.value. Any other
                        // branch that reads msg from then on sees that id.
                        ManagerToolsBody { id -> msg.value = id }
                    }
                
                }
            
            }
            10 -> run {
                // Reuses branch 9 through a fresh instance on the same msg, framed in a rounded
                // panel at 92% width and 94% height. The instance is rebuilt on each recomposition
                // and keeps no state of its own.
                Surface(Modifier.fillMaxWidth(.92f).fillMaxHeight(.94f), shape = RoundedCornerShape(22.dp), color = Color(0xFFF3F6FA)) { SuggestManagerSwitch2(msg, 9)() }
            
            }
            11 -> run {
                TextButton(onClick = {
                        msg.value = msg.value
                    
                
            
                }) { Text("TAP TO PRINT") }
            
            }
            12 -> run {
                // The == check means only the exact string "Kitchen" picks the kitchen example.
                // Null, other text or different casing falls to the receipt example.
                Text(if (msg.value == "Kitchen") "Example: Main Kitchen" else "Example: Front Receipt")
            
            }
            13 -> run {
                TextButton(onClick = {
                        msg.value = msg.value
                    
                
            
                }) { Text("TAP TO PRINT") }
            
            }
            14 -> run {
                TextButton(onClick = {
                        msg.value = msg.value
                    
                
            
                }) { Text("TAP TO PRINT") }
            
            }
            15 -> run {
                Button(onClick = { msg.value = msg.value }) { Text("BACK") }
            
            }
            16 -> run {
                // Shows msg as is, so it needs a non-null String.
                Text(msg.value as String, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
            
            }
            17 -> run {
                TextButton(onClick = {
                        msg.value = msg.value
                
            
        
                }) { Text("TAP TO PRINT", fontWeight = FontWeight.Bold ) }
            
            }
            18 -> run {
                // Expects an Employees.Employee or null. With null, the name part is empty and the
                // sentence begins with the dash.
                Text("${(msg.value as Employees.Employee?)?.let { Employees.shortName(it) } ?: ""} — you are not clocked in. Clock in now?", style = MaterialTheme.typography.titleMedium)
            
            }
            19 -> run {
                Button(onClick = { msg.value = msg.value }) { Text("TAP TO PRINT ") }
            
            }
            
            // Ids 20 to 27 hand off to the private composables above, which share the same msg.
            20 -> TordetixAppTitle()
            
            21 -> VoidDialogReason()
            
            22 -> MenuManagementGate()
            
            23 -> OfflineZEntry()
            
            24 -> BankDialogErrText()
            
            25 -> SectionsDialogTitle()
            
            26 -> TrainingHomeNote()
            
            27 -> WebScreenDevice()
            
            else -> {
                // Maps "menuboard" and "kiosk" to their labels and any other string to KDS. Every
                // classId not matched above lands here, including negative ones, so msg must hold
                // a String.
                Text("USE THIS SCREEN AS " + when (msg.value as String) { "menuboard" -> "MENU BOARD"; "kiosk" -> "KIOSK"; else -> "KDS" }, fontWeight = FontWeight.ExtraBold)
            
            }
        }
}
