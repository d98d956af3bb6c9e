package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/** The handheld with no store server set: CONNECT TO SERVER runs [onConnect]. */
@Composable
fun HandheldConnect(onConnect: () -> Unit) = HandheldAsk("This handheld is not connected to the store server.", 13, onConnect)

/** Cash taken on a handheld with no open pouch: CASHIER IN runs [onCashierIn]. */
@Composable
fun HandheldNoPouch(onCashierIn: () -> Unit) = HandheldAsk("CASH NEEDS AN OPEN POUCH\n\nCASHIER IN on this handheld first, or take a CARD.", 17, onCashierIn)

/** A handheld screen with one message and one button ([HandheldLabelLambda] label [label]). */
@Composable
private fun HandheldAsk(text: String, label: Int, onClick: () -> Unit) {
    Column(Modifier.fillMaxSize().padding(24.dp), Arrangement.spacedBy(16.dp, Alignment.CenterVertically), Alignment.CenterHorizontally) {
        Text(text, textAlign = TextAlign.Center)
        Button(onClick, Modifier.fillMaxWidth().height(64.dp)) { HandheldLabelLambda(label)(this) }
    }
}
