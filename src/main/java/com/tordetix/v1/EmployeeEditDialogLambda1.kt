/*
 * Draws an add-or-edit employee dialog as a callable composable object. Every editable value lives
 * in a MutableState or SnapshotStateList the caller passes in, so taps change caller-owned state
 * and the UI recomposes from it. Saving deep-copies the start JSON, overlays the edited fields and
 * passes the result to save, while cancel only calls the cancel callback. Pay controls are shown
 * and written only when payUnlocked is true, and the save button stays disabled until the name is
 * non-blank and the PIN rule passes.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.json.JSONArray
import org.json.JSONObject

/**
 * The class keeps no state of its own: each field is either a fixed input or a holder owned by the
 * caller, so a new instance built with the same holders keeps the edits already made.
 */
internal class EmployeeEditDialogLambda1(
    private val isNew: Boolean,
    private val data: JSONObject,
    private val rolePerms: List<String>,
    private val mid: Color,
    private val payUnlocked: Boolean,
    private val allPerms: List<String>,
    private val nameState: MutableState<String>,
    private val blue: Color,
    private val roleState: MutableState<String>,
    private val changePinState: MutableState<Boolean>,
    private val pinState: MutableState<String>,
    private val leftState: MutableState<Boolean>,
    private val activeState: MutableState<Boolean>,
    private val payTypeState: MutableState<String>,
    private val rateState: MutableState<String>,
    private val salaryState: MutableState<String>,
    private val extra: SnapshotStateList<String>,
    private val save: (JSONObject) -> Unit,
    private val start: JSONObject,
    private val cancel: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // The Surface takes 80% of the available width and 92% of the available height on a dark
        // background.
        Surface(
            modifier = Modifier.fillMaxWidth(0.8f).fillMaxHeight(0.92f),
            shape = RoundedCornerShape(12.dp),
            color = Color(0xFF20262B),
        ) {
        val title = if (isNew) "ADD EMPLOYEE" else "EDIT EMPLOYEE"
        Column(Modifier.padding(18.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Text(title, color = Color.White, fontWeight = FontWeight.ExtraBold, fontSize = 24.sp)
            // weight(1f) gives this scrolling column whatever height the title and the action row
            // leave free, so the save and cancel buttons stay on screen however long the form
            // grows.
            Column(
                Modifier.weight(1f).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                PosOutlinedTextField(
                    value = nameState.value,
                    onValueChange = { nameState.value = it },
                    label = { Text("FULL NAME") },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                )
                Text("ROLE", color = Color.White, fontWeight = FontWeight.Bold)
                // Roles come from Staff.jobKeys(data) and are laid out four to a row; tapping one
                // sets roleState to that exact key.
                Staff.jobKeys(data).chunked(4).forEach { rowRoles ->
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                        rowRoles.forEach { r ->
                            val selected = roleState.value == r
                            Button(
                                onClick = { roleState.value = r },
                                modifier = Modifier.weight(1f).height(52.dp),
                                colors = ButtonDefaults.buttonColors(containerColor = if (selected) blue else mid),
                            ) { Text(r) }
                        }
                        // Spacers fill the last row so its buttons keep the width of full rows;
                        // for example, six roles give a row of 4 and a row of 2, and the second
                        // row gets 2 spacers, so each button is still a quarter wide.
                        repeat(4 - rowRoles.size) { Spacer(Modifier.weight(1f)) }
                    }
                }
                // OWNER is matched as a literal string, and it both changes the permission text
                // here and hides the extra-permission section below.
                val isOwner = roleState.value == "OWNER"
                // Underscores become spaces for display, so "A_B" shows as "A B"; an empty
                // rolePerms joins to "", which ifBlank replaces with "nothing yet".
                val permsText = if (isOwner) "Everything, always (including employees and security levels)."
                    else "Allowed: ${rolePerms.joinToString(", ", transform = { it.replace('_', ' ') }).ifBlank { "nothing yet" }}.  Change what each level may do in 🔒 SECURITY LEVELS."
                Text(permsText, color = Color.LightGray, style = MaterialTheme.typography.bodySmall)
                // The PIN keypad stays hidden until CHANGE PIN is tapped, unless the caller starts
                // changePinState as true.
                if (!changePinState.value) {
                    Button(onClick = { changePinState.value = true }, colors = ButtonDefaults.buttonColors(containerColor = mid)) { Text("CHANGE PIN") }
                } else {
                    Text(if (isNew) "PIN (4–6 digits)" else "NEW PIN (4–6 digits)", color = Color.White, fontWeight = FontWeight.Bold)
                    // One dot is shown per digit typed, so the PIN itself never appears; a blank
                    // PIN shows a dash.
                    PosAmountDisplay(if (pinState.value.isBlank()) "—" else "●".repeat(pinState.value.length), onClear = { pinState.value = "" })
                    // maxLen caps the PIN at 6 digits. The 4-digit minimum is only enforced by
                    // pinOk, which disables save.
                    PosKeypad(pinState.value, { pinState.value = it }, allowDecimal = false, keyHeight = 52, maxLen = 6)
                    // Clearing the digits here as well as closing the keypad matters, because save
                    // writes "pin" only when pinState is non-blank, so the stored PIN is left
                    // unchanged.
                    if (!isNew) TextButton(onClick = { pinState.value = ""; changePinState.value = false }) { Text("KEEP EXISTING PIN") }
                }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                    Button(onClick = { leftState.value = !leftState.value }, modifier = Modifier.weight(1f), colors = ButtonDefaults.buttonColors(containerColor = if (leftState.value) blue else mid)) { Text("LEFT") }
                    // ACTIVE shows green when on and red when off, instead of the blue and grey
                    // used by the other toggles.
                    Button(onClick = { activeState.value = !activeState.value }, modifier = Modifier.weight(1f), colors = ButtonDefaults.buttonColors(containerColor = if (activeState.value) Color(0xFF12A83E) else Color(0xFFB3261E))) { Text("ACTIVE") }
                }
                Text("PAY", color = Color.White, fontWeight = FontWeight.Bold)
                // With pay locked, only the current pay type is shown and the rate and salary stay
                // hidden.
                if (!payUnlocked) Text("${payTypeState.value} • rates are private — tap 💵 PAY & PAYROLL (manager / owner PIN) to see or change pay.", color = Color.LightGray, style = MaterialTheme.typography.bodySmall)
                else {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                        listOf("HOURLY" to "HOURLY (must clock in)", "SALARY" to "SALARY (annual)").forEach { (v, l) ->
                            val selected = payTypeState.value == v
                            Button(onClick = { payTypeState.value = v }, modifier = Modifier.weight(1f).height(52.dp), colors = ButtonDefaults.buttonColors(containerColor = if (selected) blue else mid)) { Text(l) }
                        }
                    }
                    if (payTypeState.value == "HOURLY") {
                        Text("HOURLY RATE", color = Color.LightGray, fontWeight = FontWeight.Bold)
                        PosAmountDisplay("$${rateState.value.ifBlank { "0" }} / hour", onClear = { rateState.value = "" })
                        // Hourly rate accepts decimals and is capped at 1000.0, while the salary
                        // keypad below allows up to 1,000,000.0 and 7 characters.
                        PosKeypad(rateState.value, { rateState.value = it }, allowDecimal = true, maxValue = 1000.0, keyHeight = 48)
                    } else {
                        Text("ANNUAL SALARY", color = Color.LightGray, fontWeight = FontWeight.Bold)
                        PosAmountDisplay("$${salaryState.value.ifBlank { "0" }} / year", onClear = { salaryState.value = "" })
                        PosKeypad(salaryState.value, { salaryState.value = it }, allowDecimal = true, maxValue = 1000000.0, keyHeight = 48, maxLen = 7)
                    }
                }
                // The extra-permission section is skipped for OWNER and when allPerms is empty.
                if (roleState.value != "OWNER" && allPerms.isNotEmpty()) {
                    Text("EXTRA FOR THIS PERSON ONLY (on top of the ${roleState.value} level)", color = Color.White, fontWeight = FontWeight.Bold)
                    // MANAGE_EMPLOYEES is never offered as an extra, and the remaining permissions
                    // are laid out three to a row.
                    allPerms.filterNot { it == "MANAGE_EMPLOYEES" }.chunked(3).forEach { group ->
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                            group.forEach { p ->
                                val on = extra.contains(p) || rolePerms.contains(p)
                                Button(onClick = { if (extra.contains(p)) extra.remove(p) else extra.add(p) }, modifier = Modifier.weight(1f), colors = ButtonDefaults.buttonColors(containerColor = if (on) blue else mid)) { Text(p) }
                            }
                            // Spacers pad a short last row to three slots so its buttons match the
                            // width of full rows.
                            repeat(3 - group.size) { Spacer(Modifier.weight(1f)) }
                        }
                    }
                }
            }
            // An existing employee may leave the PIN blank to keep the current one.
            val pinOk = pinState.value.isBlank() && !isNew || pinState.value.length in 4..6
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                // start is copied through toString and parsed again, so edits never change the
                // caller's object, and keys the dialog does not write keep their start values.
                Button(onClick = {
                    val out = JSONObject(start.toString())
                    out.put("name", nameState.value.trim())
                    out.put("role", roleState.value)
                    out.put("left_handed", leftState.value)
                    out.put("active", activeState.value)
                    out.put("extra_perms", JSONArray(extra.toList()))
                    if (pinState.value.isNotBlank()) out.put("pin", pinState.value)
                    if (payUnlocked) {
                        // These keys are only written when pay is unlocked; otherwise the copied
                        // pay type, rate and salary from start stay as they were. Rate and salary
                        // are stored in cents; unparsable text becomes 0.
                        out.put("pay_type", payTypeState.value)
                        // For example, "12.75" becomes 1275 cents, and a blank rate parses to null
                        // and is stored as 0.
                        out.put("hourly_rate_cents", Math.round((rateState.value.toDoubleOrNull() ?: 0.0) * 100))
                        // For example, "52000" becomes 5200000 cents.
                        out.put("annual_salary_cents", Math.round((salaryState.value.toDoubleOrNull() ?: 0.0) * 100))
                    }
                    save(out)
                }, enabled = nameState.value.isNotBlank() && pinOk, modifier = Modifier.weight(1f).height(56.dp), colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF12A83E))) {
                    // The confirm label follows isNew so it matches the dialog title.
                    Text(if (isNew) "ADD EMPLOYEE" else "SAVE EMPLOYEE", fontWeight = FontWeight.ExtraBold)
                }
                // Cancel only calls the callback and leaves every state holder as it is, so any
                // reset is up to the caller.
                OutlinedButton(onClick = cancel, modifier = Modifier.weight(1f).height(56.dp)) { Text("CANCEL", fontWeight = FontWeight.Bold) }
            }
        }
        }
    }

}
