/*
 * Builds row renderers for lazy lists: each function takes the full item list plus shared state
 * and returns an item lambda that receives an index and draws the JSON object at that position.
 * The void row wraps voidDialogContent in a dark rounded surface and passes it the shared message
 * and confirmation states. The cashier row compares its entry's "id" with the selected entry's to
 * pick the background, and remembers its click handler, which comes from handheldRecall and is
 * keyed on the entry, scope and database, so it is rebuilt only when one of those changes.
 */
package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import java.text.DateFormat
import java.util.Date

/** One composable row per order for the void dialog. */
fun voidOrderRow(items: List<JSONObject>, scope: CoroutineScope, db: TordetixDb,
                 close: () -> Unit, msg: MutableState<String?>, cancelAsk: MutableState<Boolean>,
                 sure: MutableState<Boolean>): @Composable LazyItemScope.(Int) -> Unit = { idx ->
    val o = items[idx]; val parked = o.optString("state") == "PARKED"
    Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(10.dp), color = Color(0xFF263544)) {
        // The parked flag is true only when "state" is exactly "PARKED"; every other value, or a
        // missing field, counts as not parked.
        voidDialogContent(scope, db, o, close, parked, msg, cancelAsk, sure)
    }
}

/** One composable row per cashier or bank out entry; the selected entry is highlighted. */
fun cashierOrderRow(items: List<JSONObject>, scope: CoroutineScope, db: TordetixDb,
                    selected: MutableState<JSONObject?>, cancelAsk: MutableState<String>,
                    sure: MutableState<String>, fmt: DateFormat): @Composable LazyItemScope.(Int) -> Unit = { idx ->
    val e = items[idx]; val bank = e.optString("kind") == "BANK"
    val isSel = selected.value?.optInt("id") == e.optInt("id")
    val recall = remember(e, scope, db) { handheldRecall(selected, cancelAsk, sure, db, scope, e) }
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
        modifier = Modifier.fillMaxWidth()
            .background(if (isSel) Color(0xFFD6E7FF) else Color.White, RoundedCornerShape(10.dp))
            .clickable(onClick = recall).padding(12.dp)) {
        // Bank entries get a bank label with no station, others a cashier label with "station_id";
        // the employee name is appended in both cases.
        Text(((if (bank) "💵 BANK OUT" else "🧾 CASHIER OUT • ${e.optString("station_id")}") +
                "  •  ${e.optString("employee_name")}"), color = Color(0xFF142C4B), fontWeight = FontWeight.ExtraBold)
        // The times are read as seconds and multiplied by 1000 for Date's milliseconds, so
        // 1700000000 becomes 1700000000000; a missing field reads as 0 and shows the epoch.
        Text("${fmt.format(Date(e.optLong("opened_at") * 1000))} – ${fmt.format(Date(e.optLong("closed_at") * 1000))}" +
                (if (e.optString("status") == "CLOSED_BY_Z") "  (closed by Z)" else ""), color = Color(0xFF53667E))
    }
}
