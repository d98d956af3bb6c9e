/*
 * Draws one label inside a Row for three cases picked by classId. step and secs change meaning
 * with the case, and step is cast to String or Calendar, so passing the wrong type throws.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

internal class SignupMemberView7(
    private val classId: Int,
    private val step: Any,
    private val `secs`: Int
) {
    @Composable
    operator fun RowScope.invoke() {
        when (classId) {
            0 -> {
                // Case 0 appends the count only while step is "DONE"; for example, secs 5 gives
                // "DONE (5)".
                Text("DONE" + (if (step as String == "DONE") " ($secs)" else ""), fontWeight = FontWeight.ExtraBold, fontSize = 22.sp)
            }
            1 -> {
                Text(if ((step as String).isBlank()) "SEND $secs TO KITCHEN" else "RETRY SEND (same batch)")
            }
            else ->
                Text(
                    (when (secs) { 0 -> "TODAY\n"; 1 -> "TOMORROW\n"; else -> "" }) +
                            SimpleDateFormat(
                                if (secs < 2) "MMM d" else "EEE\nMMM d",
                                Locale.US
                            ).format((step as Calendar).time),
                    fontWeight = FontWeight.Bold)
        }
    }
}
