package com.tordetix.v1

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

/**
 * The cashier's pad + ticket column. Compact mode keeps the pad at most PAD_W wide
 * on screens of 600dp and more.
 */
object PosPad {
    val PAD_W = 300.dp
    val SIGNIN_W = 330.dp

    // Below 600dp the content is shown as is; wider screens center it in a column
    // no wider than PAD_W.
    @Composable
    fun Compact(content: @Composable () -> Unit) {
        // Narrow screens get the content at full width, with no wrapper boxes.
        if (LocalConfiguration.current.screenWidthDp < 600) {
            content()
            return
        }
        // The outer box must fill the width, or TopCenter has no room to center the capped inner
        // box.
        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopCenter) {
            Box(Modifier.widthIn(max = PAD_W)) { content() }
        }
    }
}
