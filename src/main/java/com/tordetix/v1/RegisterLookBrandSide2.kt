/*
 * Two overloads of RegisterLookBrandSide2 render register panels, and neither keeps any state of
 * its own. The first draws a white logo card, a block of eyebrow, title and subtitle text, an
 * optional status chip and an optional sign-in board, then a footer with the current time and
 * db.operatingStamp(). The second draws a scrollable list of card payments that it reads from
 * MutableState holders owned by the caller. When a payment is pending, it also shows that
 * payment's order number, the tip amount and a TipPad. Every row hands the same holders to
 * tipBankButtons, so a change made in one row recomposes the whole list.
 */
package com.tordetix.v1

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * The status pair holds the chip text and a nullable Boolean, and both go unchanged to
 * LookStatusChip. A null pair hides the chip in both layouts.
 */
@Composable internal fun RegisterLookBrandSide2(
    board: SignInBoardText?,
    eyebrow: String,
    title: String,
    sub: String,
    logoRevision: Int,
    now: String,
    status: Pair<String, Boolean?>?,
    db: TordetixDb,
) {
    Column(
        Modifier.fillMaxSize().padding(horizontal = 28.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        if (board == null) {
            // Without a sign-in board the header card is taller and the texts stack below it.
            Surface(
                modifier = Modifier.fillMaxWidth().height(190.dp),
                shape = RoundedCornerShape(20.dp),
                color = Color.White,
            ) { floorTabContent(logoRevision, 5) }
            Text(eyebrow, color = com.tordetix.v1.Look.orange, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.titleMedium)
            Text(title, color = Color.White, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.headlineMedium)
            if (sub.isNotBlank()) Text(sub, color = Color(0xFFB9C6D2), maxLines = 1, style = MaterialTheme.typography.titleMedium)
            if (status != null) LookStatusChip(status.first, status.second)
            // The weighted spacer takes all spare height, which pins the time and stamp footer to
            // the bottom of the panel. In the board layout, the board's own weight does the same
            // job.
            Spacer(Modifier.weight(1f))
        } else {
            // With a sign-in board: compact header card, a text row, then the board filling the rest.
            Surface(
                modifier = Modifier.fillMaxWidth().height(130.dp),
                shape = RoundedCornerShape(20.dp),
                color = Color.White,
            ) { floorTabContent(logoRevision, 6) }
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(verticalArrangement = Arrangement.spacedBy(2.dp), horizontalAlignment = Alignment.Start, modifier = Modifier.weight(1f)) {
                    Text(eyebrow, color = com.tordetix.v1.Look.orange, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold, maxLines = 1)
                    Text(title, color = Color.White, fontSize = 25.sp, fontWeight = FontWeight.ExtraBold, lineHeight = 28.sp, maxLines = 1)
                    if (sub.isNotBlank()) Text(sub, color = Color(0xFFB9C6D2), fontSize = 14.sp, maxLines = 1)
                }
                if (status != null) LookStatusChip(status.first, status.second)
            }
            // weight(1f) gives the board whatever height the header card and text row leave free,
            // so the footer stays on screen.
            SignInBoard(board, Modifier.weight(1f).fillMaxWidth())
        }
        // Both layouts show this footer, and db.operatingStamp() runs again on every
        // recomposition.
        Column(verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.Start) {
            Text(now, color = Color.White, fontWeight = FontWeight.SemiBold, maxLines = 1, style = MaterialTheme.typography.titleMedium)
            Text(db.operatingStamp(), color = Color(0xFFBBC9D2), maxLines = 1, style = MaterialTheme.typography.bodySmall)
        }
    }
}

// Card payments list: pick a payment, key in its tip, and show the last submit status.
@Composable internal fun RegisterLookBrandSide2(
    board: MutableState<List<JSONObject>?>,
    pending: MutableState<JSONObject?>,
    cardPay: MutableState<String>,
    status: MutableState<String>,
    scope: CoroutineScope,
    db: TordetixDb,
    now: MutableState<String>,
    tipCents: Int,
) {
    // The list has a minimum width of 460dp and scrolls vertically, so a long day of payments does
    // not push the tip pad off screen.
    Column(Modifier.widthIn(min = 460.dp).verticalScroll(rememberScrollState(), true), verticalArrangement = Arrangement.spacedBy(6.dp), horizontalAlignment = Alignment.Start) {
        val listed = board.value
        // A null list means the payments have not loaded yet. This is kept apart from an empty
        // list, which gets its own message.
        if (listed == null) Text("Loading…")
        else if (listed.isEmpty()) Text("No card payments on your tables today.")
        else {
            // The count only drives the warning line and its plural. For example, 1 gives "1 card
            // with no tip yet" and 3 gives "3 cards with no tip yet".
            val missing = listed.count { FullService.missingTip(it) }
            if (missing > 0) Text("$missing card${if (missing > 1) "s" else ""} with no tip yet", color = Color(0xFFB36B00), fontWeight = FontWeight.ExtraBold)
            // One formatter is built per composition and shared with every row through
            // tipBankButtons. Locale.US keeps the AM/PM marker in English.
            val localTime = SimpleDateFormat("h:mm a", Locale.US)
            listed.forEach { p ->
                val sel = pending.value?.optString("intent_id") == p.optString("intent_id")
                val little = FullService.missingTip(p)
                // Refunded payments cannot be clicked. The colour checks selection first, then a
                // missing tip, so a selected row with no tip shows blue rather than amber.
                Surface(modifier = Modifier.fillMaxWidth().clickable(enabled = !p.optBoolean("refunded"), onClick = onlineReviewAction(p, pending, cardPay, 9)), shape = RoundedCornerShape(8.dp),
                    color = Color(if (sel) 0xFFDBE7FFL else if (little) 0xFFFFF1D6L else 0xFFF2F4F7L)) {
                    tipBankButtons(p, localTime, little, tipCents, scope, db, pending, now, status, cardPay, board)
                }
            }
        }
        // The pending payment is read again outside the list, so its order line and pad appear
        // even while the list is null or empty.
        val sel = pending.value
        if (sel != null) {
            val order = sel.optString("order_no")
            // The amount shown comes from the tipCents parameter, not from cardPay.value, and
            // LiveV2Codec.money formats it.
            Text("ORDER #$order • TIP  ${LiveV2Codec.money(tipCents)}", fontSize = 24.sp, fontWeight = FontWeight.ExtraBold)
            // Tip digits pad for the selected payment.
            TipPad(cardPay.value) { cardPay.value = it }
        }
        // A status that starts with "✓" shows in green, and any other non-blank status shows in
        // red. A blank status shows nothing.
        if (status.value.isNotBlank()) Text(status.value, color = Color(if (status.value.startsWith("✓")) 0xFF12723AL else 0xFFB3261EL), fontWeight = FontWeight.Bold)
    }
}
