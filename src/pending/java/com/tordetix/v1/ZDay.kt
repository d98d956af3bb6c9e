package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

/**
 * The first three lambdas are empty; the labels below need a RowScope receiver to be invoked.
 */
object ZDay {
    val lambda1: @Composable () -> Unit = {}
    val lambda2: @Composable () -> Unit = {}
    val lambda3: @Composable () -> Unit = {}

    // Label of the outlined "+ 15 MIN" button
    val lambda4: @Composable RowScope.() -> Unit = {
        Text("+ 15 MIN", color = Color.White)
    }

    // Label of the "SAVE" button
    val lambda5: @Composable RowScope.() -> Unit = {
        Text("SAVE", fontWeight = FontWeight.ExtraBold)
    }

    // Label of the outlined "BACK" button
    val lambda6: @Composable RowScope.() -> Unit = {
        Text("BACK", color = Color.White)
    }
}
