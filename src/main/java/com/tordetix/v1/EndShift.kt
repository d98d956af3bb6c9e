/*
 * Runs the end-of-shift clock-out flow from shared Compose state kept in a singleton object.
 * markOut records who was marked out and when, and raises the confirm dialog. AskDialog renders
 * while ask is true, and both it and BigButton call clockOut. clockOut punches OUT through
 * Staff.punch with the held session PIN on a caller-supplied scope. It then either clears the
 * record and runs the sign-out callback, or leaves the returned text in msg for display.
 */
package com.tordetix.v1

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * END SHIFT: one-tap "I'm done" that clocks the signed-in employee OUT.
 * Instead of signing straight out, a "CLOCK OUT NOW?" confirm is shown;
 * tapping CLOCK OUT punches the employee OUT via Staff.punch with their held
 * PIN, then runs the sign-out callback.
 *
 * The employee's PIN is held in [Staff.sessionPin]. If there is no held PIN,
 * they are told plainly to clock out via the sign-in screen instead.
 */
object EndShift {

    var ask by mutableStateOf(false)   // show the CLOCK OUT NOW? confirm
    var msg by mutableStateOf("")      // inline error feedback
    /**
     * True while a punch is in flight. It disables both clock-out buttons and blocks dismissing
     * the dialog, and clockOut ignores calls made while it is set.
     */
    var busy by mutableStateOf(false)

    /**
     * Clock the current signed-in employee OUT, then run [signOut].
     * [signOut] runs on success only.
     */
    fun clockOut(db: TordetixDb, scope: CoroutineScope, signOut: () -> Unit) {
        // The PIN check comes before the busy check, so a missing PIN sets the message even while
        // a punch runs. It also returns before busy is set, so nothing needs resetting.
        val pin = Staff.sessionPin
        if (pin.isNullOrBlank()) {
            msg = "Sign in again, then CLOCK OUT (or use ⏱ CLOCK IN / OUT on the sign-in screen)"
            return
        }
        if (busy) return
        busy = true
        msg = ""
        scope.launch {
            val result = try {
                Staff.punch(db, pin, "OUT")
            } catch (e: Throwable) {
                // Reset busy before rethrowing so a failed punch does not leave the buttons
                // disabled; the exception still reaches the scope.
                busy = false
                throw e
            }
            busy = false
            // Success is recognised only by a leading check mark in the returned text. Any other
            // text is shown as-is, and ask is left untouched, so an open dialog stays open for a
            // retry or NEVERMIND.
            if (result.startsWith("✓")) {
                ask = false
                // clear the marked-out record
                outWho = ""
                // Zeroing outAt makes bankedOut false for every name until markOut runs again.
                outAt = 0L
                ask = false
                msg = ""
                busy = false
                // signOut runs last inside the coroutine, after all state is reset.
                signOut()
            } else {
                msg = result
            }
        }
    }

    /**
     * Who was marked out and when (epoch seconds).
     */
    var outWho by mutableStateOf("")
    /**
     * Stays 0 until markOut; 0 means nothing is marked out.
     */
    var outAt by mutableStateOf(0L)

    fun markOut(who: String) {
        // A blank name is ignored entirely: no record and no dialog.
        if (who.isBlank()) return
        outWho = who
        // Stored in whole seconds, e.g. 1,700,000,000,123 ms becomes 1,700,000,000.
        outAt = System.currentTimeMillis() / 1000
        ask = true          // pop the CLOCK OUT NOW? dialog
        msg = ""
    }

    /**
     * True only for a non-blank name equal to the last marked-out name while a time is recorded.
     */
    fun bankedOut(who: String): Boolean = who.isNotBlank() && outWho == who && outAt > 0

    /** Marked-out time, e.g. "6:43 PM". */
    fun outTime(): String =
        SimpleDateFormat("h:mm a", Locale.US)
            .format(Date(outAt * 1000))

    @Composable
    fun BigButton(db: TordetixDb, signOut: () -> Unit, height: Int = 96) {
        // The scope belongs to this composable, so a punch launched here is cancelled if the
        // button leaves composition.
        val scope = rememberCoroutineScope()
        // Calls clockOut directly, without raising the confirm dialog.
        SqButton(
            onClick = { clockOut(db, scope, signOut) },
            enabled = !busy,
            modifier = Modifier.fillMaxWidth().height(height.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFE33D32)),
            shape = RoundedCornerShape(48.dp)
        ) {
            Icon(Icons.Filled.Stop, contentDescription = null, modifier = Modifier.size(30.dp))
            Spacer(Modifier.width(12.dp))
            Text("CLOCK OUT  •  END SHIFT + BANK TIME",
                fontSize = 22.sp, fontWeight = FontWeight.ExtraBold)
        }
        // Shown here only while the dialog is hidden, because the dialog displays the same msg
        // itself.
        if (msg.isNotBlank() && !ask) {
            Spacer(Modifier.height(6.dp))
            Text(msg, color = Color(0xFFB3261E), fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center)
        }
    }

    @Composable
    fun AskDialog(db: TordetixDb, who: String, signOut: () -> Unit) {
        // Nothing is composed while ask is false, so the scope below exists only while the dialog
        // is open.
        if (!ask) return
        val scope = rememberCoroutineScope()
        // Back or outside taps are ignored during a punch, so the dialog cannot close mid-punch.
        Dialog(onDismissRequest = { if (!busy) ask = false }) {
            Surface(
                shape = RoundedCornerShape(18.dp),
                color = Color.White,
                modifier = Modifier.widthIn(max = 480.dp)
            ) {
                Column(Modifier.padding(22.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(10.dp)) {

                    Text("CLOCK OUT NOW?", color = Color(0xFF14202C),
                        fontSize = 28.sp, fontWeight = FontWeight.ExtraBold)

                    // who comes from the caller and is not compared with outWho.
                    Text("$who • your shift is done here",
                        color = Color(0xFF556070), textAlign = TextAlign.Center)

                    SqButton(
                        onClick = { clockOut(db, scope, signOut) }, enabled = !busy,
                        modifier = Modifier.fillMaxWidth().height(64.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFE33D32)),
                        shape = RoundedCornerShape(12.dp)
                    ) {
                        Icon(Icons.Filled.Stop, contentDescription = null, modifier = Modifier.size(26.dp))
                        Spacer(Modifier.width(10.dp))
                        Text("YES, CLOCK ME OUT  •  END SHIFT", fontSize = 20.sp, fontWeight = FontWeight.ExtraBold)
                    }

                    // Only hides the dialog; the marked-out record stays, so bankedOut remains
                    // true.
                    SqOutlinedButton(
                        onClick = { ask = false }, enabled = !busy,
                        modifier = Modifier.fillMaxWidth().height(60.dp),
                        border = BorderStroke(2.dp, Color(0xFF394149)),
                        shape = RoundedCornerShape(12.dp)
                    ) { Text("NEVERMIND", fontSize = 18.sp, fontWeight = FontWeight.ExtraBold) }

                    if (msg.isNotBlank()) {
                        Text(msg, color = Color(0xFFB3261E), fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center)
                    }
                }
            }
        }
    }
}
