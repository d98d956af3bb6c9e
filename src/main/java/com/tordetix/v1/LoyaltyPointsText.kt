package com.tordetix.v1

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.json.JSONObject

// Points badge text; variant 0 uses the tighter vertical padding.
internal fun LoyaltyPointsText(
    m: JSONObject,
    look: SignupLook,
    variant: Int
): @Composable () -> Unit = {
    Text(
        "${m.optInt("points")} POINTS",
        modifier = Modifier.padding(horizontal = 26.dp, vertical = if (variant == 0) 6.dp else 8.dp),
        color = look.on2, fontSize = 36.sp, fontWeight = FontWeight.ExtraBold
    )
}
