package com.tordetix.v1

import androidx.compose.ui.graphics.Color

/** The colour of the handheld's unpicked choices and list rows. */
val HhMid = Color(0xFF3A4756)
