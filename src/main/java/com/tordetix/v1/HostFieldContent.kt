/*
 * Renders one of many small Compose text layouts for a point-of-sale style screen, chosen by the
 * integer classId that comes with a single string. invoke is the only public entry: it reads hint
 * once, and a when on classId picks a Text, Column, Box or Surface that shows, prefixes or tests
 * that string. Cases 27 and 28 hand off to the private composables. Case 4 builds a second
 * instance with classId 3 and calls it, so both draw from the same string. Instances hold no
 * mutable state, so each recomposition just runs the selection again.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.text.removeSuffix
import kotlin.text.isBlank

/** Small composable content blocks built around a single text value, picked by [classId]. */
internal class HostFieldContent(private val hint: String, private val classId: Int) {
    @Composable
            private fun storeSettingsDialogEdit() {Text(hint)
    }
    @Composable
            private fun menuManagementGate() {
        Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
            Text("On any computer or tablet open:", style = MaterialTheme.typography.titleMedium)
            // The address line puts /office after whatever Loyalty.base returns for hint and 8791,
            // so the shown address follows hint.
            Text("${Loyalty.base(hint, 8791)}/office  →  Menu editor", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            Text("Items, prices, choices, \"comes with\", colors and order: every register, handheld, the kiosk and online ordering update by themselves within about 30 seconds.")
        }
    }
    @Composable
    operator fun invoke() {
        val text = hint
        when (classId) {
            0 ->     Text(text)
            1 ->     Text("$text • DESCRIPTION", fontWeight = FontWeight.ExtraBold)
            2 ->     Text(text, color = Color(0xFFFFD27F), modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelLarge)
            3 ->     Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.Start) {
                Text("Card result unclear - order parked for the manager", fontWeight = FontWeight.ExtraBold, fontSize = 24.sp, color = Color(0xFFB34C3B))
                // Here the string is used as an order number, so "1042" reads "Order #1042 is in
                // RECALL...".
                Text("Order #$text is in RECALL with a red CHECK CARD tag. Do not run the card again: a manager checks it and marks it PAID or NOT PAID.", color = Color.Black, fontSize = 18.sp)
                Button({ }, Modifier.fillMaxWidth().height(84.dp), colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF12A83E))) { Text("OK")
                }
            }
            4 ->     Surface(shape = RoundedCornerShape(12.dp), color = Color.White) {
                // Reuses the case 3 card by building a fresh instance with the same hint, and adds
                // only the white background with 12 dp rounded corners.
                HostFieldContent(hint, 3)()
            }
            5 ->     Text("REOPEN $text", fontWeight = FontWeight.ExtraBold)
            6 ->     Text("⚠ $text", color = Color(0xFF7A4B00), modifier = Modifier.padding(horizontal = 12.dp, vertical = 9.dp), fontWeight = FontWeight.ExtraBold, fontSize = 14.sp)
            7 ->     Text(text)
            8 ->     Text(text)
            9 ->     Box(contentAlignment = Alignment.Center) {
                // In "$$text" the first $ is a literal character and the second inserts the
                // string, so "12.50" shows as $12.50; case 10 uses the same form.
                Text("$$text", color = Color.White, fontSize = 32.sp, fontWeight = FontWeight.ExtraBold)
            }
            10 ->     Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text("TOTAL AMOUNT DUE", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.ExtraBold)
                Text("$$text", style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.ExtraBold)
                Text("Full activity details appear in the printed statement.", style = MaterialTheme.typography.bodyMedium)
            }
            // The color comes from recallTypeColor applied to the string itself, so each label
            // keeps its own color; maxLines 1 keeps the tag on a single row.
            11 ->     Text(text, color = recallTypeColor(text), modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp), fontWeight = FontWeight.ExtraBold, fontSize = 12.sp, textAlign = TextAlign.Center, maxLines = 1)
            12 ->     Text(text, color = Color.White, modifier = Modifier.padding(horizontal = 11.dp, vertical = 5.dp), fontWeight = FontWeight.ExtraBold, fontSize = 13.sp, maxLines = 1)
            13 ->     Text(text, fontWeight = FontWeight.Bold, modifier = Modifier.padding(start = 24.dp, top = 16.dp))
            14 ->     Text(text, color = Color(0xFF5B21B6), modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp), fontWeight = FontWeight.ExtraBold, fontSize = 12.sp, maxLines = 1)
            15 ->     Text(text, color = Color.White)
            // Only the exact string "0" gives PIN 2; any other value, the empty string included,
            // gives PIN 5.
            16 ->     Text(if (text == "0") "PIN 2" else "PIN 5")
            17 ->     Text(text)
            18 ->     Text(text)
            19 ->     Text(text)
            // removeSuffix drops a trailing ", USA" only when it is present: "Austin, TX, USA"
            // becomes "Austin, TX", while "Toronto, ON, Canada" is unchanged.
            20 ->     Text(text.removeSuffix(", USA"), color = Color.White, modifier = Modifier.padding(horizontal = 10.dp, vertical = 11.dp), fontWeight = FontWeight.SemiBold, maxLines = 1)
            21 ->     Text(text, fontWeight = FontWeight.ExtraBold)
            // isBlank is true for empty and whitespace-only input, so "  " still shows the light
            // gray placeholder rather than white spaces.
            22 ->     Text(if (text.isBlank()) "Tap keys to type..." else text, color = if (text.isBlank()) Color.LightGray else Color.White, modifier = Modifier.padding(14.dp), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            23 ->     Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start, modifier = Modifier.verticalScroll(rememberScrollState())) {
                Text(text, style = MaterialTheme.typography.titleMedium)
                // The card list is drawn only when ZFollow.noticeCards is non-null; the column
                // scrolls so a long list stays reachable below the heading.
                ZFollow.noticeCards?.let { Qr.ZCardBatchLines(it, Modifier, true) }
            }
            // The match is case sensitive: only "TEXT" selects the text wording, and "text" or any
            // other value falls through to email; case 25 uses the same test for the field label.
            24 ->     Text(if (text == "TEXT") "TEXT THE RECEIPT" else "EMAIL THE RECEIPT", fontWeight = FontWeight.ExtraBold)
            25 ->     Text(if (text == "TEXT") "Mobile number" else "Email address")
            26 ->     Text(text)
            27 ->     storeSettingsDialogEdit()
            28 ->     menuManagementGate()
            else ->    Box(Modifier.padding(8.dp), contentAlignment = Alignment.Center) {
                // Reached for any classId outside 0 through 28, negatives included, and shows the
                // string centered in bold white.
                Text(text, color = Color.White, fontWeight = FontWeight.Bold, fontSize = 18.sp, textAlign = TextAlign.Center)
            }
        }
    }
}
