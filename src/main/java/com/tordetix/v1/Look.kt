package com.tordetix.v1

import androidx.compose.ui.graphics.Color

/** App color palette as Compose colors. */
object Look {
    // Color(long) reads each constant as 0xAARRGGBB.
    val navy = Color(4279509293L)
    val navyLight = Color(4280563525L)
    val orange = Color(4294142762L)
    val bg = Color(4294244088L)
    val listBg = Color(4293520881L)
    val ink = Color(4279509035L)
    val muted = Color(4284444284L)
    val line = Color(4292205795L)
    val green = Color(4280196682L)
    val blue = Color(4279662560L)
    val amber = Color(4292911643L)
    val red = Color(4290132786L)
}
