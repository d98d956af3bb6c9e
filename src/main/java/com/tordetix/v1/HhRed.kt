package com.tordetix.v1

import androidx.compose.ui.graphics.Color

/** The colour of the handheld's freeing key (a table with nothing ordered). */
val HhRed = Color(0xFFC62828)
