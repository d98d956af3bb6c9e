package com.tordetix.v1

import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/** RUSH on an order ([ChipComposable] kind 0): lit while [rush] is on; a tap runs [onToggle]. */
@Composable
fun RushChip(rush: Boolean, onToggle: () -> Unit) =
    FilterChip(rush, onToggle, { Text(if (rush) "\u2713 \uD83D\uDD25 RUSH" else "\uD83D\uDD25 RUSH", fontWeight = FontWeight.ExtraBold) })
