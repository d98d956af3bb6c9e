package com.tordetix.v1

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Dialog button texts that turn on a flag, as [AskItemDialog6] asks for them by [kind]: kind 1 is
 * the ask-item dialog's cancel (BACK while it returns to the price step, as [AskItemDialogLambda6]
 * does), any other kind a save (SAVING… while busy).
 */
@Composable
fun CounterTables.Button4(kind: Int, flag: Boolean) {
    when (kind) {
        1 -> Text(if (flag) "BACK" else "CANCEL")
        else -> Text(if (flag) "SAVING…" else "SAVE")
    }
}
