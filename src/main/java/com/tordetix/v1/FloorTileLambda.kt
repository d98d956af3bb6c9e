/*
 * Draws a single label in one of eleven fixed styles, chosen by classId each time the instance is
 * invoked. Every branch takes its text, colour and size only from badge, so exact badge values
 * such as the backspace glyph or "CLEAR" get their own sizing and colour. Branch 7 runs the badge
 * through Loyalty.digits and then Loyalty.prettyPhone before display, and branch 8 wraps it in a
 * station banner.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Text content shared by the floor tiles and their dialogs; classId picks the variant.
internal class FloorTileLambda(
    private val badge: String,
    private val classId: Int,
) {
    /**
     * Declared as the invoke operator, so an instance is called like a composable function, for
     * example FloorTileLambda("OK", 9)().
     */
    @Composable
    operator fun invoke() {
        // classId is not range-checked, so any value other than 0 to 9 takes the else style.
        when (classId) {
            0 -> Text(badge,
                color = Color(0xFF1B2027),
                fontWeight = FontWeight.Black,
                fontSize = 11.sp,
                modifier = Modifier.padding(horizontal = 4.dp))

            // One leading warning sign and the spaces around it are removed before the branch adds
            // its own, so "⚠ Low stock" becomes "⚠  Low stock   ✕" with no doubled sign.
            1 -> Text("⚠  ${badge.removePrefix("⚠").trim()}   ✕",
                color = Color.White,
                fontWeight = FontWeight.ExtraBold,
                fontSize = 18.sp,
                textAlign = TextAlign.Center,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.padding(horizontal = 18.dp, vertical = 12.dp))

            2 -> Text(badge,
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp))

            3 -> Text(badge,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold)

            // The backspace glyph is 24sp, "CLEAR" is 16sp and anything else is 28sp. Both control
            // keys are salmon and other keys are white. Matching uses exact equality, so "clear"
            // is styled like a digit.
            4 -> Box(contentAlignment = Alignment.Center) {
                Text(badge,
                    fontSize = if (badge == "⌫")
                        24.sp else if (badge == "CLEAR")
                        16.sp else 28.sp,
                    color = if (badge == "CLEAR" || badge == "⌫")
                        Color(0xFFFFB4A9) else Color.White,
                    fontWeight = FontWeight.Bold)
            }

            // This matches branch 4 but has no CLEAR case, so a "CLEAR" badge here is drawn at
            // 28sp in white.
            5 -> Box(contentAlignment = Alignment.Center) {
                Text(badge,
                    fontSize = if (badge == "⌫")
                        24.sp else 28.sp,
                    color = if (badge == "⌫")
                        Color(0xFFFFB4A9) else Color.White,
                    fontWeight = FontWeight.Bold)
            }

            // An empty or whitespace-only badge shows a gray placeholder prompt instead.
            6 -> Text(if (badge.isBlank())
                "Type the reason below" else badge,
                color = if (badge.isBlank())
                    Color.Gray else Color.White,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(12.dp))

            7 -> Box(contentAlignment = Alignment.Center) {
                val num: String = Loyalty.digits(badge)
                // The mask appears whenever prettyPhone returns blank. Colour is tested on the raw
                // badge, so a non-empty badge that formats to blank still shows the mask in ink.
                Text(Loyalty.prettyPhone(num).ifBlank {
                    "(___) ___-____" },
                    color = if (badge.isEmpty())
                        Color(0xFFA7B2BD) else ink,
                    fontWeight = FontWeight.Bold,
                    fontSize = 32.sp,
                    modifier = Modifier.padding(8.dp))
            }

            // The badge follows the prefix, so "3" is shown as "SHARED ORDERS • STATION 3".
            8 -> Text("SHARED ORDERS • STATION $badge")

            9 -> Text(badge, fontWeight = FontWeight.Bold)

            else -> Box(contentAlignment = Alignment.Center) {
                // Out-of-range classIds, including negatives, are drawn as centered white 24sp
                // bold text.
                Text(badge,
                    color = Color.White,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold)
            }
        }
    }
}

/** The floor tiles' text content as the to-go rows name it. */
internal typealias TablesFloorTileContent = FloorTileLambda
