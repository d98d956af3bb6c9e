/*
 * Draws a short Compose text label, or a small column of labels, from one JSON record; the integer
 * selector decides which fields are read and how they are formatted. The `invoke` operator
 * dispatches on that selector: values 0–14 are laid out inline, 15–24 go to the private helpers,
 * and any other value shows a card-payment summary. Fields are read with org.json `opt*` getters,
 * so a missing key becomes an empty string, 0 or NaN rather than an exception. The instance holds
 * no mutable state, so what is drawn depends only on the two constructor values.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/** Button and card contents that show one check-like JSON object; [classId] picks which layout is drawn. */
internal class CheckRowContent(private val check: JSONObject?, private val classId: Int) {
    /**
     * As an operator, this lets a caller invoke the instance like a composable lambda. Every
     * branch except 21 unwraps `check` with `!!`, so for any other selector a null record throws
     * NullPointerException during composition.
     */
    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> {
                val check = check!!
                // When `FullService.info` returns null, the elvis operator leaves the label empty,
                // so the text still renders with nothing after the prefix.
                Text("\u2715 NOTHING ORDERED - FREE TABLE ${FullService.info(check)?.optString("table_label") ?: ""}",
                    fontWeight = FontWeight.ExtraBold)
            }

            1 -> {
                val check = check!!
                val labeled = check.optString("label")
                // A blank label falls back to the build number; for example, build 350 shows as
                // "C350".
                val shown = labeled.ifBlank { "C${check.optInt("build")}" }
                Text("\u2b06 UPDATE TO $shown  (this register: C346)",
                    color = androidx.compose.ui.graphics.Color(0xFF14202C),
                    fontWeight = FontWeight.ExtraBold)
            }

            2 -> {
                val check = check!!
                Text("USE \u2022 ${check.optString("label")}",
                    fontWeight = FontWeight.ExtraBold)
            }

            3 -> {
                val v = check!!
                val code = v.optString("code")
                val name = v.optString("name")
                val value = v.optDouble("value")
                val kind = v.optString("kind")
                // `optDouble` gives NaN for a missing value. NaN fails `>= 100`, and `NaN.toInt()`
                // is 0, so an item-percent record without a value reads "0% off item". Percentages
                // are truncated, not rounded: 12.9 shows as "12%". Any kind not listed falls to
                // the fixed-amount-per-item wording.
                val detail = when (kind) {
                    "ITEM_PERCENT" -> if (value >= 100) "free item" else "${value.toInt()}% off item"
                    "ORDER_PERCENT" -> "${value.toInt()}% off order"
                    "ORDER_AMOUNT" -> "$%.2f off order".format(value)
                    else -> "$%.2f off item".format(value)
                }
                Text("$code — $name ($detail)", maxLines = 2)
            }

            4 -> {
                val check = check!!
                Text("#${check.optString("order_no")} \u2022 ${LiveV2Codec.money(check.optInt("balance_cents"))} due",
                    fontWeight = FontWeight.Bold)
            }

