package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.json.JSONObject

/** What the customer sees on the second display: this station's published display state. */
@Composable
fun SecondScreenContent(db: TordetixDb) = CustomerDisplayOrder(db, Loyalty.station(db), Modifier.fillMaxSize())

/** Register [station]'s published display state (order lines and total), or a welcome while no
 *  order is open (and 5 s after an order left, the store's pictures: [CustomerIdleSlideshow]), with the
 *  register's suggestion ([Suggest.DisplayCard]); at a checkout step, the customer's step ([CustomerDisplaySteps]). */
@Composable
fun CustomerDisplayOrder(db: TordetixDb, station: String, modifier: Modifier) {
    val state = remember { mutableStateOf<JSONObject?>(null) }
    val error = remember { mutableStateOf("") }
    val stale = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    LaunchedEffect(db, station) { pollCustomerDisplayState(db, station, state, error, stale) }
    val s = state.value
    val lines = s?.optJSONArray("lines")
    // 5 s after an order leaves, the store's pictures show (the first commit's runPromoTimer).
    val lastHadOrder = remember { mutableStateOf(false) }
    val waitingToShowPromo = remember { mutableStateOf(false) }
    val hasOrder = (lines?.length() ?: 0) > 0
    LaunchedEffect(hasOrder) { runPromoTimer(hasOrder, lastHadOrder, waitingToShowPromo) }
    Column(modifier.background(Color.White).padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(ReceiptBranding.name, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.displaySmall)
        if (CustomerDisplaySteps(db, station, s)) return@Column
        if (s == null || lines == null || lines.length() == 0) {
            Text("Welcome!", style = MaterialTheme.typography.headlineMedium)
            if (!waitingToShowPromo.value) CustomerIdleSlideshow(db, Modifier.weight(1f).fillMaxWidth())
            return@Column
        }
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(6.dp)) {
            for (i in 0 until lines.length()) {
                val l = lines.getJSONObject(i)
                Row(Modifier.fillMaxWidth()) {
                    Text(l.optString("name"), Modifier.weight(1f), style = MaterialTheme.typography.titleLarge)
                    Text(CouponShow.money(l.optDouble("price", 0.0)), style = MaterialTheme.typography.titleLarge)
                }
            }
        }
        // The register's suggestion for the newest line; a tile the customer taps goes back to it.
        s.optString("suggest").takeIf { it.startsWith("{") }?.let { Suggest.DisplayCard(JSONObject(it),
            { tap -> AppInfo.`CustomerDisplayDevice$send`(scope, db, station, "SUGGEST", tap) }, Modifier.fillMaxWidth()) }
        HorizontalDivider()
        Row(Modifier.fillMaxWidth()) {
            Text("TOTAL", Modifier.weight(1f), fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.headlineMedium)
            Text(CouponShow.money(s.optDouble("total", 0.0)), fontWeight = FontWeight.ExtraBold,
                style = MaterialTheme.typography.headlineMedium)
        }
    }
}
