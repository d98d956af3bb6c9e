/*
 * Lays out the bank dialog from caller-supplied composable slots and a bank JSON object, in one of
 * two shapes picked by small. On small screens it fills the screen and, once reportState holds a
 * value, passes its slots, both states and bankText to BankReportContent instead of drawing its
 * own column. Otherwise it draws a rounded card, capped in width and height, that also shows the
 * intro slot and right-aligns the buttons. It keeps no state of its own.
 */
package com.tordetix.v1

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.json.JSONObject

/** The dialog body: a full-screen surface on small screens, otherwise a bounded rounded card. */
class BankDialogContent(
    private val small: Boolean,
    private val conf: Configuration,
    private val title: String,
    private val paperBox: @Composable () -> Unit,
    private val intro: @Composable ColumnScope.() -> Unit,
    private val bank: JSONObject,
    private val amount: @Composable ColumnScope.() -> Unit,
    private val keypad: @Composable () -> Unit,
    private val errText: @Composable () -> Unit,
    private val buttons: @Composable RowScope.() -> Unit,
    private val reportState: MutableState<Any?>,
    private val fullState: MutableState<Any?>,
    private val bankText: String
) {
    @Composable
    operator fun invoke() {
        if (small) {
            Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.surface) {
                // Reading reportState.value here subscribes this composition, so any non-null
                // value swaps the compact column for the report view, and null brings the column
                // back.
                if (reportState.value != null) {
                    BankReportContent(title, paperBox, intro, bank, amount, keypad, errText, buttons,
                        reportState, fullState, bankText)
                } else {
                    // The compact column centres everything, adds a possible quote line and leaves
                    // out the intro slot.
                    Column(
                        Modifier.fillMaxSize().padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(title, fontWeight = FontWeight.ExtraBold, fontSize = 26.sp)
                        Spacer(Modifier.height(12.dp))
                        paperBox()
                        // optString with a null fallback gives null when the bank has no
                        // dino_quote key, so no quote row is added.
                        bank.optString("dino_quote", null)?.let { DinoTitle(it, fontSize = 13, maxLines = 2) }
                        Spacer(Modifier.height(8.dp))
                        amount()
                        Spacer(Modifier.height(8.dp))
                        keypad()
                        errText()
                        Spacer(Modifier.height(8.dp))
                        // This row only wraps its buttons, so the column's centring puts them in
                        // the middle, unlike the card's right-aligned row.
                        Row(verticalAlignment = Alignment.CenterVertically) { buttons() }
                    }
                }
            }
        } else {
            // Modifier order matters: widthIn caps the max width at 900 dp before fillMaxWidth
            // takes 94% of it, e.g. a 600 dp window gives 564 dp and a 1200 dp window gives 0.94 ×
            // 900 = 846 dp.
            Surface(
                modifier = Modifier
                    .widthIn(max = 900.dp)
                    .fillMaxWidth(0.94f)
                    .heightIn(max = (conf.screenHeightDp - 32).dp),
                shape = RoundedCornerShape(20.dp),
                color = MaterialTheme.colorScheme.surface
            ) {
                Column(Modifier.padding(24.dp)) {
                    Text(title, fontWeight = FontWeight.ExtraBold, fontSize = 24.sp)
                    Spacer(Modifier.height(12.dp))
                    paperBox()
                    Spacer(Modifier.height(12.dp))
                    intro()
                    // With fill = false this weighted spacer is not forced to take its share of
                    // leftover height, so it does not stretch the card toward its height cap.
                    Spacer(Modifier.weight(1f, fill = false))
                    amount()
                    Spacer(Modifier.height(10.dp))
                    keypad()
                    errText()
                    Spacer(Modifier.height(16.dp))
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically) {
                        buttons()
                    }
                }
            }
        }
    }
}
