/*
 * Shows a modal prompt asking a customer to join rewards while GiftJoin.offer holds an offer
 * object. GiftJoinHost reads bonus_cents and from out of that object and passes them, with a busy
 * flag and a coroutine scope, to GiftJoinHostCard. YES launches joinGift, which clears the offer
 * on success or stores its error in GiftJoin.msg. NO THANKS and dismissing the dialog both set the
 * offer to null.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import org.json.JSONObject

@Composable
internal fun GiftJoinHostCard(
    bonus: Long, from: String, o: JSONObject,
    busy: androidx.compose.runtime.MutableState<Boolean>,
    scope: kotlinx.coroutines.CoroutineScope, db: TordetixDb,
    banner: (String) -> Unit
) {
    // Card width follows the screen (phone vs register); text is fixed.
    val wide = androidx.compose.ui.platform.LocalConfiguration.current.screenWidthDp < 600
    // For example, an 800dp screen gives 0.55 of the width, about 440dp, while a 400dp screen
    // gives 0.96, about 384dp.
    Surface(Modifier.fillMaxWidth(if (wide) 0.96f else 0.55f),
        shape = RoundedCornerShape(14.dp),
        color = Color(0xFF20262B)) {
        Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text("NOT A REWARDS MEMBER", color = Color(0xFFFFD27F),
                fontWeight = FontWeight.ExtraBold, fontSize = 18.sp)
            // A missing or zero bonus_cents gives bonus 0, so the headline, the script and the YES
            // button all use wording with no amount.
            Text(if (bonus > 0) "Join for +${com.tordetix.v1.GiftCards.money(bonus)}?"
                else "Join rewards?",
                color = Color.White,
                fontWeight = FontWeight.ExtraBold, fontSize = 34.sp,
                textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth())
            // optString returns an empty string for a missing from, so the gift-giver sentence is
            // dropped rather than printed with a blank name.
            val who = if (from.isNotBlank()) "That gift card was from $from. " else ""
            Text("Ask: \"$who" +
                "Want to join our rewards? " +
                (if (bonus > 0) "You get ${com.tordetix.v1.GiftCards.money(bonus)} more on this card" else "Points on every order") +
                " - phone ending ${o.optString("last4")}.\"",
                color = Color.LightGray, textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth())
            // Shows the error text joinGift stores when a join throws, so the customer can retry
            // from the same card.
            if (com.tordetix.v1.GiftJoin.msg.isNotBlank())
                Text(com.tordetix.v1.GiftJoin.msg, color = Color(0xFFFF8A80),
                    fontWeight = FontWeight.Bold)
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top) {
                // busy is set before the launch, so the button disables at once and a second tap
                // cannot start a second join; joinGift resets busy in its finally block.
                Button(onClick = { busy.value = true
                        scope.launch { joinGift(busy, db, o, banner) } }, enabled = !busy.value,
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF12A83E)),
                    modifier = Modifier.weight(1f).height(72.dp)) {
                    Text("YES${if (bonus > 0) " + ${com.tordetix.v1.GiftCards.money(bonus)}!" else ", join us!"}",
                        fontWeight = FontWeight.ExtraBold, fontSize = 26.sp) }
                // With the offer cleared, GiftJoinHost returns early on its next call and shows no
                // dialog.
                OutlinedButton(onClick = { com.tordetix.v1.GiftJoin.offer = null },
                    modifier = Modifier.weight(1f).height(72.dp)) {
                    Text("NO THANKS", fontWeight = FontWeight.Bold, fontSize = 24.sp) }
            }
        }
    }
}

/** The join offer of a gift card just used ([GiftJoin.check]) while the server has one: its card
 *  over the screen until YES or NO THANKS; [done] gets the joined banner. */
@Composable
fun Offers.GiftJoinHost(db: TordetixDb, done: (String) -> Unit) {
    val o = com.tordetix.v1.GiftJoin.offer ?: return
    // The scope belongs to this composition, so a running join is cancelled if the host leaves it,
    // and joinGift's finally block still clears busy.
    val busy = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(false) }
    val scope = androidx.compose.runtime.rememberCoroutineScope()
    // Back press or an outside tap declines the offer just as NO THANKS does; turning off the
    // platform default width lets the card's width fraction apply.
    androidx.compose.ui.window.Dialog({ com.tordetix.v1.GiftJoin.offer = null },
        androidx.compose.ui.window.DialogProperties(usePlatformDefaultWidth = false)) {
        GiftJoinHostCard(o.optLong("bonus_cents"), o.optString("from"), o, busy, scope, db, done)
    }
}
