package com.tordetix.v1

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import kotlinx.coroutines.delay
import org.json.JSONObject

// Debounced lookup of the typed gift-card number's state.
// Cleared, and not looked up, below 6 characters.
private suspend fun giftSellStateLookup(db: TordetixDb, no: String, st: MutableState<JSONObject?>) {
    // Clear first so the state of an earlier number never shows for the new one.
    st.value = null
    if (no.length < 6) return
    // If the calling coroutine is cancelled during this wait, no lookup runs.
    delay(400)
    st.value = try { GiftCards.state(db, no) }
        catch (e: Exception) { JSONObject().put("state", "ERR").put("message", GiftCards.error(e)) }
}

/**
 * What the server knows of gift card [no] as it is typed, under the number field: red when it
 * cannot be sold here or the lookup failed, green when it is free to sell, amber when it is
 * already sold (a sale tops it up). Nothing shows below 6 characters.
 */
@Composable
fun Offers.GiftSellState(db: TordetixDb, no: String) {
    val st = remember { mutableStateOf<JSONObject?>(null) }
    LaunchedEffect(no) { giftSellStateLookup(db, no, st) }
    val info = st.value ?: return
    val color = when (info.optString("state")) {
        "ERR", "NOT_OURS" -> Color(0xFFD92D20)
        "UNKNOWN", "NEW" -> Color(0xFF12A83E)
        else -> Color(0xFFC98A00)
    }
    Text(info.optString("message"), color = color, fontWeight = FontWeight.Bold)
}
