/*
 * Draws a rounded navyLight card that wraps DisplayCardContent, given the database and the accent
 * orange. Both side-panel header layouts place this card, either under or beside the station name.
 */
package com.tordetix.v1

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class PosLoginReadyBackground(
    private val navyLight: Color,
    private val db: TordetixDb,
    private val orange: Color,
) {

    // Ready-state card shown beside the station name.
    @Composable
    fun Content() {
        Surface(
            shape = RoundedCornerShape(12.dp),
            color = navyLight,
        ) {
            DisplayCardContent(db, orange)
        }
    }
}
