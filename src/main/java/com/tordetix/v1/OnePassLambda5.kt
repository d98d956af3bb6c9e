/*
 * Wraps a text and a classId into a composable callable. classId 0 shows the text as the
 * full-screen ONE PASS status message, and any other classId passes it to Heading.
 */
package com.tordetix.v1

import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable

class OnePassLambda5(val text: String, val classId: Int) {
    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> Offers.OnePassStatusScreen(text)
            else -> Heading(text)
        }
    }
}

/** What ONE PASS tells the customer while their payment goes on ([OnePass.status]), over the whole screen. */
@Composable
fun Offers.OnePassStatusScreen(text: String) = Box(Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
    // The Box centres the text block on the padded screen, and TextAlign.Center centres each
    // wrapped line within it.
    Text(text, fontSize = 32.sp, fontWeight = FontWeight.ExtraBold, textAlign = TextAlign.Center)
}
