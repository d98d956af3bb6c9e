/*
 * Composes a dark rounded card for a VIP guest from a JSON object: the name with an orange VIP
 * badge, label-value rows for visit details and points, optional birthday and notes lines, and a
 * full-width Close button that calls close. Missing string fields read as empty through optString
 * and are then left out, so the card shows only the fields that are present.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.json.JSONObject

// VIP guest card: name, badge, visit details, birthday and notes, with a close button.
@Composable
fun FsVipCardContent(
    vip: JSONObject,
    close: () -> Unit,
) {
    Surface(
        shape = RoundedCornerShape(14.dp),
        color = Color(0xFF1F252B),
    ) {
        // widthIn(min = 320.dp) keeps the card from shrinking to the width of a short name, and
        // spacedBy puts 8.dp between the children.
        Column(
            modifier = Modifier.padding(18.dp).widthIn(min = 320.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(
                text = vip.optString("name"),
                color = Color.White,
                fontSize = 26.sp,
                fontWeight = FontWeight.ExtraBold,
            )
            Surface(
                shape = RoundedCornerShape(8.dp),
                color = Color(0xFFE8590C),
            ) {
                Text(
                    text = "VIP",
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
                    color = Color.White,
                    fontWeight = FontWeight.ExtraBold,
                )
            }
            // Only rows that have a value are shown.
            listOf(
                "Last visit" to vip.optString("last_visit"),
                "Usually" to (vip.optString("fav_table").takeUnless { it.isBlank() }?.let { "table $it" } ?: ""),
                "Server last time" to vip.optString("last_server"),
                "Points" to vip.optInt("points").toString(),
            ).filter { it.second.isNotBlank() }.forEach { (first, second) ->
                Row {
                    // The Points row always passes the blank filter, because optInt turns a
                    // missing or non-numeric points field into 0, so "Points: 0" is shown. A
                    // fav_table of 5 is shown as "table 5".
                    Text(
                        text = "$first: ",
                        color = Color(0xFFB9C6D2),
                        fontSize = 17.sp,
                    )
                    Text(
                        text = second,
                        color = Color.White,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
            // takeUnless turns a blank birthday into null, so the line is skipped when the field
            // is absent or empty; notes below work the same way.
            val birthday = vip.optString("birthday").takeUnless { it.isBlank() }
            if (birthday != null) {
                Text(
                    text = "🎂 $birthday",
                    color = Color(0xFFFFD27F),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.ExtraBold,
                )
            }
            val notes = vip.optString("notes").takeUnless { it.isBlank() }
            if (notes != null) {
                Text(
                    text = "📝 $notes",
                    color = Color(0xFFFFB4A8),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
            // The card keeps no open or closed state of its own, so whether it goes away is up to
            // what close does.
            Button(close, Modifier.fillMaxWidth().height(52.dp)) {
                Text(
                    text = "Close",
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}
