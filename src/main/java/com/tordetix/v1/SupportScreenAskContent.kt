/*
 * Shows a white card asking the user whether support may see this screen, with NO and ALLOW
 * buttons side by side. NO calls Support.answerScreen with false at once. ALLOW goes through
 * SupportScreenAskLambda: when Staff.isManagerNow() is true it answers true directly, otherwise it
 * sets pinState to true so whoever observes that state can react.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** SUPPORT — "Tordetix support wants to see this screen to help you". */
@Composable
fun SupportScreenAskContent(db: TordetixDb, id: Long, pinState: MutableState<Boolean?>) {
    Surface(shape = RoundedCornerShape(22.dp), color = Color.White) {
        Column(
            Modifier.padding(28.dp).widthIn(max = 640.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text("🛠  TORDETIX SUPPORT",
                color = Color(0xFF174F89), fontSize = 26.sp, fontWeight = FontWeight.ExtraBold)
            Text("Tordetix support wants to see this screen to help you. One picture of the " +
                 "Tordetix app is sent - nothing else, and nothing is changed.",
                color = Color(0xFF263238), fontSize = 19.sp)
            Row(
                Modifier,
                horizontalArrangement = Arrangement.spacedBy(14.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Both buttons get weight 1f, so they split the row width evenly regardless of
                // label length.
                SupportBigButton("NO", Color(0xFF6B7785), Modifier.weight(1f),
                    SupportAnswerLambda(db, id, false))
                // The shared lambda runs with its default classId of 0, so db is read as the
                // database and pinState as the state it may set.
                SupportBigButton("ALLOW", Color(0xFF1E7B34), Modifier.weight(1f),
                    SupportScreenAskLambda(db, id, pinState))
            }
        }
    }
}
