/*
 * Keeps a live list of to-go, pickup and delivery orders in Compose state held by one object, and
 * shows it in a dialog. Watch calls refresh every 15 seconds. refresh fetches the server's orders
 * and compares their ids with seen, raising a toast for a newly arrived ONLINE or KIOSK order, and
 * then replaces orders. Toast shows that message until it is cleared after 8 seconds or tapped,
 * and a tap sets open so that Panel appears. Panel filters orders by type with chips and moves an
 * order one fulfillment step on after two taps on its card.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * To-Go / Pickup / Delivery live orders panel: type filter chips, order cards with
 * "new/late/ready" tints, and a "new-order" toast that opens the panel.
 */
object ToGoPanel {
    /**
     * Composable lambdas with empty bodies; calling any of them draws nothing.
     */
    val lambda1: @Composable () -> Unit = {}
    val lambda2: @Composable () -> Unit = {}
    val lambda3: @Composable () -> Unit = {}

    var preset: String? = null

    /**
     * Panel reads this to decide whether to show. Tapping the toast sets it, and the dialog's
     * dismiss and its ✕ button clear it.
     */
    var open by mutableStateOf(false)
    /**
     * The result of the last successful fetch, in server order; a fetch that returns null leaves
     * it unchanged.
     */
    var orders by mutableStateOf<List<JSONObject>>(emptyList())

    /**
     * Banner text for a new arrival; blank means no toast is shown.
     */
    var toast by mutableStateOf("")

    /**
     * A plain field, not Compose state, so changing it never recomposes anything. It is empty only
     * before the first successful refresh.
     */
    private var seen = emptySet<String>()               // seen order ids, for new-order diff

    /** The to-go orders on the store server; null when they could not be had. */
    private fun fetchOrders(db: TordetixDb) = FetchOrders(db)()

    /**
     * Accent colour for each order type, used for the card dot and the filter chips.
     */
    private val TYPE_COLOR = mapOf("TO GO" to Color(0xFFE8661A), "PICKUP" to Color(0xFF1561D6), "DELIVERY" to Color(0xFF7A3FD1))
    /**
     * Any other type string, including a blank one, gets the grey fallback.
     */
    fun color(t: String): Color = TYPE_COLOR[t] ?: Color(0xFF667085)

    /**
     * Updates toast, seen and orders in that order; a failed fetch leaves all three as they were.
     */
    suspend fun refresh(db: TordetixDb) {
        // A null result ends the refresh early, so the previous list and seen set survive a failed
        // fetch.
        val arr = withContext(Dispatchers.IO) { fetchOrders(db) } ?: return
        // Turns the JSONArray into a list so it can be filtered and mapped; getJSONObject throws
        // if an entry is not an object.
        val all = (0 until arr.length()).map { arr.getJSONObject(it) }
        // Only orders whose source is ONLINE or KIOSK count as arrivals; an unseen order from any
        // other source never raises a toast.
        val fresh = all.filter { it.optString("id") !in seen && it.optString("source") in setOf("ONLINE", "KIOSK") }
        // seen is empty only before the first successful refresh, so orders already open at
        // startup never raise a toast.
        if (seen.isNotEmpty() && fresh.isNotEmpty()) {
            // When several orders arrive within one poll, only the first is announced; the rest
            // are marked seen without a toast.
            val o = fresh.first()
            val ty = o.optString("type").lowercase(); val num = o.optString("order_no")
            val org = if (o.optString("source") == "ONLINE") " (online)" else " (kiosk)"
            val win = o.optString("pickup").takeIf { it.isNotBlank() }
            // Example: type PICKUP, order_no 42, source ONLINE and pickup "5:30 PM" give "🔔 New
            // pickup #42 (online) · 5:30 PM".
            toast = "🔔 New $ty #$num$org" + (win?.let { " · $it" } ?: "")
        }
        // An empty fetch stores the placeholder "-" instead of an empty set, so the first-run
        // check above treats later polls as not-first and the next arrival still raises a toast.
        seen = all.map { it.optString("id") }.toSet().ifEmpty { setOf("-") }
        orders = all
    }

    /** Background poll — catches arrivals even when the panel is closed (drives the toast). */
    @Composable
    fun Watch(db: TordetixDb) {
        // Keyed on Unit, the loop starts once when Watch enters composition and runs until Watch
        // leaves it. Each pass waits 15 s after refresh returns, so a slow fetch lengthens the
        // period.
        LaunchedEffect(Unit) { while (true) { refresh(db); kotlinx.coroutines.delay(15_000) } }
        // Keyed on toast, so a new message cancels the previous wait and gets a full 8 s. Clearing
        // toast here restarts the effect with a blank value, which does nothing.
        LaunchedEffect(toast) { if (toast.isNotBlank()) { kotlinx.coroutines.delay(8_000); toast = "" } }
    }

