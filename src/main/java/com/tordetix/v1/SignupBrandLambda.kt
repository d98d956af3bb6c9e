/*
 * Draws a branding block from one bitmap, chosen by classId, and is called as a composable through
 * its invoke operator. Id 0 shows the bitmap as a fitted logo. Any other id shows it as a scan
 * code framed by a headline above and a hint below.
 */
package com.tordetix.v1

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class SignupBrandLambda(
    private val classId: Int,
    private val img: ImageBitmap
) {
    @Composable
    operator fun invoke() {
        when (classId) {
            0 ->
                Image(img, "Restaurant logo", Modifier.padding(8.dp), contentScale = ContentScale.Fit)
            else ->
                Column(Modifier.padding(10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally) {
                    Text("\u2B50 Scan for rewards", fontSize = 18.sp,
                        fontWeight = FontWeight.ExtraBold, color = Color(0xFFE5531A))
                    // The fixed 150 dp square gives the code the same size whatever the bitmap's
                    // own pixel dimensions.
                    Image(img, "Scan for rewards", Modifier.size(150.dp))
                    Text("with your phone camera", fontSize = 13.sp, color = Color.Gray)
                }
        }
    }
}