            5 -> {
                val v = check!!
                val name = v.optString("name")
                // This concatenates date and time and parses them as one timestamp, using 12:00
                // when the time is blank. If parsing throws for any reason, `getOrDefault` shows
                // the raw date string instead.
                val whenShown = runCatching {
                    java.text.SimpleDateFormat("EEE MMM d h:mm a", java.util.Locale.US)
                        .format(java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US)
                            .parse("${v.optString("date")} ${v.optString("time").ifBlank { "12:00" }}")!!)
                }.getOrDefault(v.optString("date"))
                // A blank guest count becomes null, so the guests segment is left out entirely
                // rather than showing " guests" with no number.
                val guests = v.optString("guests").ifBlank { null }
                Text("$name \u2022 $whenShown${guests?.let { " \u2022 $it guests" } ?: ""}",
                    fontWeight = FontWeight.Bold)
            }

            6 -> {
                // -- balance card (big) --
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    val check = check!!
                    // The name suffix is added only when the name is not blank. The balance below
                    // is read with `optLong` and formatted by `GiftCards`, unlike the `optInt`
                    // cents used with `LiveV2Codec` elsewhere.
                    Text("${GiftCards.title(check)}${check.optString("name").ifBlank { null }?.let { " • $it" } ?: ""}",
                        fontSize = 18.sp, fontWeight = FontWeight.Bold, maxLines = 1,
                        overflow = TextOverflow.Ellipsis)
                    Text(GiftCards.money(check.optLong("balance_cents")),
                        fontSize = 26.sp, fontWeight = FontWeight.ExtraBold)
                }
            }

            7 -> {
                val check = check!!
                Column {
                    Text("#${check.optString("order_no")}  ${check.optString("status")}",
                        fontWeight = FontWeight.Bold)
                    // The unsent segment appears only when `unsent_count` is above zero, so a zero
                    // or missing count adds nothing.
                    Text("${LiveV2Codec.money(check.optInt("total_cents"))} \u2022 due ${LiveV2Codec.money(check.optInt("balance_cents"))}${if (check.optInt("unsent_count") > 0) " \u2022 ${check.optInt("unsent_count")} unsent" else ""}",
                        style = MaterialTheme.typography.labelSmall)
                }
            }

            8 -> {
                val check = check!!
                // The middle amount comes from `moneyBackOf(check)`, not from a field read
                // directly here.
                Text("${Loyalty.payLabel(check)}  ${LiveV2Codec.money(moneyBackOf(check))}  \u2022 ${check.optString("station_id")}")
            }

            9 -> {
                // -- UNDO bar --
                val movedName = check!!.optString("name").substringBefore(' ')
                Text("UNDO (not $movedName)", color = androidx.compose.ui.graphics.Color.White,
                    fontWeight = FontWeight.Bold)
            }

            10 -> {
                val check = check!!
                val points = check.optInt("points")
                // Without a label, whole cents are converted to dollars with US grouping; for
                // example, 123456 cents gives "$1,234.56 OFF".
                val label = check.optString("label").ifBlank { "$${"%,.2f".format(Locale.US, check.optLong("cents") / 100.0)} OFF" }
                Text("USE $points PTS \u2022 $label", fontSize = 20.sp,
                    fontWeight = FontWeight.ExtraBold)
            }

            11 -> {
                val check = check!!
                Column(Modifier.padding(12.dp)) {
                    Row(Modifier.fillMaxWidth(),
                        horizontalArrangement = androidx.compose.foundation.layout.Arrangement.SpaceBetween) {
                        Text(check.optString("name"),
                            style = androidx.compose.material3.MaterialTheme.typography.headlineMedium)
                        Text(CouponShow.money(check.optDouble("price")),
                            style = androidx.compose.material3.MaterialTheme.typography.headlineSmall)
                    }
                    // A missing modifiers array is replaced by an empty one, so the loop is
                    // skipped. `getJSONObject` still throws if an element is not an object.
                    val modifiers = check.optJSONArray("modifiers") ?: JSONArray()
                    for (i in 0 until modifiers.length()) {
                        val m = modifiers.getJSONObject(i)
                        // A modifier whose action is "PICK" is shown by name alone. Any other
                        // action is printed in front of the name, separated by a space.
                        Text("   ${m.optString("action").let { if (it == "PICK") "" else "$it " }}${m.optString("name")}",
                            style = androidx.compose.material3.MaterialTheme.typography.titleLarge)
                    }
                    if (check.optString("note").isNotBlank()) {
                        Text("   NOTE: ${check.optString("note")}")
                    }
                }
            }

            12 -> {
                Column(horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally) {
                    // Only a positive amount switches the heading and adds the balance line. Zero,
                    // a negative amount or a missing amount all show the plain heading.
                    val cents = check!!.optLong("cents")
                    Text(if (cents > 0) "\uD83C\uDF81 MY GIFT CARD" else "\uD83C\uDF81 GIFT CARD",
                        fontWeight = FontWeight.ExtraBold,
                        style = androidx.compose.material3.MaterialTheme.typography.headlineMedium)
                    if (cents > 0) Text("${GiftCards.money(cents)} on it", fontWeight = FontWeight.Bold)
                }
            }

            13 -> {
                val v = check!!
                val zno = v.optInt("z_no")
                val closedAt = v.optLong("closed_at")
                // closed_at is in seconds
                val whenClosed = java.text.SimpleDateFormat("MM/dd/yyyy h:mm a", java.util.Locale.US)
                    .format(java.util.Date(closedAt * 1000))
                val closedBy = v.optString("closed_by")
                // Only an exact "AUTO" adds the suffix. Any other mode, including a blank one,
                // shows nothing after the name.
                val mode = if (v.optString("mode") == "AUTO") " (automatic)" else ""
                Text("Z #$zno  \u2022  $whenClosed  \u2022  $closedBy$mode")
            }

            14 -> {
                val check = check!!
                // This produces the same text as `serverChecksInRecall` (selector 15).
                Text("${check.optString("order_no")} \u2022 ${check.optString("status")} \u2022 Rev ${check.optInt("revision")}")
            }

            // Selectors 15–24 each map to one helper below. Every helper except `soldOutRow` also
            // requires a non-null record.
            15 -> serverChecksInRecall()
            16 -> sharedChecksPilot()
            17 -> mealPlanSell()
            18 -> milestoneRewards()
            19 -> memberOffers()
            20 -> sharedOrderEntry()
            21 -> soldOutRow()
            22 -> storeHubRescue()
            23 -> sectionsDialog()
            24 -> tableMapPanel()
            else -> {
                val check = check!!
                Text("CARD ${LiveV2Codec.money(check.optInt("amount_cents"))} \u2022 tip ${LiveV2Codec.money(check.optInt("tip_cents"))} \u2022 ${check.optString("detail")}")
            }
        }
    }

    @Composable
    private fun serverChecksInRecall() {
        val check = check!!
        Text("#${check.optString("order_no")} \u2022 ${check.optString("status")} \u2022 Rev ${check.optInt("revision")}")
    }

    @Composable
    private fun sharedChecksPilot() {
        val check = check!!
        Text("${check.optString("order_no")} \u2022 rev ${check.optInt("revision")} \u2022 ${check.optString("station_id")}")
    }

    @Composable
    private fun mealPlanSell() {
        val check = check!!
        // The tax segment is added only when `tax_cents` is positive.
        val tax = if (check.optLong("tax_cents") > 0L) " + ${GiftCards.money(check.optLong("tax_cents"))} tax" else ""
        Text("${check.optString("name")} \u2022 ${check.optInt("uses")} for ${GiftCards.money(check.optLong("price_cents"))}$tax",
            fontSize = 18.sp, fontWeight = FontWeight.Bold)
    }

    @Composable
    private fun milestoneRewards() {
        // This produces the same text as `memberOffers`, and selector 2 shows the same words at
        // the default size.
        Text("USE \u2022 ${check!!.optString("label")}", fontSize = 20.sp,
            fontWeight = FontWeight.ExtraBold)
    }

    @Composable
    private fun memberOffers() {
        Text("USE \u2022 ${check!!.optString("label")}", fontSize = 20.sp,
            fontWeight = FontWeight.ExtraBold)
    }

    @Composable
    private fun sharedOrderEntry() {
        val check = check!!
        Text("${check.optString("order_no")} \u2022 revision ${check.optInt("revision")}")
    }

    @Composable
    private fun soldOutRow() {
        // Only this helper tolerates a null record: null shows the sold-out text, while any
        // non-null record shows the back-in-stock text. The record's fields are never read.
        Text(if (check != null) "BACK IN STOCK" else "86 SOLD OUT", fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center)
    }

    @Composable
    private fun storeHubRescue() {
        val check = check!!
        Text("${check.optString("station")} NOT ANSWERING - RECOVER ITS ${check.optInt("orders")} ORDER(S) TO THIS REGISTER (manager)",
            fontSize = 18.sp, fontWeight = FontWeight.ExtraBold)
    }

    @Composable
    private fun sectionsDialog() {
        val check = check!!
        // A blank server name is shown as "nobody".
        Text("${check.optString("name")}:  ${check.optString("server").ifBlank { "nobody" }}",
            fontWeight = FontWeight.ExtraBold)
    }

    @Composable
    private fun tableMapPanel() {
        val check = check!!
        // The balance is formatted through `CardFees.shown` rather than the `LiveV2Codec` money
        // formatter used in the other order rows.
        Text("#${check.optString("order_no")} \u2022 ${check.optString("server")} \u2022 ${CardFees.shown(check.optInt("balance_cents"))}",
            fontWeight = FontWeight.Bold)
    }
}