    @Composable
    fun Toast(modifier: Modifier = Modifier) {
        // Returns without drawing when there is no message, so callers can place Toast
        // unconditionally.
        if (toast.isBlank()) return
        // Tapping hides the toast and sets open, which makes Panel show on its next composition.
        Surface(
            modifier = modifier.clickable { toast = ""; open = true },
            shape = RoundedCornerShape(12.dp),
            color = Color(0xFF1561D6),
            shadowElevation = 6.dp,
        ) {
            Column(Modifier.padding(horizontal = 14.dp, vertical = 10.dp)) {
                Text(toast, fontWeight = FontWeight.Bold, color = PColors.ink)
                Text("Tap to open To-Go panel", fontSize = 11.sp, color = PColors.inkSoft)
            }
        }
    }

    /**
     * A selected chip fills with the type colour and uses black text; an unselected one is white
     * with coloured text. Both have a 2 dp border in that colour.
     */
    @Composable
    fun FilterChip(selected: Boolean, label: String, color: Color, onClick: () -> Unit) {
        Surface(
            modifier = Modifier.height(36.dp).clickable(onClick = onClick),
            shape = RoundedCornerShape(18.dp),
            color = if (selected) color else Color.White,
            border = BorderStroke(2.dp, color),
        ) {
            Box(Modifier.padding(horizontal = 14.dp).fillMaxHeight(), contentAlignment = Alignment.Center) {
                Text(label, fontSize = 11.sp, fontWeight = FontWeight.Bold, color = if (selected) Color.Black else color)
            }
        }
    }

    /**
     * Because it is named Row, this function shadows Compose's Row inside the object, so the
     * layout Row is written fully qualified here and in Panel.
     */
    @Composable
    fun Row(o: JSONObject, onClick: () -> Unit) {
        val type = o.optString("type")
        // Tint priority: late > ready > new/cooking
        val (status, tint, onTint) = when {
            // Example: late with mins_late 7 shows "LATE 7 min" on a light red tag. An order that
            // is both late and ready still shows LATE.
            o.optBoolean("late") -> Triple("LATE ${o.optInt("mins_late")} min", Color(0xFFFEE4E2), Color(0xFFB42318))
            o.optBoolean("ready") -> Triple("READY", Color(0xFFD1FADF), Color(0xFF05603A))
            else -> Triple(
                if (o.optString("source") in setOf("ONLINE", "KIOSK")) "NEW" else "COOKING",
                Color(0xFFFEF0C7), Color(0xFF93370D),
            )
        }
        val bal = o.optInt("balance_cents")
        // Example: "TO GO" becomes "To go" and "DELIVERY" becomes "Delivery".
        val kind = type.lowercase().replaceFirstChar { it.uppercase() }
        val win = o.optString("pickup").takeIf { it.isNotBlank() }
        // listOfNotNull drops the absent parts. Example: type PICKUP, pickup "5:30", blank by,
        // balance_cents 1250 and source ONLINE give "Pickup 5:30 · $12.50 due · online". A zero or
        // negative balance reads "paid".
        val line = listOfNotNull(
            kind + (win?.let { " $it" } ?: ""),
            o.optString("by").takeIf { it.isNotBlank() },
            if (bal > 0) "\$${"%.2f".format(bal / 100.0)} due" else "paid",
            if (o.optString("source") == "ONLINE") "online" else null,
        ).joinToString(" · ")
        Surface(
            modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
            shape = RoundedCornerShape(10.dp),
            color = Color.White,
            border = BorderStroke(1.5.dp, Color(0xFFE3E6EB)),
        ) {
            androidx.compose.foundation.layout.Row(Modifier.padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
                // The dot is coloured by type through color(), and is grey for unknown types.
                Box(Modifier.size(10.dp).background(color(type), CircleShape))
                Spacer(Modifier.width(10.dp))
                Column(Modifier.weight(1f)) {
                    Text("#${o.optString("order_no")}", fontWeight = FontWeight.Bold, color = PColors.ink)
                    Text(line, fontSize = 10.sp, color = PColors.inkSoft)
                }
                Surface(shape = RoundedCornerShape(6.dp), color = tint) {
                    Text(
                        status, Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                        fontSize = 10.sp, fontWeight = FontWeight.Bold, color = onTint,
                    )
                }
            }
        }
    }

