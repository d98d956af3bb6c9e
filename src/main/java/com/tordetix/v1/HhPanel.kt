package com.tordetix.v1

import androidx.compose.ui.graphics.Color

/** The colour of the handheld's dark panels. */
val HhPanel = Color(0xFF1F2A36)
