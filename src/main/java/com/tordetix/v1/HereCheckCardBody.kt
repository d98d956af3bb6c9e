/*
 * Draws the inside of a card that asks the host to confirm a phone check-in ask [a]. It shows who
 * checked in, the last four digits of their phone, how they checked in, and any member already on
 * the order who would be replaced. It ends with OK and NO buttons. Both buttons share [busy], so
 * one tap locks both until hereCheckReply answers the ask, removes it from HereCheck.asks and
 * clears the flag.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

@Composable
internal fun HereCheckCardBody(
    a: JSONObject,
    member: JSONObject?,
    busy: MutableState<Boolean>,
    scope: CoroutineScope,
    db: TordetixDb,
    checkId: String,
    onPending: (JSONObject) -> Unit,
    onMember: (JSONObject) -> Unit,
    onNote: (String) -> Unit,
) {
    Column(modifier = Modifier.padding(all = 20.dp) ,
        verticalArrangement = Arrangement.spacedBy(space = 12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = "📱 CHECKED IN FROM THEIR PHONE" , color = Color(color = -6494812) , fontSize = 16.sp,
                fontWeight = FontWeight.ExtraBold)
        // optString gives an empty string when "name" is missing, so the line still renders, just
        // without a name.
        Text(text = "${a.optString("name")} checked in - OK?" ,
                color = Color(color = -1) , fontSize = 30.sp, fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Center)
        // Any "via" value other than NFC or ROTATE, including a missing one, is shown as the
        // counter QR sign.
        Text(text = "Phone ending ${
            a.optString("last4")
        } • ${
            when (a.optString("via")) {
                "NFC" -> "tap sticker"
                "ROTATE" -> "customer screen QR"
                else -> "counter QR sign"
            }
        }" , color = Color.LightGray, fontSize = 17.sp, textAlign = TextAlign.Center)
        // The replacement warning appears only when the order already has a member; with null, the
        // card just asks to confirm.
        if (member != null) {
            // A blank name falls back to the phone number, formatted when it has 10 digits.
            val name = member.optString("name").ifBlank {
                // Example: "1234567890" becomes "(123) 456-7890"; a number of any other length is
                // shown as stored.
                member.optString("phone")
                        .let { if (it.length == 10) "(${it.take(n = 3)}) ${it.substring(startIndex = 3, endIndex = 6)}-${it.takeLast(n = 4)}" else it }
            }
            // A missing "points" field reads as 0 pts.
            val points = member.optInt("points")
            Text(text = "This order already has $name • $points pts" +
                    " - OK puts ${a.optString("name")} on it instead" ,
                    color = Color(color = -11649) , fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(space = 12.dp), verticalAlignment = Alignment.Top) {
            Surface(modifier = Modifier.weight(weight = 1f).height(height = 76.dp),
                    shape = RoundedCornerShape(size = 12.dp), color = Color(color = -15554498) , onClick = {
                        if (!busy.value) {
                            busy.value = true
                            scope.launch {
                                // busy is cleared inside hereCheckReply's finally block, so a
                                // failed answer still unlocks the buttons.
                                hereCheckReply(ok = true, db = db, checkId = checkId, onPending = onPending,
                                        onMember = onMember, onNote = onNote, a = a, busy = busy)
                            }
                        }
                    } ,
                    ) {
                Box(contentAlignment = Alignment.Center) {
                    // Only the OK label changes while busy; the NO label stays fixed.
                    Text(text = if (busy.value) "…" else "OK")
                }
            }
            Surface(modifier = Modifier.weight(weight = 1f).height(height = 76.dp) ,
                    shape = RoundedCornerShape(size = 12.dp), color = Color(color = -11840157) , onClick = {
                        if (!busy.value) {
                            busy.value = true
                            scope.launch {
                                hereCheckReply(ok = false, db = db, checkId = checkId, onPending = onPending,
                                        onMember = onMember, onNote = onNote, a = a, busy = busy)
                            }
                        }
                    } ,
                    ) {
                Box(contentAlignment = Alignment.Center) {
                    Text(text = "NO")
                }
            }
        }
        // Counts the asks beyond one, e.g. 3 pending asks shows "+ 2 more"; each answered ask is
        // filtered out of HereCheck.asks, so the count shrinks.
        if (HereCheck.asks.size > 1) {
            Text(text = "+ ${HereCheck.asks.size - 1} more" ,
                    color = Color.LightGray)
        }
    }
}
