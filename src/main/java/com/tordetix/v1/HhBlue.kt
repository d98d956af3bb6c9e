package com.tordetix.v1

import androidx.compose.ui.graphics.Color

/** The colour of a picked choice on the handheld. */
val HhBlue = Color(0xFF1565C0)
