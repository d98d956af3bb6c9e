/*
 * Shows caller content in a dark panel pinned to the end edge of the window, inside a dialog.
 * PosSidePanel opens the Dialog with the platform default width turned off, so the inner Box can
 * fill the whole window. PosSidePanelContent then aligns the Surface to CenterEnd and sizes it
 * from the screen width.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
internal fun PosSidePanelContent(content: @Composable () -> Unit) {
    // The full-size Box is what lets CenterEnd push the panel against the end edge.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.CenterEnd,
    ) {
        // Only the start-side corners are rounded, since the end side touches the window edge. A
        // 600 dp wide screen gives a panel 384 dp wide.
        Surface(
            // On wide screens the panel covers only part of the width
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(if (LocalConfiguration.current.screenWidthDp >= 600) 0.64f else 1f),
            shape = RoundedCornerShape(
                topStart = 14.dp,
                topEnd = 0.dp,
                bottomEnd = 0.dp,
                bottomStart = 14.dp,
            ),
            color = Color(0xFF20262B),
            shadowElevation = 14.dp,
        ) {
            content()
        }
    }
}

/** A side panel over the screen ([PosSidePanelContent] holds [content]); BACK or a tap outside it closes it ([onDismiss]). */
@Composable
fun PosSidePanel(onDismiss: () -> Unit, content: @Composable () -> Unit) =
    Dialog(onDismiss, DialogProperties(usePlatformDefaultWidth = false)) { PosSidePanelContent(content) }
