/*
 * Lays out the full-screen offline orders view: a title row with a close button, a status line
 * chosen by Offline.active, an optional feedback message, and a scrolling list whose content comes
 * from LoyaltyItemsLambda. The caller owns the rows and msg states, and this layout reads them
 * again on each recomposition.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope

/** Lists the offline orders saved on this device; each can be printed locally. */
@Composable
fun OfflineOrdersDialogBody(
    scope: CoroutineScope,
    db: TordetixDb,
    printer: () -> PrinterConfig,
    close: () -> Unit,
    msg: MutableState<String>,
    rows: MutableState<List<Pair<OpenOrder, String>>>,
) {
    // The status bar and navigation bar padding keep the title and the list clear of the system
    // bars.
    Column(modifier = Modifier
        .fillMaxSize()
        .statusBarsPadding()
        .navigationBarsPadding()
        .padding(10.dp), verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The weight on the title takes up the free width, which pushes the close button to
            // the end of the row.
            Text("OFFLINE ORDERS • THIS DEVICE", color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.ExtraBold, modifier = Modifier.weight(1f))
            OutlinedButton(onClick = close, content = `ComposableSingletons$OfflineKt`.lambda_1)
        }
        // Offline.active is read during composition, so this line shows the current state each
        // time the body recomposes.
        Text(
            text = if (Offline.active) "Server not reachable: these orders are saved here and go up by themselves when it is back." else "Server is back: orders marked SENT are on the server.",
            color = Color.LightGray,
        )
        // Text that starts with "✓" is treated as success and gets the first colour; any other
        // non-blank text gets the second.
        if (msg.value.isNotBlank()) Text(
            msg.value,
            color = if (msg.value.startsWith("✓")) Color(4287619997L) else Color(4294937216L),
            fontWeight = FontWeight.Bold,
        )
        if (rows.value.isEmpty()) Text("No offline orders today.", color = Color.LightGray)
        // Only scope, db and printer are keys, so a new rows or msg state object passed in later
        // would not rebuild the remembered lambda.
        val itemsLambda = remember(scope, db, printer) { LoyaltyItemsLambda(rows, msg, db, printer, scope) }
        // The weight gives the list the height left under the header, so only the list scrolls.
        LazyColumn(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            content = itemsLambda,
        )
    }
}
