package com.tordetix.v1

import androidx.compose.ui.unit.sp

/** Text sizes of the loyalty banners: body text is the size of the banner's hint line. */
object TL {
    val FONT_BODY = 16.sp
}
