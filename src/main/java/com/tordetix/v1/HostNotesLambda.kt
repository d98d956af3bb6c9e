/*
 * Draws one small piece of composable content chosen by the integer code given at construction,
 * and the instance is called like a composable function to render it. Most codes show fixed
 * labels. Some read live text on each recomposition from Suggest.notice, ToGoPanel.toast,
 * FullService.who() or WebScreen. Several codes draw nothing.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Small composable content slots; [classId] selects which one is drawn. Some slots are empty. */
internal class HostNotesLambda(private val classId: Int) {
    @Composable
    operator fun invoke() {
        // A bare Modifier; only the notice, toast and fallback-button cases add padding or size to
        // it.
        val modifier = Modifier
        // Codes outside 0 to 18 reach the else branch, which calls Button with a no-op click, Navy
        // container colour and empty content, at least 150 dp wide and 60 dp tall.
        when (classId) {
            0 -> Text("Anything the host should know")
            1 -> Text(
                "👆 " + Suggest.notice,
                modifier.padding(horizontal = 10.dp, vertical = 8.dp),
                color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold,
            )
            2 -> Text("Want a manager to reach you? Phone or email (optional)")
            // Codes 3, 7, 8, 10 and 12 draw nothing at all.
            3 -> {}
            4 -> Text("Take ownership of this table? A manager must approve with their PIN. The table becomes yours when you press SEND.", fontWeight = FontWeight.Bold)
            5 -> Text("NEW BAR TAB")
            6 -> Text("Name on the tab")
            7 -> {}
            8 -> {}
            // Shows the first element of whatever FullService.who() returns when this slot
            // recomposes.
            9 -> Text("MY TIPS • ${FullService.who().first}")
            10 -> {}
            11 -> Text("MY CARD TIPS • ${FullService.who().first}", fontWeight = FontWeight.ExtraBold)
            12 -> {}
            13 -> Text(
                ToGoPanel.toast,
                modifier.padding(horizontal = 16.dp, vertical = 10.dp),
                color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.ExtraBold,
            )
            14 -> Text("🔍 phone, name or order #")
            15 -> Text("END TRAINING • MANAGER PIN", fontWeight = FontWeight.ExtraBold)
            16 -> Text("MANAGER PIN", fontWeight = FontWeight.ExtraBold)
            17 -> Text("Store address")
            // Looks up WebScreen.KINDS by WebScreen.on and falls back to "SCREEN" when that lookup
            // yields null.
            18 -> Text(WebScreen.KINDS[WebScreen.on] ?: "SCREEN", fontWeight = FontWeight.ExtraBold)
            else -> Button(
                {}, modifier.widthIn(min = 150.dp).height(60.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Navy),
                content = {},
            )
        }
    }
}
