/*
 * Draws a QR code in Compose by encoding the text once into a module matrix and painting each dark
 * module as a square cell on a white canvas.
 */
package com.tordetix.v1

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/** [text] as a QR code on screen, black modules on white, scaled to the smaller side. */
@Composable
fun QrCode(text: String, modifier: Modifier = Modifier) {
    // Keyed on text, so the matrix is encoded again only when the text changes, not on every
    // redraw.
    val matrix = remember(text) {
        // Width and height 0 leave the matrix at its smallest size, which includes the margin of 2
        // modules on each side.
        QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0, mapOf(EncodeHintType.MARGIN to 2))
    }
    Canvas(modifier.background(Color.White)) {
        // For a 300 by 400 canvas and a 30-module matrix, each cell is 10 px, so the code fills a
        // 300 px square from the top-left corner.
        val cell = minOf(size.width, size.height) / matrix.width
        for (y in 0 until matrix.height) for (x in 0 until matrix.width) {
            if (matrix[x, y]) drawRect(Color.Black, Offset(x * cell, y * cell), Size(cell, cell))
        }
    }
}