    /**
     * Draws nothing while open is false. start receives a suspend step to run for the host, and
     * openOrder receives an order id from the ✎ button.
     */
    @Composable
    fun Panel(
        db: TordetixDb,
        me: String,
        start: (suspend (TordetixDb) -> Pair<Boolean, String>) -> Unit,
        openOrder: (orderId: String) -> Unit,
    ) {
        if (!open) return
        // These remembered values live only while the panel is in composition, so closing it
        // resets the filter, the armed order and the note.
        var filter by remember { mutableStateOf("") }   // "" = all types
        var armed by remember { mutableStateOf("") }    // order id waiting for its second tap
        var note by remember { mutableStateOf("") }
        // busy is passed as the state holder itself, so CheckActionLauncher gets the holder rather
        // than a copied value.
        val busy = remember { mutableStateOf(false) }
        val scope = androidx.compose.runtime.rememberCoroutineScope()
        // Starts RefreshPanel's block each time the panel opens, because closing returns before
        // this line and drops the effect.
        LaunchedEffect(Unit, block = RefreshPanel(db))
        // usePlatformDefaultWidth = false lets the dialog span the screen width, less the 12 dp
        // padding below.
        Dialog(onDismissRequest = { open = false }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            Surface(
                shape = RoundedCornerShape(18.dp), color = PColors.bg,
                modifier = Modifier.fillMaxWidth().padding(12.dp).heightIn(max = 600.dp),
            ) {
                // The column scrolls within the 600 dp height cap set on the surface.
                Column(Modifier.verticalScroll(rememberScrollState()).padding(14.dp)) {
                    androidx.compose.foundation.layout.Row(verticalAlignment = Alignment.CenterVertically) {
                        Text("To-Go · Pickup · Delivery", fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                        `DispatchKt$$ExternalSyntheticLambda5`(db, 40f, 0)()
                        Text("✕", modifier = Modifier.clickable { open = false }.padding(8.dp), fontWeight = FontWeight.Bold)
                    }
                    // Type pills.
                    androidx.compose.foundation.layout.Row(
                        Modifier.horizontalScroll(rememberScrollState()),
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                    ) {
                        // The ALL count is the size of the whole list, not the filtered count.
                        FilterChip(filter.isEmpty(), "ALL ${orders.size}", Color(0xFF9EA8B8)) { filter = "" }
                        for (t in listOf("TO GO", "PICKUP", "DELIVERY")) {
                            // Tapping the selected type again clears the filter back to all.
                            FilterChip(filter == t, t, color(t)) { filter = if (filter == t) "" else t }
                        }
                    }
                    if (note.isNotBlank()) Text(note, fontSize = 11.sp, color = PColors.inkSoft)

                    // An empty filter keeps every order; otherwise the order's type must match the
                    // chip text exactly.
                    val f = orders.filter { filter.isEmpty() || it.optString("type") == filter }
                    if (f.isEmpty()) Text("Quiet. No active to-go / pickup / delivery.", fontSize = 12.sp, color = PColors.inkSoft)
                    else f.forEach { o ->
                        val oid = o.optString("id")
                        // A missing fulfillment value is treated as "cooking" when choosing the
                        // next step.
                        val st = o.optString("fulfillment", "cooking")
                        androidx.compose.foundation.layout.Row(
                            Modifier.padding(vertical = 3.dp).fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Box(Modifier.weight(1f)) {
                                // Two taps move the order one fulfillment step along.
                                ToGoPanelLambda7(0, ToGoPanel, o, {
                                    // Only one order can be armed at a time; tapping a different
                                    // card arms that one instead and replaces the note.
                                    if (armed == oid) {
                                        armed = ""; note = ""
                                        // READY, else PICKED UP: the first commit's CheckActionLauncher (kinds 0 and 2);
                                        // what it did goes to the host as the step's answer.
                                        val done: (Any?) -> Unit = { m -> start { true to m.toString() } }
                                        if (nextFulfillment(st) == "ready") CheckActionLauncher(o, scope, busy, done, db)()
                                        else CheckActionLauncher(scope, busy, done, o, db)()
                                    } else {
                                        // The first tap only arms the card and shows the prompt;
                                        // nothing is sent.
                                        armed = oid
                                        note = "Tap #${o.optString("order_no")} again to move it on."
                                    }
                                })()
                            }
                            // The ✎ button skips the two-tap step and passes the id straight to
                            // openOrder.
                            Text("✎", fontSize = 11.sp, color = PColors.inkSoft,
                                modifier = Modifier.clickable { openOrder(oid) }.padding(horizontal = 8.dp))
                        }
                    }
                }
            }
        }
    }
}
