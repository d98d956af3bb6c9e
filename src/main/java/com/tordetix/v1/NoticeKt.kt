/*
 * Shows a dismissible notice banner at the top centre of its parent. FloatingNotice starts a
 * countdown, then lays out FloatingNoticeSurface, which wraps FloatingNoticeRow. A tap on the
 * surface, the ✕ button and the expiry of the countdown all call the same onClear.
 */
package com.tordetix.v1

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay

// Auto-clears after [seconds] (toast-style). Re-arms on a new message via
// the LaunchedEffect key.
@Composable
fun FloatingNotice(text: String, topPadding: Dp, seconds: Int = 8, onClear: () -> Unit) {
    // The effect is keyed only on text. A new seconds or onClear value does not restart the
    // countdown, and leaving composition cancels it before onClear runs.
    LaunchedEffect(text) {
        // With the default of 8, this waits 8000 ms.
        delay(seconds * 1000L)
        onClear()
    }
    Box(Modifier.fillMaxWidth().padding(top = topPadding), contentAlignment = Alignment.TopCenter) {
        FloatingNoticeSurface(text, onClear)
    }
}

@Composable
private fun FloatingNoticeRow(message: String, onDismiss: () -> Unit) {
    Row(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight gives the message all the remaining width, so it wraps and keeps the ✕ pinned
        // at the right.
        Text(message, modifier = Modifier.weight(1f), color = Color.White, fontSize = 34.sp, fontWeight = FontWeight.ExtraBold)
        TextButton(onClick = onDismiss) { Text("✕", color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.Black) }
    }
}

@Composable
private fun FloatingNoticeSurface(message: String, onDismiss: () -> Unit) {
    // The 12dp side padding is applied before the 900dp width cap, and clickable makes the whole
    // banner dismiss on tap.
    Surface(
        modifier = Modifier.padding(horizontal = 12.dp).widthIn(max = 900.dp).clickable { onDismiss() },
        shape = RoundedCornerShape(10.dp), color = Color(0xFFB3261E), shadowElevation = 10.dp
    ) { FloatingNoticeRow(message, onDismiss) }
}
