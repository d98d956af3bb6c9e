/*
 * Runs the manager's employees tool from one composable that owns every flag and result, while the
 * body, the PIN prompts and the edit form only read or set them. Two effects load the employee
 * list and, once a pay PIN is held, each employee's private row; both run again when `refresh` is
 * bumped. Picking a period launches the time clock or payroll report into `report`, which then
 * shows in a printable dialog. Security levels are edited on a copy of role_permissions and saved
 * with an owner PIN. The edit form is saved through a manager or owner PIN prompt and closes when
 * the save clears its `open` row.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * EMPLOYEES • TIME CLOCK in the manager tools: the store's employees ([EmployeesAdminDialogBody]),
 * the time clock report of a period ([employeesAdminTimeclock]) and, once a manager's or owner's
 * PIN unlocked pay ([unlockPayWithPin]), the payroll report ([employeesAdminPayroll]); SECURITY LEVELS
 * edits what each job may do ([SecurityLevelsDialogLambda]), saved with the owner's PIN ([saveLevels]).
 */
@Composable
fun Qr.EmployeesAdminDialog(db: TordetixDb, close: () -> Unit) {
    val scope = rememberCoroutineScope()
    val pickTimeclock = remember { mutableStateOf(false) }
    // Null until a manager's or owner's PIN unlocks pay. It keys the private-row load, is handed
    // to the payroll report and decides `payUnlocked` for the edit form.
    val payPin = remember { mutableStateOf<String?>(null) }
    val payError = remember { mutableStateOf<String?>(null) }
    val askPay = remember { mutableStateOf(false) }
    val pickPayroll = remember { mutableStateOf(false) }
    val message = remember { mutableStateOf("") }
    val data = remember { mutableStateOf<JSONObject?>(null) }
    val report = remember { mutableStateOf<String?>(null) }
    val levels = remember { mutableStateOf(false) }
    val editing = remember { mutableStateOf(false) }
    val employee = remember { mutableStateOf<JSONObject?>(null) }
    // A counter whose only job is to restart both load effects. For example, a save that moves it
    // from 0 to 1 reloads the employee list and the private rows.
    val refresh = remember { mutableIntStateOf(0) }
    // Once pay is unlocked, each employee's private row (PIN, pay, extra permissions) by id.
    val private = remember { mutableStateOf<Map<Long, JSONObject>>(emptyMap()) }
    LaunchedEffect(refresh.intValue) {
        // The cast only changes the static type, so loadEmployees writes into the same `message`
        // state that the body shows.
        @Suppress("UNCHECKED_CAST") loadEmployees(db, message as MutableState<String?>, data)
    }
    // Through the first commit's StaffEmployeesAdminDialogLoad: a failed load names its error.
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(payPin.value, refresh.intValue) { StaffEmployeesAdminDialogLoad(db, payPin, message as MutableState<String?>, private) }
    Dialog(close, DialogProperties(usePlatformDefaultWidth = false)) {
        // The body gets the flags and the `employee` state and sets them. The dialogs drawn below
        // open and close only from those values.
        EmployeesAdminDialogBody(close, Color(0xFF175CD3), pickTimeclock, payPin, payError, askPay, pickPayroll,
            levels, editing, message, data, employee)
    }
    // + ADD EMPLOYEE starts from the first commit's new-employee row (StaffStateAction1 12).
    if (editing.value) EmployeeEditDialog(db, employee.value?.let { private.value[it.optLong("id")] ?: it }
            ?: remember { mutableStateOf<Any?>(null).also { StaffStateAction1(it, 12)() } }.value as JSONObject,
        employee.value == null, data.value ?: JSONObject(), payPin.value != null, message, refresh) { editing.value = false; employee.value = null }
    // The period of the report picked: today, or the last seven days up to now.
    if (pickTimeclock.value || pickPayroll.value) {
        // Read before `pick` clears both flags, so the launched job still knows which report was
        // asked for.
        val payroll = pickPayroll.value
        val pick = { days: Int ->
            val range = dayStart(1 - days) to System.currentTimeMillis() / 1000
            pickTimeclock.value = false; pickPayroll.value = false
            scope.launch { if (payroll) employeesAdminPayroll(db, range, payPin, report) else employeesAdminTimeclock(db, range, report) }
        }
        // Dismissing clears both flags, so neither report runs.
        AlertDialog({ pickTimeclock.value = false; pickPayroll.value = false },
            confirmButton = { Button({ pick(1) }) { Text("TODAY", fontWeight = FontWeight.Bold) } },
            dismissButton = { Button({ pick(7) }) { Text("LAST 7 DAYS", fontWeight = FontWeight.Bold) } },
            title = { Text(if (payroll) "PAYROLL • PERIOD" else "TIME CLOCK • PERIOD", fontWeight = FontWeight.ExtraBold) })
    }
    @Suppress("UNCHECKED_CAST")
    if (askPay.value) PinAskDialog("PAY • MANAGER / OWNER PIN", { askPay.value = false }) { pin, error ->
        scope.launch { unlockPayWithPin(db, pin, payPin, askPay, message, error as MutableState<String?>) }
    }
    // A non-null report keeps this dialog up; CLOSE or a dismiss sets it back to null.
    report.value?.let { text ->
        val printed = remember { mutableStateOf("") }
        AlertDialog({ report.value = null },
            confirmButton = { Button({ scope.launch { printed.value = withContext(Dispatchers.IO) { OutPaper.print(db, text) } } }) { Text("PRINT") } },
            dismissButton = { TextButton({ report.value = null }) { Text("CLOSE") } },
            text = {
                Column(Modifier.fillMaxWidth().heightIn(max = 520.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    ReportTextView(text, paper = true)
                    if (printed.value.isNotBlank()) Text(printed.value, fontWeight = FontWeight.Bold)
                }
            })
    }
    if (levels.value) {
        // Remembered while the levels dialog stays open, so toggles survive recomposition. It is a
        // copy taken from data's role_permissions at opening, so nothing in `data` changes until a
        // save and a refresh. For example, {"A":["x","y"]} becomes "A" mapped to {x, y}.
        val grid = remember {
            SnapshotStateMap<String, Set<String>>().apply {
                val rp = data.value?.optJSONObject("role_permissions") ?: JSONObject()
                // Keys whose value is not a JSON array are left out of the grid.
                for (k in rp.keys()) rp.optJSONArray(k)?.let { a -> put(k, (0 until a.length()).map { a.getString(it) }.toSet()) }
            }
        }
        val error = remember { mutableStateOf("") }
        val askOwner = remember { mutableStateOf(false) }
        // OWNER is removed from the editable jobs, and this same list is what saveSecurityLevels
        // is given.
        val editable = ArrayList(Staff.jobKeys(data.value) - "OWNER")
        @Suppress("UNCHECKED_CAST")
        Dialog({ levels.value = false }, DialogProperties(usePlatformDefaultWidth = false)) {
            SecurityLevelsDialogLambda(0, editable, data.value, grid as SnapshotStateMap<String?, Set<String>?>, error, { levels.value = false }, askOwner).Draw()
        }
        // The first commit's save: the owner's PIN dialog stays open on a refusal, with its reason.
        @Suppress("UNCHECKED_CAST")
        if (askOwner.value) PinAskDialog("SECURITY LEVELS • OWNER PIN", { askOwner.value = false }) { pin, _ ->
            scope.launch {
                // Only on success does this close the levels dialog, show the message and bump
                // `refresh`, so the new role_permissions are loaded again.
                saveSecurityLevels(editable, db, pin, { levels.value = false; message.value = "Security levels saved"; refresh.intValue++ },
                    grid, askOwner, error as MutableState<String?>)
            }
        }
    }
}

/** A PIN prompt on the first commit's PIN pad ([TablesTipsDialog4] 12): OK hands [ok] the PIN and
 *  the prompt's message line; CANCEL and a tap outside run [close]. */
@Composable
internal fun PinAskDialog(title: String, close: () -> Unit, ok: (String, MutableState<Any?>) -> Unit) {
    // Typed Any? because TablesTipsDialog4 takes these states; OK casts the PIN back to String.
    val pin = remember { mutableStateOf<Any?>("") }
    val error = remember { mutableStateOf<Any?>("") }
    AlertDialog(close,
        confirmButton = { Button({ ok(pin.value as String, error) }, enabled = (pin.value as String).isNotBlank()) { Text("OK", fontWeight = FontWeight.Bold) } },
        dismissButton = { TextButton(close) { Text("CANCEL") } },
        title = { Text(title, fontWeight = FontWeight.ExtraBold) },
        text = { TablesTipsDialog4(pin, error, 12)() })
}

/** + ADD EMPLOYEE and a row's EDIT: the first commit's form ([EmployeeEditDialogLambda1]) on [start],
 *  saved on the store server with a manager's or owner's PIN ([saveEmployee]). */
@Suppress("UNCHECKED_CAST")
@Composable
private fun EmployeeEditDialog(db: TordetixDb, start: JSONObject, isNew: Boolean, data: JSONObject, payUnlocked: Boolean,
                               message: MutableState<String>, refresh: MutableIntState, close: () -> Unit) {
    val scope = rememberCoroutineScope()
    // Turns a cents field into the form's text. For example, 1250 becomes 12.5 and then "12.5";
    // 1200 becomes 12.0 and then "12" after ".0" is dropped; 0 or a missing key becomes "".
    val amount = { k: String -> start.optLong(k).takeIf { it != 0L }?.let { (it / 100.0).toString().removeSuffix(".0") } ?: "" }
    // Each field is seeded once from `start` by a remember without keys, so the form keeps its own
    // edits until the dialog leaves composition.
    val name = remember { mutableStateOf(start.optString("name")) }
    val role = remember { mutableStateOf(start.optString("role")) }
    val left = remember { mutableStateOf(start.optBoolean("left_handed")) }
    // A row without "active" starts as active; one without "pay_type" starts as HOURLY.
    val active = remember { mutableStateOf(start.optBoolean("active", true)) }
    val payType = remember { mutableStateOf(start.optString("pay_type", "HOURLY")) }
    val rate = remember { mutableStateOf(amount("hourly_rate_cents")) }
    val salary = remember { mutableStateOf(amount("annual_salary_cents")) }
    val extra = remember { SnapshotStateList<String>().apply { start.optJSONArray("extra_perms")?.let { a -> for (i in 0 until a.length()) add(a.getString(i)) } } }
    // Recomputed on every composition from the role currently picked, so the form always lists
    // that role's permissions. It is empty for a role with none.
    val rolePerms = data.optJSONObject("role_permissions")?.optJSONArray(role.value)?.let { a -> (0 until a.length()).map { a.getString(it) } }.orEmpty()
    // A new employee starts with the PIN field open for entry.
    val changePin = remember { mutableStateOf(isNew) }
    val pin = remember { mutableStateOf("") }
    val askPin = remember { mutableStateOf(false) }
    // Handed to saveEmployee; the form closes only once the save sets it to null.
    val open = remember { mutableStateOf<JSONObject?>(start) }
    // Holds the row the form last submitted, so the PIN prompt saves exactly that row.
    val toSave = remember { mutableStateOf(start) }
    Dialog(close, DialogProperties(usePlatformDefaultWidth = false)) {
        EmployeeEditDialogLambda1(isNew, data, rolePerms, Color(0xFF34495E), payUnlocked, Staff.LABELS.keys.toList(), name,
            Color(0xFF175CD3), role, changePin, pin, left, active, payType, rate, salary, extra,
            { toSave.value = it; askPin.value = true }, start, close)()
    }
    if (askPin.value) PinAskDialog("EMPLOYEE • MANAGER / OWNER PIN", { askPin.value = false }) { ownerPin, error ->
        scope.launch {
            // The prompt's message line goes in as `error`, so a refusal is shown in the prompt
            // while it stays open.
            saveEmployee(db, ownerPin, toSave.value, message as MutableState<String?>, askPin, open, refresh, error as MutableState<String?>)
            if (open.value == null) close()
        }
    }
}
