/*
 * Draws one of ten small Compose layouts from a stored text, a boolean flag and an integer
 * selector, and is called like a no-argument composable through invoke. Each composition branches
 * once on classId: values 0 to 8 pick a fixed layout, and any other value falls through to a
 * language row. The boolean means something different in each branch, such as font size, masking,
 * colour, a check mark or a selection tick.
 */
package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Content shared by several kiosk keys and rows; classId selects which one is drawn.
class KioskKeyLambda(private val text: String, private val small: Boolean, private val classId: Int) {
    /**
     * Takes the same arguments with the first two swapped. Because String and Boolean are distinct
     * types, callers can use either order without ambiguity.
     */
    constructor(small: Boolean, text: String, classId: Int) : this(text, small, classId)

    /**
     * The output depends only on the three constructor values and on the shared Look, PayLook and
     * Lang values it reads.
     */
    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> {
                Box(modifier = Modifier, contentAlignment = Alignment.Center) {
                    Text(text, color = Color.White, fontSize = if (small) 19.sp else 28.sp, fontWeight = FontWeight.ExtraBold, maxLines = 1)
                }
            }
            1 -> {
                Row(modifier = Modifier.padding(horizontal = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                    // A blank text shows a placeholder in the muted colour. The flag picks the
                    // short or the long placeholder wording.
                    Text("🔍  " + (text.ifBlank { if (small) "SEARCH" else "SEARCH: order #, total or name" }), color = if (text.isBlank()) Look.muted else Look.ink, fontWeight = FontWeight.Bold, maxLines = 1)
                }
            }
            2 -> {
                Row(modifier = Modifier.padding(horizontal = 14.dp), verticalAlignment = Alignment.CenterVertically) {
                    LineIcon("STAR", 20.dp, if (small) Color.White else Color(PayLook.amberInk.toULong()))
                    Spacer(Modifier.width(8.dp))
                    Text(text, color = if (small) Color.White else Color(PayLook.amberInk.toULong()), fontSize = 15.sp, fontWeight = FontWeight.ExtraBold, maxLines = 1)
                }
            }
            3 -> {
                Row(modifier = Modifier.height(40.dp).padding(horizontal = 14.dp), verticalAlignment = Alignment.CenterVertically) {
                    // The dark dot appears only when the flag is false. When the flag is true, the
                    // text also turns white.
                    if (!small) { Box(Modifier.size(10.dp).background(Color(0xFF1A1A1A), CircleShape)); Spacer(Modifier.width(8.dp)) }
                    Text(text, color = if (small) Color.White else Color(0xFF1A1A1A), fontSize = 15.sp, fontWeight = FontWeight.ExtraBold, maxLines = 1)
                }
            }
            4 -> {
                // Here the flag only switches between a grey and a white text colour. The size
                // stays at 28sp.
                Text(text, modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp), color = if (small) Color(0xFF8A97A3) else Color.White, fontSize = 28.sp, fontWeight = FontWeight.Bold, maxLines = 1)
            }
            5 -> {
                Box(modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp), contentAlignment = Alignment.CenterStart) {
                    // Empty text shows a grey hint. Otherwise, with the flag set, each character
                    // becomes a bullet, so "1234" shows as "••••". Up to three lines are allowed.
                    Text(text.ifEmpty { "Tap the keys to type" }.let { if (text.isEmpty()) it else if (small) "•".repeat(text.length) else text }, color = if (text.isEmpty()) Color.Gray else Color.White, fontSize = 26.sp, fontWeight = FontWeight.Bold, maxLines = 3)
                }
            }
            6 -> {
                Row(modifier = Modifier.padding(horizontal = 14.dp, vertical = 9.dp), verticalAlignment = Alignment.CenterVertically) {
                    // The flag only changes the dot colour between green and amber.
                    Box(Modifier.size(10.dp).background(if (small) Color(0xFF56E0A1) else Look.amber, CircleShape))
                    Spacer(Modifier.width(9.dp))
                    Text(text, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.ExtraBold, maxLines = 1)
                }
            }
            7 -> {
                Box(contentAlignment = Alignment.Center) {
                    // Only the exact text "CLEAR" gets the smaller 18sp size. Every other key uses
                    // 30sp.
                    Text(text, color = if (small) Color(0xFF5F6B7A) else ink, fontSize = if (text == "CLEAR") 18.sp else 30.sp, fontWeight = FontWeight.Bold)
                }
            }
            8 -> {
                Row(modifier = Modifier.padding(12.dp), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    // The flag acts as the checked state, switching both the box glyph and its
                    // colour.
                    Text(if (small) "☑" else "☐", color = if (small) green else ink, fontSize = 34.sp)
                    Text("📱 " + text, color = ink, fontSize = 15.sp, lineHeight = 19.sp)
                }
            }
            else -> {
                Row(modifier = Modifier.fillMaxSize().padding(horizontal = 26.dp), verticalAlignment = Alignment.CenterVertically) {
                    Box(modifier = Modifier.size(56.dp).background(Look.navy, CircleShape), contentAlignment = Alignment.Center) {
                        // The text is treated as a language code and shown uppercased inside the
                        // navy circle.
                        Text(text.uppercase(), color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.ExtraBold)
                    }
                    Spacer(Modifier.width(22.dp))
                    Column(modifier = Modifier.weight(1f)) {
                        // "en" always shows ENGLISH. Any other code is looked up under "labels",
                        // and a missing or blank entry falls back to the uppercased code, so "fr"
                        // without a label shows "FR".
                        Text(if (text == "en") "ENGLISH" else (Lang.doc.optJSONObject("labels")?.optString(text) ?: "").ifBlank { text.uppercase() }, color = Look.ink, fontSize = 28.sp, fontWeight = FontWeight.ExtraBold)
                        // The elvis applies inside the else branch. A missing "native" object
                        // therefore gives an empty second line rather than an error.
                        Text(if (text == "en") "English" else Lang.doc.optJSONObject("native")?.optString(text) ?: "", color = Look.muted, fontSize = 18.sp)
                    }
                    // The flag acts as the selected state here, adding an orange tick at the end
                    // of the row.
                    if (small) Text("✓", color = Look.orange, fontSize = 34.sp, fontWeight = FontWeight.ExtraBold)
                }
            }
        }
    }
}
