/*
 * Appends a closed ten-point star to the given Path, scaling grid coordinates by the factor set at
 * construction. It alternates outer tips and inner corners, starting from the top tip at (12, 3),
 * and the outline is symmetric about x 12.
 */
package com.tordetix.v1

import androidx.compose.ui.graphics.Path

class StarPathBuilder(private val scale: Float) : (Path) -> Unit {
    override fun invoke(path: Path) {
        path.moveTo(x = 12f * scale, y = 3f * scale)
        path.lineTo(x = 14.7f * scale, y = 8.6f * scale)
        path.lineTo(x = 20.8f * scale, y = 9.5f * scale)
        path.lineTo(x = 16.4f * scale, y = 13.8f * scale)
        path.lineTo(x = 17.4f * scale, y = 19.9f * scale)
        path.lineTo(x = 12f * scale, y = 17f * scale)
        path.lineTo(x = 6.6f * scale, y = 19.9f * scale)
        path.lineTo(x = 7.6f * scale, y = 13.8f * scale)
        path.lineTo(x = 3.2f * scale, y = 9.5f * scale)
        path.lineTo(x = 9.3f * scale, y = 8.6f * scale)
        path.close()
    }
}
