package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

/** [BiText] whose first line is at most [max] in size (the PAY button's label). */
@Composable
fun BiText(text: String, fontWeight: FontWeight? = null, max: TextUnit) = BiText(text, fontWeight, fontSize = max)
