package com.tordetix.v1

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color

/** The status chip of the brand panel, as [BrandSide] draws it: [text] on green when [ok] is
 *  true, amber when false, and the panel's light navy when the state is not known (null). */
@Composable
fun LookStatusChip(text: String, ok: Boolean?) {
    Surface(shape = RoundedCornerShape(20.dp), color = when (ok) { true -> Look.green; false -> Look.amber; null -> Look.navyLight }) {
        Text(text, Modifier.padding(horizontal = 14.dp, vertical = 6.dp), color = Color.White, fontWeight = FontWeight.Bold)
    }
}

/** The brand panel's logo card body ([RegisterLookBrandSide2]): the store logo ([FloorTabContent]),
 *  read again when [logoRevision] changes; [variant] tells the tall card (5) from the compact one (6). */
@Suppress("UNUSED_PARAMETER")
@Composable
fun floorTabContent(logoRevision: Int, variant: Int) = FloorTabContent(logoRevision)

/** The sign-in board ([Qr.SignInBoard]) as the brand panel calls it. */
@Composable
fun SignInBoard(board: SignInBoardText, modifier: Modifier) = Qr.SignInBoard(board, modifier)
