package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** While support asks to see this screen (Support.screenAsk, set by the support worker), the
 *  question covers the app; ALLOW from someone who is not a manager asks for a manager PIN. */
@Composable
fun SupportScreenAsk(db: TordetixDb) {
    val id = Support.screenAsk ?: return
    val pin = remember(id) { mutableStateOf<Boolean?>(null) }
    Box(Modifier.fillMaxSize().background(Color(0x99000000)), contentAlignment = Alignment.Center) {
        SupportScreenAskContent(db, id, pin)
    }
    if (pin.value == true) {
        ManagerPinOnlyDialog("SUPPORT • MANAGER", { pin.value = null }) {
            pin.value = null
            Support.answerScreen(db, id, true)
        }
    }
}

/** One of the two answer buttons of the support question. */
@Composable
fun SupportBigButton(text: String, color: Color, modifier: Modifier, onClick: () -> Unit) {
    Button(onClick, modifier.height(64.dp), shape = RoundedCornerShape(14.dp),
        colors = ButtonDefaults.buttonColors(containerColor = color, contentColor = Color.White)) {
        Text(text, fontSize = 20.sp, fontWeight = FontWeight.ExtraBold)
    }
}

/** [SupportBigButton] as the ONE PASS screens call it. */
@Composable
fun Qr.SupportBigButton(text: String, color: Color, modifier: Modifier, onClick: () -> Unit) =
    com.tordetix.v1.SupportBigButton(text, color, modifier, onClick)
