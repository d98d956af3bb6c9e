package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

// Label of the run card's CARD button: shows the card machine state while a card payment runs,
// otherwise the amount due.
private fun driverRunCardButtonLabel(due: Int, cardRunning: Boolean): @Composable RowScope.() -> Unit = { Text(if(cardRunning) "CARD MACHINE…" else "\uD83D\uDCB3 CARD  " + Driver.money(due), fontWeight = FontWeight.ExtraBold) }
