/*
 * Draws one fixed Compose label per integer id, used as the text content of buttons and the
 * empty-list message on the handheld screen. Each HandheldLabelLambda holds only its classId, and
 * the companion keeps one ready instance for each id from 0 to 29, so callers can pass a shared
 * object instead of building a new lambda. Calling the object inside a composition runs invoke,
 * whose when block maps the id to a single material3 Text call with its own wording, weight, size
 * and colour. Because no other state is stored, one instance can be reused wherever its label is
 * needed.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Shared labels for the handheld screen's buttons and empty list, picked by classId.
class HandheldLabelLambda(private val classId: Int) {
    /**
     * The instances are created once, when the companion is first accessed. The number in each
     * property name matches the id it passes, but only the id decides which label is drawn.
     */
    companion object {
        val instance0 = HandheldLabelLambda(0)
        val instance1 = HandheldLabelLambda(1)
    val instance2 = HandheldLabelLambda(2)
    val instance3 = HandheldLabelLambda(3)
    val instance4 = HandheldLabelLambda(4)
    val instance5 = HandheldLabelLambda(5)
    val instance6 = HandheldLabelLambda(6)
    val instance7 = HandheldLabelLambda(7)
    val instance8 = HandheldLabelLambda(8)
    val instance9 = HandheldLabelLambda(9)
    val instance10 = HandheldLabelLambda(10)
    val instance11 = HandheldLabelLambda(11)
    val instance12 = HandheldLabelLambda(12)
    val instance13 = HandheldLabelLambda(13)
    val instance14 = HandheldLabelLambda(14)
    val instance15 = HandheldLabelLambda(15)
    val instance16 = HandheldLabelLambda(16)
    val instance17 = HandheldLabelLambda(17)
    val instance18 = HandheldLabelLambda(18)
    val instance19 = HandheldLabelLambda(19)
    val instance20 = HandheldLabelLambda(20)
    val instance21 = HandheldLabelLambda(21)
    val instance22 = HandheldLabelLambda(22)
    val instance23 = HandheldLabelLambda(23)
    val instance24 = HandheldLabelLambda(24)
    val instance25 = HandheldLabelLambda(25)
    val instance26 = HandheldLabelLambda(26)
    val instance27 = HandheldLabelLambda(27)
    val instance28 = HandheldLabelLambda(28)
    /**
     * instance29 has no branch of its own and falls to the else case, which renders OTHER AMOUNT.
     * Any other id outside 0 to 28, including a negative one, shows the same text.
     */
    val instance29 = HandheldLabelLambda(29)
    }

    // scope is the button row or lazy list item the label is drawn in
    @Composable
    operator fun invoke(scope: Any) {
        // Exactly one Text is emitted per call. Branches that give no fontSize take their size
        // from the surrounding text style.
        when (classId) {
            0 -> androidx.compose.material3.Text("🍽 PICK A TABLE", fontWeight = androidx.compose.ui.text.font.FontWeight.ExtraBold, fontSize = 24.sp)
            1 -> androidx.compose.material3.Text("SEND", fontWeight = FontWeight.ExtraBold)
            // The newline splits the label into two centered lines. Setting a 15 sp line height
            // against the 13 sp font keeps both lines close together inside one button.
            2 -> androidx.compose.material3.Text("PAY NOW\nCASH • CARD", fontWeight = androidx.compose.ui.text.font.FontWeight.ExtraBold, fontSize = 13.sp, lineHeight = 15.sp, textAlign = androidx.compose.ui.text.style.TextAlign.Center)
            3 -> androidx.compose.material3.Text("YES")
            4 -> androidx.compose.material3.Text("NO")
            5 -> androidx.compose.material3.Text("MANAGER PIN", fontWeight = androidx.compose.ui.text.font.FontWeight.Bold)
            6 -> androidx.compose.material3.Text("CANCEL", fontWeight = androidx.compose.ui.text.font.FontWeight.Bold)
            7 -> androidx.compose.material3.Text("CLOSE")
            // Ids 7 and 8 render the same word, as do 24 and 28. Editing one of them leaves the
            // other unchanged, so check which id a caller uses before changing the text.
            8 -> androidx.compose.material3.Text("CLOSE")
            9 -> androidx.compose.material3.Text("CHANGE CHOICES", fontWeight = androidx.compose.ui.text.font.FontWeight.Bold)
            10 -> androidx.compose.material3.Text("REPEAT ITEM", fontWeight = androidx.compose.ui.text.font.FontWeight.Bold)
            11 -> androidx.compose.material3.Text("CHANGE PRICE", fontWeight = androidx.compose.ui.text.font.FontWeight.Bold)
            12 -> androidx.compose.material3.Text("REMOVE ITEM", fontWeight = androidx.compose.ui.text.font.FontWeight.Bold)
            13 -> androidx.compose.material3.Text("CONNECT TO SERVER", fontWeight = FontWeight.ExtraBold, fontSize=20.sp)
            14 -> androidx.compose.material3.Text("BANK IN AGAIN", fontWeight = FontWeight.ExtraBold, fontSize=18.sp)
            15 -> androidx.compose.material3.Text("BANK IN", fontWeight = FontWeight.ExtraBold, fontSize=22.sp)
            // This branch and several others set an explicit colour, which overrides the content
            // colour the enclosing button would otherwise supply.
            16 -> androidx.compose.material3.Text("⏱ CLOCK OUT", color = Color(0xFFFF8A80), fontWeight = FontWeight.ExtraBold, fontSize=18.sp)
            17 -> androidx.compose.material3.Text("CASHIER IN", fontWeight = FontWeight.ExtraBold, fontSize=22.sp)
            // This is the only branch with a modifier. It adds 16 dp of padding on every side of
            // the empty-list message.
            18 -> androidx.compose.material3.Text("No items yet. Tap + ADD ITEMS.", modifier = androidx.compose.ui.Modifier.padding(16.dp))
            19 -> androidx.compose.material3.Text("CHECK OPTIONS", fontWeight = FontWeight.ExtraBold)
            // No maxLines is set, so on a narrow width this long label wraps onto more lines.
            20 -> androidx.compose.material3.Text("✕ CLOSE ORDER • it stays open in RECALL", color = Color(0xFFFFD27F), fontWeight = FontWeight.ExtraBold)
            21 -> androidx.compose.material3.Text("CLEAR ORDER", color = Color(0xFFFF8A80))
            22 -> androidx.compose.material3.Text("LOOK UP")
            23 -> androidx.compose.material3.Text("DONE", fontWeight = FontWeight.ExtraBold)
            24 -> androidx.compose.material3.Text("⭐ ADD PHONE FOR POINTS", color = Color(0xFFFFD27F), fontWeight = FontWeight.Bold)
            25 -> androidx.compose.material3.Text("🎁 GIFT CARD", fontWeight = FontWeight.ExtraBold, fontSize=16.sp)
            26 -> androidx.compose.material3.Text("💳 STORE CREDIT", fontWeight = FontWeight.ExtraBold, fontSize=16.sp)
            27 -> androidx.compose.material3.Text("BACK", color = Color.White)
            28 -> androidx.compose.material3.Text("⭐ ADD PHONE FOR POINTS", color = Color(0xFFFFD27F), fontWeight = FontWeight.Bold)
            else -> androidx.compose.material3.Text("OTHER AMOUNT", color = Color.White, fontWeight = FontWeight.Bold)
        }
    }
}
