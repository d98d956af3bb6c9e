package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * LOYALTY on an order while the store server cannot be reached ([OfflineLoyaltyDialogLambda] draws
 * it): the customer's phone [current] is kept for the order and [onSave] gets the digits typed ("" takes
 * the customer off).
 */
@Composable
fun OfflineLoyaltyDialog(current: String, onSave: (String) -> Unit, close: () -> Unit) {
    val phone = remember { mutableStateOf(current) }
    Dialog(close, DialogProperties(usePlatformDefaultWidth = false)) {
        OfflineLoyaltyDialogLambda(LocalConfiguration.current.screenWidthDp < 700, onSave, current, close, phone, 0).Content()
    }
}

/** The offline loyalty dialog's button labels. */
object `ComposableSingletons$LoyaltyKt` {
    @JvmField val lambda_9: @Composable RowScope.() -> Unit = { Text("CLOSE", color = Color.White) }
    @JvmField val lambda_10: @Composable RowScope.() -> Unit = { Text("SAVE PHONE ON THIS ORDER", fontWeight = FontWeight.ExtraBold) }
    @JvmField val lambda_11: @Composable RowScope.() -> Unit = { Text("TAKE THE CUSTOMER OFF", color = Color.White) }
}

/** KEY CARD ON PAD: the next card sale or return is typed on the card pad ([KeyCard.on]); a second tap turns it off. */
@Composable
fun KeyCardButton() {
    Button({ KeyCard.on = !KeyCard.on }, Modifier.fillMaxWidth().height(54.dp),
        colors = ButtonDefaults.buttonColors(containerColor = Color(if (KeyCard.on) 0xFF12A83E else 0xFF394149))) { HostLambda3.instance24(this) }
}

/** [OfflineLoyaltyDialog] with a close callback that returns a value (it is dropped). */
@JvmName("OfflineLoyaltyDialogAny")
@Composable
fun OfflineLoyaltyDialog(current: String, onSave: (String) -> Unit, close: () -> Any) {
    val unit: () -> Unit = { close() }
    OfflineLoyaltyDialog(current, onSave, unit)
}
