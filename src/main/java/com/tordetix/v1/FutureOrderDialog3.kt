/*
 * Renders a catering future-order dialog in Compose. While saved holds null it shows an entry
 * form, and once saved holds an order it shows a summary of that order. Every input lives in
 * MutableState objects passed in by the caller, so each button or text field writes straight to
 * the caller's state, and recomposition redraws the selection highlights, the preview time and the
 * list of missing fields. The form checks name, phone, address and time locally and enables saving
 * only when nothing is missing and busy is false. Pressing save runs onSave, which by default only
 * sets busy.
 */
package com.tordetix.v1

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import java.util.Calendar

/**
 * Holds no form state of its own. day is an index into days, hour is 1 to 12 with pm choosing the
 * half of the day, minute is one of 0, 15, 30 or 45, and kind is the text PICKUP or DELIVERY.
 * total and deposit are amounts passed to fMoney and compared with paid_cents values read from
 * check. The default onSave only flips busy to true, so any actual saving depends on the caller
 * reacting to busy or passing its own onSave.
 */
class FutureOrderDialog3(
    private val scope: CoroutineScope,
    private val days: List<Calendar>,
    private val deposit: Long,
    private val db: TordetixDb,
    private val check: JSONObject,
    private val old: JSONObject?,
    private val close: () -> Unit,
    private val saved: MutableState<JSONObject?>,
    private val requests: MutableState<List<JSONObject>>,
    private val requestId: MutableState<String>,
    private val name: MutableState<String>,
    private val phone: MutableState<String>,
    private val email: MutableState<String>,
    private val kind: MutableState<String>,
    private val address: MutableState<String>,
    private val notes: MutableState<String>,
    private val day: MutableState<Int>,
    private val pm: MutableState<Boolean>,
    private val hour: MutableState<Int>,
    private val minute: MutableState<Int>,
    private val total: Long,
    private val depMode: MutableState<String>,
    private val depBy: MutableState<String>,
    private val askDep: MutableState<Boolean>,
    private val msg: MutableState<String>,
    private val busy: MutableState<Boolean>,
    private val depValue: MutableState<String>,
    private val pin: MutableState<String>,
    private val onSave: () -> Unit = { busy.value = true },
) {
    // Invoking the object draws the dialog panel at 90% of the available width and 94% of the
    // height, on a dark rounded background that holds the header and either the form or the
    // summary.
    @Composable
    operator fun invoke() {
        Surface(
            modifier = Modifier.fillMaxWidth(0.9f).fillMaxHeight(0.94f),
            shape = RoundedCornerShape(12.dp),
            color = androidx.compose.ui.graphics.Color(0xFF1B2733),
        ) { FutureOrderContent() }
    }

    @Composable
    fun FutureOrderContent() {
        // Read once per composition. A later write to saved recomposes this function and switches
        // the branch below from form to summary.
        val s = saved.value
        Column(
            modifier = Modifier.padding(18.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // When an existing order is being edited (old is set), the title adds its f_no.
                // org.json's optInt returns 0 for a missing key, so such an order would show F0.
                Text(
                    "📅 FUTURE ORDER (CATERING)" + if (old != null) " F${old.optInt("f_no")}" else "",
                    modifier = Modifier.weight(1f),
                    fontSize = 26.sp,
                    fontWeight = FontWeight.ExtraBold,
                    color = androidx.compose.ui.graphics.Color.White,
                )
                // Close only calls the caller's close lambda. Nothing in this class resets the
                // form states.
                OutlinedButton(onClick = close) { Text("CLOSE") }
            }

            if (s == null) {
                OrderForm()
            } else {
                SavedSummary(s)
            }
        }
    }

    @Composable
    fun ColumnScope.OrderForm() {
        Column(
            modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            val rs = requests.value
            // The request picker appears only when the list is non-empty. Choosing one fills the
            // form from it.
            if (rs.isNotEmpty()) {
                Text(
                    "FROM A WEBSITE REQUEST (agreement signed)",
                    fontWeight = FontWeight.Bold,
                    color = androidx.compose.ui.graphics.Color(0xFF9CE5A4),
                )
                Row(
                    modifier = Modifier.horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    // A request button turns green while requestId equals that request's id,
                    // marking the one the form was last filled from. The fill action is handed the
                    // day, pm, hour and minute states together with days, alongside the customer
                    // fields.
                    rs.forEach { r ->
                        Button(
                            onClick = FutureOrderFillAction(r, requestId.cast(), name.cast(), phone.cast(), email.cast(), kind.cast(),
                                address.cast(), notes.cast(), days, day.cast(), pm.cast(), hour.cast(), minute.cast()),
                            modifier = Modifier.height(56.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = if (requestId.value == r.optString("id")) androidx.compose.ui.graphics.Color(
                                    0xFF12A83E
                                ) else androidx.compose.ui.graphics.Color(0xFF394149)
                            ),
                            contentPadding = ButtonDefaults.ContentPadding
                        ) { Text("Request ${r.optString("id")}") }
                    }
                }
            }

            Text("1. DAY", fontWeight = FontWeight.Bold, color = androidx.compose.ui.graphics.Color.LightGray)
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                // Each button stores its position in days, not the date itself, and its label
                // shows only the day of the month.
                days.forEachIndexed { di, d ->
                    Button(
                        onClick = { day.value = di },
                        modifier = Modifier.height(56.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = if (day.value == di) androidx.compose.ui.graphics.Color(
                                0xFF1685F8
                            ) else androidx.compose.ui.graphics.Color(0xFF394149)
                        ),
                        contentPadding = ButtonDefaults.ContentPadding
                    ) { Text("${d[Calendar.DAY_OF_MONTH]}") }
                }
            }

            Text("2. TIME (pickup / delivery)", fontWeight = FontWeight.Bold, color = androidx.compose.ui.graphics.Color.LightGray)
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // Twelve equal-width buttons set the clock hour. The half of the day is chosen
                // separately by the AM/PM buttons in the next row.
                for (hh in 1..12) {
                    Button(
                        onClick = { hour.value = hh },
                        modifier = Modifier.height(56.dp).weight(1f),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = if (hour.value == hh) androidx.compose.ui.graphics.Color(
                                0xFF1685F8
                            ) else androidx.compose.ui.graphics.Color(0xFF394149)
                        ),
                        contentPadding = PaddingValues(2.dp)
                    ) { Text("$hh") }
                }
            }
            // Minutes, AM/PM and the resulting time share one row
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Only quarter hours can be picked, so the selected minute is always 0, 15, 30 or
                // 45.
                for (mm in listOf(0, 15, 30, 45)) {
                    Button(
                        onClick = { minute.value = mm },
                        modifier = Modifier.height(56.dp).width(90.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = if (minute.value == mm) androidx.compose.ui.graphics.Color(
                                0xFF1685F8
                            ) else androidx.compose.ui.graphics.Color(0xFF394149)
                        ),
                        contentPadding = ButtonDefaults.ContentPadding
                    ) { Text("$mm") }
                }
                for ((isPm, label) in listOf(false to "AM", true to "PM")) {
                    Button(
                        onClick = { pm.value = isPm },
                        modifier = Modifier.height(56.dp).width(90.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = if (pm.value == isPm) androidx.compose.ui.graphics.Color(
                                0xFF1685F8
                            ) else androidx.compose.ui.graphics.Color(0xFF394149)
                        ),
                        contentPadding = ButtonDefaults.ContentPadding
                    ) { Text(label) }
                }
                // Live preview of the same timeOf value that the 30-minute rule below tests,
                // formatted with fWhen, so the operator sees the exact time being checked.
                Text(
                    fWhen(timeOf(days, day.value, hour.value, minute.value, pm.value)),
                    fontWeight = FontWeight.Bold,
                    color = androidx.compose.ui.graphics.Color(0xFFFFD27F),
                    fontSize = 18.sp,
                )
            }

            Text("3. PICKUP OR DELIVERY (our own drivers)", fontWeight = FontWeight.Bold, color = androidx.compose.ui.graphics.Color.LightGray)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The label text doubles as the stored value. The string DELIVERY is matched
                // literally further down to show the address field and to require an address.
                for (k in listOf("PICKUP", "DELIVERY")) {
                    Button(
                        onClick = { kind.value = k },
                        modifier = Modifier.height(56.dp).weight(1f),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = if (kind.value == k) androidx.compose.ui.graphics.Color(
                                0xFF1685F8
                            ) else androidx.compose.ui.graphics.Color(0xFF394149)
                        ),
                        contentPadding = ButtonDefaults.ContentPadding
                    ) { Text(k) }
                }
            }

            Text("4. CUSTOMER", fontWeight = FontWeight.Bold, color = androidx.compose.ui.graphics.Color.LightGray)
            PosTextField(
                value = name.value,
                onValueChange = { name.value = it },
                modifier = Modifier.fillMaxWidth(),
                textStyle = MaterialTheme.typography.titleMedium.copy(
                    color = androidx.compose.ui.graphics.Color(0xFFFFFFFF),
                ),
                label = { Text("Name") },
                singleLine = true,
            )
            // The phone keyboard is only an input hint. The save rule later counts characters, not
            // digits.
            PosTextField(
                value = phone.value,
                onValueChange = { phone.value = it },
                modifier = Modifier.fillMaxWidth(),
                textStyle = MaterialTheme.typography.titleMedium.copy(
                    color = androidx.compose.ui.graphics.Color(0xFFFFFFFF),
                ),
                label = { Text("Phone") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                singleLine = true,
            )
            PosTextField(
                value = email.value,
                onValueChange = { email.value = it },
                modifier = Modifier.fillMaxWidth(),
                textStyle = MaterialTheme.typography.titleMedium.copy(
                    color = androidx.compose.ui.graphics.Color(0xFFFFFFFF),
                ),
                label = { Text("Email") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                singleLine = true,
            )
            // Hidden for PICKUP, but switching kind does not clear address, so any typed text
            // stays in the state. The address length rule applies only when kind is DELIVERY.
            if (kind.value == "DELIVERY") {
                PosTextField(
                    value = address.value,
                    onValueChange = { address.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = MaterialTheme.typography.titleMedium.copy(
                        color = androidx.compose.ui.graphics.Color(0xFFFFFFFF),
                    ),
                    label = { Text("Delivery address") },
                )
            }
            PosTextField(
                value = notes.value,
                onValueChange = { notes.value = it },
                modifier = Modifier.fillMaxWidth(),
                textStyle = MaterialTheme.typography.titleMedium.copy(
                    color = androidx.compose.ui.graphics.Color(0xFFFFFFFF),
                ),
                label = { Text("Notes") },
            )

            Text("5. DEPOSIT", fontWeight = FontWeight.Bold, color = androidx.compose.ui.graphics.Color.LightGray)
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Suffix rules: a new order (old null) with a blank depMode shows (50%) whatever
                // depBy holds. Otherwise a non-blank depBy is shown in brackets. Otherwise there
                // is no suffix. For example, an edited order with depMode blank and depBy blank
                // shows only the two amounts.
                Text(
                    "Order ${fMoney(total)} • deposit ${fMoney(deposit)}" +
                        if (depMode.value.isBlank() && old == null) " (50%)" else if (depBy.value.isNotBlank()) " (${depBy.value})" else "",
                    modifier = Modifier.weight(1f),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.ExtraBold,
                    color = androidx.compose.ui.graphics.Color.White,
                )
                // Only raises askDep. This class never reads or clears that flag.
                OutlinedButton(onClick = { askDep.value = true }, modifier = Modifier.height(56.dp)) { Text("Deposit") }
            }
            // Warns only when paid_cents is strictly greater than the deposit, so equal amounts
            // give no warning. optLong reads 0 for a missing paid_cents, which never triggers it.
            if (check.optLong("paid_cents") > deposit) {
                Text(
                    "Already paid ${fMoney(check.optLong("paid_cents"))}: more than this deposit (nothing is given back here)",
                    color = androidx.compose.ui.graphics.Color(0xFFFFD27F),
                )
            }
        }

        // This class only reads msg, and a blank string hides the line.
        if (msg.value.isNotBlank()) {
            Text(
                msg.value,
                color = androidx.compose.ui.graphics.Color(0xFFFF8A80),
                fontWeight = FontWeight.Bold,
            )
        }

        // What still blocks saving; times are epoch seconds
        val missing = listOfNotNull(
            if (name.value.length < 2) "name" else null,
            if (phone.value.length != 10) "10-digit phone" else null,
            if (kind.value == "DELIVERY" && address.value.length < 5) "delivery address" else null,
            if (timeOf(days, day.value, hour.value, minute.value, pm.value) < System.currentTimeMillis() / 1000 + 1800) "a time at least 30 minutes from now" else null,
        )
        // Worked example of the rules: at now = 1,000,000 epoch seconds, timeOf must return at
        // least 1,001,800. The phone must be exactly 10 characters of any kind, so "12345 6789"
        // passes. The name needs 2 or more characters, with spaces counted.
        if (missing.isNotEmpty()) {
            Text(
                "To save, add: ${missing.joinToString(", ")}",
                fontWeight = FontWeight.Bold,
                color = androidx.compose.ui.graphics.Color(0xFFFFD27F),
            )
        }

        // Enabled only when nothing is missing and busy is false. The default onSave sets busy,
        // which disables the button at the next recomposition. The missing list is rebuilt only
        // when the form recomposes, so the 30-minute rule is re-evaluated against the clock only
        // when some state change causes a redraw.
        Button(
            onClick = onSave,
            modifier = Modifier.fillMaxWidth().height(64.dp),
            enabled = !busy.value && missing.isEmpty(),
            colors = ButtonDefaults.buttonColors(containerColor = androidx.compose.ui.graphics.Color(0xFF12A83E)),
        ) { FutureOrderDialogSlot(deposit, busy, days, day, hour, minute, pm).content(this) }
    }

    @Composable
    fun SavedSummary(s: JSONObject) {
        val info = s.optJSONObject("info")
        val f = info?.optJSONObject("future") ?: JSONObject()
        Text(
            "✓ " + s.optString("order_no") + " saved for " + fWhen(f.optLong("at")),
            fontSize = 24.sp,
            fontWeight = FontWeight.ExtraBold,
            color = androidx.compose.ui.graphics.Color(0xFF9CE5A4),
        )
        Text(
            "Total " + fMoney(s.optLong("total_cents")) +
                " • deposit " + fMoney(f.optLong("deposit_cents")) +
                " • paid " + fMoney(s.optLong("paid_cents")),
            fontSize = 20.sp,
            color = androidx.compose.ui.graphics.Color.White,
        )
        Text(
            "It goes to the kitchen by itself on its day. Find it in RECALL > FUTURE ORDERS.",
            color = androidx.compose.ui.graphics.Color.LightGray,
        )
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // Shown only while paid_cents is below the future deposit_cents. With no future object
            // the deposit reads 0, so the button stays hidden. Its click calls close().
            if (s.optLong("paid_cents") < f.optLong("deposit_cents")) {
                Button(
                    onClick = { close() },
                    modifier = Modifier.height(64.dp).weight(1f),
                    colors = ButtonDefaults.buttonColors(containerColor = androidx.compose.ui.graphics.Color(0xFF12A83E)),
                ) { Text("Pay deposit") }
            }
            OutlinedButton(
                onClick = close,
                modifier = Modifier.height(64.dp).weight(1f),
            ) { Text("Close") }
        }
    }

}
