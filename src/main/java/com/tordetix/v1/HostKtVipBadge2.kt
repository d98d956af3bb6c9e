/*
 * Renders one of many short Compose text lines or small layouts from a single JSON object, with
 * classId fixed at construction choosing which one. Callers build the object with the data and the
 * id, then call it like a function inside a composable scope. invoke dispatches on classId, and
 * branches 24 to 28 hand off to private composables that read the same json. Values are read
 * through org.json opt accessors, so a missing key shows as empty text or zero; the card number in
 * branch 19 is read with getString instead.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.json.JSONObject

// Small composable contents built from one JSON object; classId picks which one is shown.
class HostKtVipBadge2(private val json: JSONObject?, private val classId: Int) {
    /**
     * Most branches dereference json with !!, so json must be non-null for every classId except 22
     * and 23, which read it null-safely.
     */
    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> {
                val name = json!!.optString("badge")
                // A blank or missing birthday gives an empty suffix, so a badge "Gold" renders as
                // "⭐ Gold  ›". Otherwise the birthday follows a bullet and a cake.
                val bday = json.optString("birthday").takeIf { it.isNotBlank() }?.let { " • 🎂 $it" } ?: ""
                Text("⭐ $name$bday  ›", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold,
                     modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp))
            }

            1 -> {
                Column {
                    // A missing level falls back to "NONE". That value, like any unknown one,
                    // lands on the generic warning; only BLOCK and PREPAY get their own wording.
                    Text(when (json!!.optString("level", "NONE")) {
                            "BLOCK" -> "⛔ CUSTOMER BLOCKED • MANAGER NEEDED"
                            "PREPAY" -> "⚠ PREPAY ONLY • TAKE PAYMENT BEFORE SENDING"
                            else -> "⚠ CUSTOMER WARNING"
                        }, color = Color.Unspecified, fontWeight = FontWeight.ExtraBold)
                    Text("Customer ${json.optString("masked")} • ${json.optString("warning")}",
                         color = Color.DarkGray, fontSize = 16.sp)
                }
            }

            2 -> {
                Text("TABLE ${json!!.optString("label")}", fontWeight = FontWeight.ExtraBold)
            }

            3 -> {
                Text("TABLE ${json!!.optString("label")} • nothing ordered yet")
            }

            4 -> {
                Text("TABLE ${json!!.optString("label")} • WHICH CHECK?")
            }

            5 -> {
                Text("⭐ ${json!!.optString("label")}", color = Color(0xFFB4470A), fontSize = 12.sp, fontWeight = FontWeight.Bold,
                     modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp))
            }

            6 -> {
                Text(json!!.optString("label"))
            }

            7 -> {
                // optInt returns 0 when "seat" is absent, so the question then names seat 0.
                Text("Take this member off seat ${json!!.optInt("seat")}?")
            }

            8 -> {
                // When the name is blank, the phone is shown instead. Exactly ten characters are
                // grouped, so "1234567890" becomes "(123) 456-7890"; any other length is shown
                // unchanged.
                val raw = json!!.optString("name").ifBlank {
                    val p = json.optString("phone"); if (p.length == 10) "(${p.take(3)}) ${p.substring(3, 6)}-${p.takeLast(4)}" else p
                }
                Text("⭐ $raw • ${json.optInt("points")} pts - WHICH SEAT?", fontWeight = FontWeight.ExtraBold)
            }

            9 -> {
                Text("⭐ ${json!!.optString("badge")}", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.ExtraBold,
                     modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp))
            }

            10 -> {
                Text("SEND ${json!!.optString("order_no")} TO THE KITCHEN NOW?")
            }

            11 -> {
                // The raw "at" value goes to fWhen as is; a missing key passes 0.
                Text("It is for ${fWhen(json!!.optLong("at"))}. The kitchen starts it now and it gets today's order number.")
            }

            12 -> {
                Text("CANCEL ${json!!.optString("order_no")} (${json.optString("name")})?")
            }

            13 -> {
                Text("GIVE BACK ${fMoney(json!!.optLong("paid_cents"))}?")
            }

            14 -> {
                Text("Less than 3 days before, the deposit is normally kept. Give it back to ${json!!.optString("name")} anyway?")
            }

            15 -> {
                // Only the exact kind "ISSUE" reads as a sale; every other kind, including a
                // missing one, reads as a reload.
                Text(if (json!!.optString("kind") == "ISSUE") "VOID GIFT CARD SALE" else "VOID GIFT CARD RELOAD")
            }

            16 -> {
                val m = json!!.optString("masked")
                Text("ADJUST $m • balance ${GiftCards.money(json.optLong("balance_cents"))}")
            }

            17 -> {
                val m = json!!.optString("masked")
                Text("DELETE GIFT CARD $m?")
            }

            18 -> {
                // A positive balance picks the text saying the card must be voided or adjusted to
                // zero first. A zero or negative balance picks the mistaken-card explanation.
                val why = if (json!!.optLong("balance_cents") > 0) "This card still holds ${GiftCards.money(json.optLong("balance_cents"))}. Use VOID on its sale first (the customer gets the money back), or ADJUST it to $0, then delete it." else "For a card made by mistake. It disappears from the list; the deletion is kept in the log. A card that paid for orders can't be deleted (SUSPEND it instead)."
                Text(why)
            }

            19 -> {
                Column(Modifier.padding(18.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text("🎁 GIFT CARD", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.ExtraBold)
                    // getString throws JSONException when "card_no" is missing, unlike the opt
                    // reads used everywhere else.
                    Text(GiftCards.pretty(json!!.getString("card_no")), color = Color.White, fontSize = 30.sp, fontWeight = FontWeight.ExtraBold)
                    Text("BALANCE ${GiftCards.money(json.optLong("balance_cents"))}", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.ExtraBold)
                }
            }

            20 -> {
                Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
                    // Blank parts are dropped and each remaining part gets a " • " prefix. With a
                    // name "Lee" and a blank phone, the line is the title followed by " • Lee".
                    val who = GiftCards.title(json!!) + listOf(json.optString("name"), GiftCards.prettyPhone(json.optString("phone"))).filter { it.isNotBlank() }.joinToString("") { " • $it" }
                    // weight(1f) gives the name text all remaining row width, which keeps the
                    // balance pinned at the right end.
                    Text(who, color = Color.White, fontWeight = FontWeight.Bold, fontSize = 18.sp, modifier = Modifier.weight(1f))
                    Text("has ${GiftCards.money(json.optLong("balance_cents"))}", color = Color(0xFF9CE5A4), fontWeight = FontWeight.ExtraBold, fontSize = 22.sp)
                }
            }

            21 -> {
                // Keying remember on json keeps the same click lambda across recompositions and
                // rebuilds it only when a different json reference arrives.
                val onClick = remember(json) { { Suggest.pick(json) } }
                Button(onClick = onClick, modifier = Modifier.widthIn(min = 150.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Orange)) { Text("Pick a different receipt") }
            }

            22 -> {
                // Uses the same level mapping as branch 1, but a null json shows "FLAGGED
                // CUSTOMER" instead of failing.
                Text(if (json != null) { when (json.optString("level", "NONE")) { "BLOCK" -> "⛔ CUSTOMER BLOCKED • MANAGER NEEDED"; "PREPAY" -> "⚠ PREPAY ONLY • TAKE PAYMENT BEFORE SENDING"; else -> "⚠ CUSTOMER WARNING" } } else "FLAGGED CUSTOMER", fontWeight = FontWeight.ExtraBold)
            }

            23 -> {
                val warning = json?.optString("warning")
                // A null json yields an empty warning, and so does a missing key through
                // optString. The prompt then starts with the two blank lines.
                Text("${warning ?: ""}\n\nContinue anyway (manager decision)?")
            }

            24 -> reviewDialogTitle()

            25 -> reviewDialogCateringLine()

            26 -> reviewDialogNote()

            27 -> reviewDialogOrderNote()

            28 -> previewMenuWatcher()

            else -> {
                // Any classId outside 0 to 28, negatives included, ends here with the table
                // hand-over prompt.
                Text("TABLE ${json!!.optString("label")} • NOW ${json.optString("server")} • GIVE IT TO")
            }
        }
    }

    @Composable
    private fun reviewDialogTitle() {
        Text("ONLINE ORDER #${json!!.optString("order_no")} • REVIEW", fontWeight = FontWeight.ExtraBold)
    }

    @Composable
    private fun reviewDialogCateringLine() {
        val f = json!!.optString("f_no")
        // "future_at" is multiplied by 1000 because it is read as seconds while Date takes
        // milliseconds. The date is formatted with US day and month names in the device's default
        // time zone.
        val at = java.text.SimpleDateFormat("EEE MMM d h:mm a", java.util.Locale.US)
            .format(java.util.Date(json.optLong("future_at") * 1000))
        // Dividing integer cents by 100.0 keeps the fraction, so 2550 shows as "$25.50".
        val dep = "$%.2f".format(json.optInt("deposit_cents") / 100.0)
        Text("📅 CATERING F$f for $at • deposit $dep (call the customer) • APPROVE = it goes to RECALL > FUTURE, the kitchen gets it on its day",
            modifier = Modifier.padding(8.dp), color = Color(0xFF3A2A00), fontWeight = FontWeight.ExtraBold)
    }

    @Composable
    private fun reviewDialogNote() {
        Text("NOTE: ${json!!.optString("note")}", modifier = Modifier.padding(5.dp),
            color = Color(0xFF5C3B00), fontWeight = FontWeight.Bold)
    }

    @Composable
    private fun reviewDialogOrderNote() {
        Text("ORDER NOTE: ${json!!.optString("note")}", modifier = Modifier.padding(5.dp),
            color = Color(0xFF5C3B00), fontWeight = FontWeight.Bold)
    }

    @Composable
    private fun previewMenuWatcher() {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text("${json!!.optString("by")} sent a new menu from Back Office to try before it goes live.", fontSize = 18.sp)
            val summ = json.optString("summary")
            // The summary line appears only when it holds non-blank text, so an absent summary
            // leaves no gap in the column.
            if (summ.isNotBlank()) Text(summ, fontSize = 16.sp)
            Text("This register switches to TRAINING MODE with the new menu: nothing is saved, printed or sent to the kitchen. Tap DONE on the orange bar to come back.",
                fontSize = 15.sp, color = Color(0xFF555555))
        }
    }
}
