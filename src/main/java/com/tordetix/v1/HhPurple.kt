package com.tordetix.v1

import androidx.compose.ui.graphics.Color

/** The colour of the handheld's print buttons. */
val HhPurple = Color(0xFF6A1B9A)
