/*
 * Draws one row of a recall list as a Compose function object, built from a check JSON [c] and an
 * optional [info] JSON. The left side is a fixed-width order number, the middle stacks a type
 * chip, a source tag and a name above a time/editor line with lock and unsent notes, and the right
 * column shows an amount and a state label. The station name is read from [db] and the tab from
 * [tabDelegate] on each composition, so a tab change recomposes the row.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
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
import org.json.JSONObject

/** One recall check-row's content. [st] is the row's status and [isSel] its
 *  selection state. */
internal class RecallRowContent(
    private val c: JSONObject,
    private val info: JSONObject?,
    private val whenText: (JSONObject) -> String,
    private val db: TordetixDb,
    private val openable: Boolean,
    private val st: String,
    private val isSel: Boolean,
    // Currently selected tab.
    private val tabDelegate: MutableState<String>,
) : @Composable () -> Unit {
@Composable
override fun invoke() {
    Row(
        Modifier
            .heightIn(min = 70.dp)
            .padding(horizontal = 16.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // optString gives an empty string for a missing key, so such a row shows a bare "#"; the
        // fixed 92dp width keeps order numbers aligned across rows.
        Text("#" + c.optString("order_no"), color = Look.ink, fontSize = 23.sp, fontWeight = FontWeight.ExtraBold, modifier = Modifier.width(92.dp), softWrap = false, maxLines = 1)
        // Weight 1 lets this column take whatever space the fixed-width number and the min-width
        // amount column leave.
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Slot type chip, tinted by the type's color.
                val slotType = info?.optString("type") ?: ""
                if (slotType.isNotBlank()) {
                    val chipColor = recallTypeColor(slotType)
                    // The chip background uses the type color at 15% alpha, and the label on it
                    // uses the same color at full strength.
                    Surface(Modifier.padding(end = 12.dp).widthIn(min = 104.dp), shape = RoundedCornerShape(8.dp), color = chipColor.copy(alpha = 0.15f)) {
                        Text(slotType, Modifier.padding(horizontal = 11.dp, vertical = 7.dp), color = recallTypeColor(slotType), fontSize = 15.sp, fontWeight = FontWeight.Bold)
                    }
                }
                recallSourceTag(info)
                // A blank name falls back to the closed table's own name.
                Text(
                    info?.optString("name")?.takeIf { it.isNotBlank() } ?: closedTableName(info) ?: "",
                    color = Look.ink,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                )
            }
            Row(Modifier.padding(top = 3.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    "${whenText(c)} • ${c.optString("updated_by")}",
                    color = Look.muted, fontSize = 13.sp, maxLines = 1,
                )
                val amber = Color(0xFF9A5B00)
                // The lock note only shows for an openable check held open on another station.
                val lockStation = c.optString("open_on").takeIf {
                    // Both a missing and a blank station setting count as "Station 1", so open_on
                    // "Bar" with a blank setting still shows the lock note.
                    openable && it.isNotBlank() && it != db.setting("station_name", "Station 1").ifBlank { "Station 1" }
                }
                lockStation?.let { station ->
                    Text("  🔒 OPEN ON $station", color = amber, fontSize = 13.sp, fontWeight = FontWeight.Bold, maxLines = 1)
                }
                // Unsent counts are only flagged on openable checks; optInt yields 0 for a missing
                // key, which hides the note.
                if (openable && c.optInt("unsent_count") > 0)
                    Text("  ⚠ ${c.optInt("unsent_count")} not sent", color = amber, fontSize = 13.sp, fontWeight = FontWeight.Bold, maxLines = 1)
            }
        }
        // Right side: the amount, then how the check stands.
        Column(Modifier.widthIn(min = 110.dp), horizontalAlignment = Alignment.End) {
            // This balance only shows for openable checks; closed ones use recallPaidTotal
            // instead.
            val bal = c.optInt("balance_cents")
            // Open checks show the balance still owed; closed ones their paid total.
            Text(
                LiveV2Codec.money(if (openable) bal else recallPaidTotal(c)), color = Look.ink, fontWeight = FontWeight.ExtraBold, fontSize = 22.sp,
                maxLines = 1,
            )
            val paid = c.optInt("paid_cents")
            val refunded = c.optInt("refunded_cents")
            val tipCents = c.optInt("tip_cents")
            // Only CAPTURED payments count. Known tenders get display names, other tenders lose
            // any "X:" prefix, and duplicates collapse, so two CASH payments give ["CASH"].
            val methods = c.optJSONArray("payments")?.let { a ->
                (0 until a.length()).map { a.getJSONObject(it) }
            }.orEmpty()
                .filter { it.optString("status") == "CAPTURED" }
                .map { it.optString("tender") }
                .map {
                    when (it) {
                        "CASH" -> "CASH"
                        "CARD" -> "CREDIT CARD"
                        "GIFT" -> "GIFT CARD"
                        "HOUSE" -> "HOUSE ACCOUNT"
                        else -> it.removePrefix("X:")
                    }
                }
                .distinct()
            // More than one distinct tender reads SPLIT, e.g. CASH plus CARD; with no captured
            // payment the word is empty.
            val payWord = if (methods.size > 1) "SPLIT" else methods.firstOrNull().orEmpty()
            // A check waiting for pickup reads PAID.
            val stateLabel = when {
                recallWaiting(c) -> "PAID • NOT PICKED UP"
                info != null && info.optBoolean("not_paid") && openable -> "NOT PAID"
                // A full paid label needs PAID status with no refund and no tip refund; a tip of
                // 300 cents appends " + money(300) tip" after the tender word.
                st == "PAID" && refunded == 0 && c.optInt("tip_refunded_cents") == 0 -> {
                    val method = if (payWord.isNotBlank()) " • $payWord" else ""
                    val tip = if (tipCents > 0) " + ${LiveV2Codec.money(tipCents)} tip" else ""
                    "PAID$method$tip"
                }
                // A check card shows its own label once the paid branches above have failed.
                c.optJSONObject("check_card") != null -> "CHECK CARD"
                // Partly paid open checks show the amount paid so far instead of a status word.
                openable && paid > 0 -> "${LiveV2Codec.money(paid)} PAID"
                // Open checks in the OPEN tab get no state label.
                !openable || tabDelegate.value != "OPEN" -> recallStatus(c).first
                else -> ""
            }
            if (stateLabel.isNotBlank()) {
                // Colors follow a fixed priority: check card red, then refund or void, then paid
                // or selected green, then paying amber, else the default ink.
                val stateColor = when {
                    c.optJSONObject("check_card") != null -> Color(0xFFC62828)
                    refunded > 0 || st == "VOID" -> Color(0xFFB34C3B)
                    st == "PAID" || isSel -> Color(0xFF12803A)
                    st == "PAYING" -> Color(0xFFB36B00)
                    else -> Look.ink
                }
                Text(
                    stateLabel, color = stateColor, fontSize = 12.sp, fontWeight = FontWeight.Bold,
                    maxLines = 1,
                )
            }
        }
    }
}
}
