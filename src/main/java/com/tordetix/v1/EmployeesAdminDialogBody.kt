/*
 * Draws the employee admin panel: a header with a close action, four action buttons, an optional
 * status message, a scrolling employee list read from the JSON in data, and a footer of rules.
 * Apart from scroll position and per-row remembered values it keeps no state of its own. Every
 * button and row tap only flips or writes the MutableState objects passed in, so the caller
 * decides what each flag shows. The pay button depends on payPin: while it is null it asks for a
 * PIN, and once a PIN is set it toggles the payroll picker.
 */
package com.tordetix.v1

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import org.json.JSONObject

@Composable
fun EmployeesAdminDialogBody(
    close: () -> Unit,
    mid: Color,
    pickTimeclock: MutableState<Boolean>,
    payPin: MutableState<String?>,
    payError: MutableState<String?>,
    askPay: MutableState<Boolean>,
    pickPayroll: MutableState<Boolean>,
    levels: MutableState<Boolean>,
    editing: MutableState<Boolean>,
    message: MutableState<String>,
    data: MutableState<JSONObject?>,
    pay: MutableState<JSONObject?>,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(0.92f).fillMaxHeight(0.92f),
        shape = RoundedCornerShape(12.dp),
        color = Color(0xFF1B2733),
    ) {
        Column(Modifier.padding(18.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("EMPLOYEES", color = Color.White, fontSize = 26.sp, fontWeight = FontWeight.ExtraBold)
                Spacer(Modifier.width(10.dp))
                Text("all stations • on the server", color = Color.LightGray)
                // The weighted spacer takes all free width, pushing the close button to the right
                // edge of the header.
                Spacer(Modifier.weight(1f))
                OutlinedButton(onClick = close, content = StaffButtonLabels.lambda3)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                Button(onClick = { pickTimeclock.value = !pickTimeclock.value }, colors = ButtonDefaults.buttonColors(containerColor = mid), content = StaffButtonLabels.lambda4)
                // With no PIN stored yet, the old error is cleared before askPay opens the prompt,
                // so an earlier failure does not reappear; once payPin holds a value, the same
                // button toggles pickPayroll instead.
                Button(onClick = {if(payPin.value===null){payError.value=null;askPay.value=true}else{pickPayroll.value=!pickPayroll.value}}, colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF0E7C66))) { @Suppress("UNCHECKED_CAST") BankDialogSlotContent(payPin as MutableState<Any?>, 9)() }
                Button(onClick = { levels.value = !levels.value }, colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF6D43C7)), content = StaffButtonLabels.lambda5)
                Button(onClick = { editing.value = !editing.value }, colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF12A83E)), content = StaffButtonLabels.lambda6)
            }
            if (message.value.isNotBlank()) Text(message.value, color = Color(0xFFFFD27F), fontWeight = FontWeight.Bold)
            // Null data or a missing "employees" key gives an empty list, so no rows are drawn;
            // each array element must be a JSON object. For example, {"employees":[{…},{…}]}
            // yields two rows.
            val employees = data.value?.optJSONArray("employees")?.let { arr -> (0 until arr.length()).map { arr.getJSONObject(it) } }.orEmpty()
            // weight(1f) gives the list all remaining height, so the footer text below stays on
            // screen while the rows scroll.
            Column(
                Modifier.weight(1f).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                // A non-blank message suppresses the loading text, so a message set before data
                // arrives is shown alone instead of beside "Loading…".
                if (data.value == null && message.value.isBlank()) Text("Loading…", color = Color.White)
                employees.forEach { e ->
                    val active = e.optBoolean("active")
                    Surface(
                        Modifier.fillMaxWidth().clickable { pay.value = e; editing.value = true },
                        shape = RoundedCornerShape(10.dp),
                        color = Color(if (active) 0xFF243545 else 0xFF2A2F35),
                    ) { BarContent(e, remember { mutableStateOf<Any?>(emptyMap<Long, JSONObject>()) }, 4)() }
                }
            }
            Text("Hourly staff must clock in before they can use the register. Cashiers need a manager PIN for discounts, voids and refunds unless you give them that permission. Changes need a manager or owner PIN; owners and security levels need an OWNER PIN.", color = Color.LightGray, style = MaterialTheme.typography.bodySmall)
        }
    }
}
