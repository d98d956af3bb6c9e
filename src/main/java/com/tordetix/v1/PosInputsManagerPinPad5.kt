/*
 * Draws the manager PIN pad: an optional badge row whose SCAN button starts the camera launcher,
 * then one row of equal-width keys for each entry in rows. Every key tap goes through applyKey,
 * which builds the next PIN from live[0], hands it to onValue and bumps shuffles after each digit.
 * When scramble is set, keys get no pressed colour, so the tapped place isn't shown.
 */
package com.tordetix.v1

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class PosInputsManagerPinPad5(
    private val listen: Modifier,
    private val badgeOn: Boolean,
    private val rows: List<List<String>>,
    private val camera: ManagedActivityResultLauncher<Unit, String?>,
    private val live: Array<String>,
    private val onValue: (String) -> Unit,
    private val keyHeight: Int,
    private val scramble: Boolean,
    private val shuffles: MutableIntState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
    // One spacing is used both between rows and between the keys in a row, so the grid stays even.
    val gap = 8.dp
    Column(
        modifier = listen,
        verticalArrangement = Arrangement.spacedBy(gap),
        horizontalAlignment = Alignment.Start,
    ) {
        if (badgeOn) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    "🔑  or tap your badge / scan your manager card",
                    color = Color(0xFF6E8BA8), fontSize = 15.sp, fontWeight = FontWeight.Bold,
                    modifier = Modifier.weight(1f),
                )
                Surface(
                    shape = RoundedCornerShape(12.dp), color = keyFace,
                    border = BorderStroke(1.dp, keyEdge),
                    modifier = Modifier.height(44.dp).clickable { camera.launch(Unit) },
                ) {
                    Row(Modifier.padding(horizontal = 14.dp), verticalAlignment = Alignment.CenterVertically) {
                        Text("📷", fontSize = 18.sp)
                        Spacer(Modifier.width(8.dp))
                        Text("SCAN", fontSize = 13.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.sp)
                    }
                }
            }
        }
        rows.forEach { row ->
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(gap), verticalAlignment = Alignment.Top) {
                row.forEach { key ->
                    val pressed = remember { mutableStateOf(false) }
                    // The action is remembered per key and is rebuilt only when key, live or
                    // onValue changes.
                    val action = remember(key, live, 6, onValue) { { applyKey(key, live, onValue, shuffles) } }
                    Surface(
                        shape = RoundedCornerShape(14.dp),
                        color = when {
                            key == "⌫" -> Color(0xFF3A3142)
                            key == "CLEAR" -> Color(0xFF5A2A2A)
                            pressed.value -> keyEdge
                            else -> keyFace
                        },
                        border = BorderStroke(1.dp, keyEdge),
                        modifier = Modifier.weight(1f).height(keyHeight.dp)
                            .tapOnTouch(if (scramble) null else pressed, action),
                    ) {
                        Box(contentAlignment = Alignment.Center) { KeyFace(key) }
                    }
                }
            }
        }
    }
    }
}

/** A PIN key pressed: CLEAR empties the PIN, ⌫ takes its last digit off, a digit is added to it
 *  ([live] holds the PIN as it stands) and the scrambled keys get a fresh layout ([shuffles]). */
internal fun applyKey(key: String, live: Array<String>, onValue: (String) -> Unit, shuffles: MutableIntState) {
    when (key) {
        "CLEAR" -> onValue("")
        "⌫" -> onValue(live[0].dropLast(1))
        else -> {
            // The new PIN is built from live[0], so the caller has to keep live[0] up to date
            // between taps.
            onValue(live[0] + key)
            // Only digit keys bump the counter; CLEAR and ⌫ leave shuffles unchanged.
            shuffles.intValue++
        }
    }
}

/** A key's label on the dark keys: digits large, CLEAR and ⌫ smaller. */
@Composable
internal fun KeyFace(key: String) {
    // Only multi-character labels such as CLEAR get 18 sp; single characters, ⌫ included, get 26
    // sp.
    Text(key, color = Color.White, fontSize = if (key.length > 1) 18.sp else 26.sp, fontWeight = FontWeight.ExtraBold)
}

/** [tapOnTouch] whose key shows no pressed look when [pressed] is null (a scrambled PIN pad keeps
 *  the pressed key's place hidden). */
@Composable
fun Modifier.tapOnTouch(pressed: androidx.compose.runtime.MutableState<Boolean>?, onTap: () -> Unit): Modifier =
    if (pressed != null) tapOnTouch(pressed, onTap) else tapOnTouch(remember { mutableStateOf(false) }, onTap)
