package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The rotating check-in link [value] as a QR code. */
@Composable
fun Offers.HereCheckDisplayQr(value: String, modifier: Modifier) {
    QrCode(value, modifier)
}
