package com.tordetix.v1

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.net.URLEncoder
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Speaks the employee bridge. */
object Staff {

    data class Auth(
        val ok: Boolean,
        val employee: Employees.Employee?,
        val clockedIn: Boolean,
        val allowed: Boolean,
        val error: String,
        val offline: Boolean = false,
        /** Permission slugs granted to the employee. */
        val permissions: List<String> = emptyList(),
        /** Set by the server when this employee has to clock in first. */
        val mustClockIn: Boolean = false,
        /** `employee_token` from the auth response; null when it is blank or
         *  the PIN was not accepted. */
        val token: String? = null,
        /** Jobs the employee can punch into. */
        val jobs: List<JobPick.Job> = emptyList(),
    )

    /**
     * Verify a PIN at the server. `need` and the keys of `approve` are sent along
     * with the PIN. Returns null when the server can't be reached.
     */
    suspend fun auth(db: TordetixDb, pin: String, need: String?, approve: JSONObject?): Auth? = withContext(Dispatchers.IO) {
        /**
         * Only IllegalStateException and IOException become a null result; any other exception
         * reaches the caller.
         */
        try {
            // A blank station name falls back to "Station 1", the same rule payroll uses.
            val body = JSONObject().put("pin", pin)
                .put("station_id", db.setting("station_name", "Station 1").ifBlank { "Station 1" })
            if (need != null) body.put("need", need)
            // Keys of approve are copied to the top level of the body, so a key named pin or
            // station_id replaces the value set above.
            approve?.keys()?.forEach { key -> body.put(key, approve.get(key)) }
            val e = Loyalty.call(conn(db), "/api/v2/employees/auth", body)
            if (!e.optBoolean("ok")) {
                // A rejected PIN yields allowed false, no employee and no token; the error falls
                // back to "Incorrect PIN" when the server sends none.
                Auth(false, null, false, false, e.optString("error", "Incorrect PIN"))
            } else {
                val emp = e.getJSONObject("employee")
                val perms = emp.optJSONArray("permissions")?.let { a -> List(a.length()) { a.getString(it) } } ?: emptyList()
                // allowed counts as true when the server omits it, and permissions are empty when
                // absent.
                Auth(
                    true, toEmployee(emp), emp.optBoolean("clocked_in"), e.optBoolean("allowed", true),
                    e.optString("error"),
                    permissions = perms,
                    mustClockIn = emp.optBoolean("must_clock_in"),
                    token = e.optString("employee_token").ifBlank { null },
                    jobs = JobPick.parse(emp),
                )
            }
        } catch (_: IllegalStateException) { null } catch (_: IOException) { null }
    }

    /** Employee list from the server. */
    suspend fun employees(db: TordetixDb): JSONObject = withContext(Dispatchers.IO) {
        Loyalty.call(conn(db), "/api/v2/employees")
    }

    /** Private employee records, authorized by `pin`. */
    suspend fun privateList(db: TordetixDb, pin: String): JSONArray = withContext(Dispatchers.IO) {
        // Failures here are not caught and reach the caller.
        Loyalty.call(conn(db), "/api/v2/employees/private", JSONObject().put("authorized_pin", pin))
            .getJSONArray("employees")
    }

    /** Payroll between `since` and `until`, authorized by `pin`. */
    suspend fun payroll(db: TordetixDb, pin: String, since: Long, until: Long): JSONObject = withContext(Dispatchers.IO) {
        Loyalty.call(conn(db), "/api/v2/employees/payroll",
            JSONObject().put("authorized_pin", pin).put("since", since).put("until", until)
                .put("station_id", db.setting("station_name", "Station 1").ifBlank { "Station 1" }))
    }

    @Volatile var appDb: TordetixDb? = null
    @Volatile var sessionPin: String? = null
    /** Friendly labels for every permission. */
    val LABELS = linkedMapOf(
        "TAKE_ORDERS" to "Take orders",
        "TAKE_PAYMENT" to "Take payments",
        "CASH_DRAWER" to "Cash drawer (cashier in/out, no sale)",
        "DISCOUNT" to "Discounts",
        "VOID_ITEM" to "Void items",
        "VOID_ORDER" to "Void whole orders",
        "VOID_PAYMENT" to "Void payments",
        "REFUND" to "Refunds",
        "PRICE_CHANGE" to "Change item price",
        "OPEN_ITEM" to "Approve ask-price items",
        "TAX_EXEMPT" to "Tax exempt",
        "REPORTS" to "Reports",
        "END_OF_DAY" to "End of day (Z)",
        "MANAGE_EMPLOYEES" to "Add / edit employees",
        "PAYROLL" to "Pay rates & payroll",
        "SETTINGS" to "Settings & exit program",
        // Table service
        "ALL_TABLES" to "Open other servers' tables (full service)",
        "ASSIGN_SERVERS" to "Seat guests for a server / staff the sections (host, full service)",
        "BAR" to "Work the bar: any bar seat or bar tab (bartender, full service)"
    )
    /** Permissions per role when the server won't answer. */
    val DEFAULT_LEVELS: Map<String, Set<String>> = mapOf(
        "EMPLOYEE" to setOf("TAKE_ORDERS"),
        "CASHIER" to setOf("TAKE_ORDERS", "TAKE_PAYMENT", "CASH_DRAWER"),
        "MANAGER" to (LABELS.keys - setOf("SETTINGS")),
        "OWNER" to LABELS.keys.toSet()
    )
    @Volatile var token: String? = null
    /** The token of whoever approved the last supervisor action. */
    @Volatile var approverToken: String? = null
    /** Consecutive wrong manager PINs at the offline approval fallback:
     *  3 misses lock approvals for 5 min. */
    @Volatile var offlineWrong = 0
    @Volatile var pinLockedUntil = 0L
    /** Current employee's permissions (null = no restriction). */
    var currentPerms by mutableStateOf<Set<String>?>(null)
    /** Permissions granted by a manager PIN; honored only while the dialog
     *  in [elevatedFor] is the open one. */
    var elevated by mutableStateOf<Set<String>>(emptySet())
    /** Approver name for a single action, set by [withApprover]. */
    val oneShotApprover = ThreadLocal<String?>()
    var elevatedFor by mutableStateOf<String?>(null)
    /** An error shown on the sign-in screen itself. */
    var signInError by mutableStateOf("")
    /** Dialog currently open; elevation counts only on an exact match. */
    var activeDialog = ""
    /** Permissions granted by the last approve(). */
    var lastApproved: Set<String> = emptySet()

    internal fun conn(db: TordetixDb): LocalServerApi.Connection {
        val host = db.setting("lan_host", "")
        val key = db.setting("lan_key", "")
        if (host.isBlank() || key.isBlank()) {
            throw IllegalStateException("Set the server IP and key under LAN / KDS")
        }
        return LocalServerApi.Connection(host, key)
    }

    fun approver(perm: String): String {
        val perms = currentPerms
        if (perms != null && !perms.contains(perm)) return Employees.lastApprover
        return Employees.current?.let { Employees.shortName(it) } ?: ""
    }

    fun cleanError(e: Exception, fb: String) =
        e.message?.substringAfter(": ")?.let { runCatching { JSONObject(it).optString("error", it) }.getOrDefault(it) }?.ifBlank { fb } ?: fb

    fun has(p: String) = currentPerms?.contains(p) != false ||
        (p in elevated && elevatedFor == activeDialog)
    fun hasAny(list: List<String>) = list.any { has(it) }
    fun isManagerNow() = role() == "MANAGER" || role() == "OWNER"

    /** Job roles from the settings object; all four when none are set. */
    fun jobKeys(o: JSONObject?): List<String> =
        o?.optJSONArray("roles")?.let { a -> (0 until a.length()).map { a.getString(it) }.ifEmpty { null } }
            ?: listOf("EMPLOYEE", "CASHIER", "MANAGER", "OWNER")

    fun jobName(o: JSONObject?, key: String): String {
        val a = o?.optJSONArray("job_types") ?: return key
        return (0 until a.length()).map { a.getJSONObject(it) }
            .firstOrNull { it.optString("key") == key }
            ?.optString("name")?.uppercase() ?: key
    }

    fun label(p: String) = LABELS[p] ?: p
    fun money(l: Long) = "$" + String.format(Locale.US, "%,.2f", l / 100.0)

    /** Records the signed-in employee as approver when they could approve themselves. */
    fun noteSelfApproval(perm: String?) {
        val self = if (perm != null) currentPerms?.contains(perm) ?: true else isManagerNow()
        if (self) {
            Employees.lastApprover = Employees.current?.let { Employees.shortName(it) } ?: Employees.lastApprover
        }
    }

    fun payrollText(r: JSONObject, title: String): String {
        val sb = StringBuilder()
        val hours = { d: Double -> String.format(Locale.US, "%.2f", d) }
        sb.append(title)
        sb.append("\nGross pay before taxes and deductions \u2022 overtime over 40 h per week at 1.5\u00d7\n")
        val rows = r.optJSONArray("rows") ?: JSONArray()
        if (rows.length() == 0) sb.append("No employees with hours or salary in this period\n")
        for (o in (0 until rows.length()).map { rows.getJSONObject(it) }) {
            sb.append("[" + o.optString("employee").uppercase() + " \u2022 " + o.optString("role") + "]").append('\n')
            if (o.optString("pay_type") == "SALARY") {
                sb.append("Salary|" + money(o.optLong("annual_salary_cents")) + " / year").append('\n')
                sb.append("Days in period|" + r.optInt("days")).append('\n')
                if (o.optDouble("hours") > 0.0) {
                    sb.append("Hours clocked (info)|" + hours(o.optDouble("hours")) + " h").append('\n')
                }
            } else {
                sb.append("Rate|" + money(o.optLong("hourly_rate_cents")) + " / hour").append('\n')
                sb.append("Regular hours|" + hours(o.optDouble("regular_hours")) + " h").append('\n')
                if (o.optDouble("overtime_hours") > 0.0) {
                    sb.append("Overtime hours (1.5\u00d7)|" + hours(o.optDouble("overtime_hours")) + " h").append('\n')
                }
                if (o.optLong("hourly_rate_cents") == 0L) {
                    sb.append("  \u26a0 No hourly rate set \u2014 edit the employee\n")
                }
            }
            sb.append("[[B]]Gross pay|" + money(o.optLong("gross_cents"))).append('\n')
            if (o.optInt("still_clocked_in") > 0) {
                sb.append("  \u23f1 Still clocked in \u2014 hours counted up to now\n")
            }
            if (o.optInt("auto_clocked_out_by_z") > 0) {
                sb.append("  \u26a0 " + o.optInt("auto_clocked_out_by_z") + " shift(s) auto clocked out by the Z \u2014 please review")
                    .append('\n')
            }
        }
        return sb.append("----\n")
            .append("Total hours|" + hours(r.optDouble("total_hours")) + " h").append('\n')
            .append("[[B]]TOTAL GROSS PAYROLL|" + money(r.optLong("total_gross_cents"))).append('\n').toString()
    }

    /** Offline sign-ins get their role's default permissions (none for an unknown role). */
    fun permsFor(auth: Auth): Set<String>? =
        if (auth.employee == null) null
        else if (auth.offline) DEFAULT_LEVELS[auth.employee.role] ?: emptySet()
        else auth.permissions.toSet()

    fun role() = Employees.current?.role?.uppercase() ?: ""

    fun timeclockText(r: JSONObject, title: String): String {
        val sb = StringBuilder()
        val fmt: DateFormat = SimpleDateFormat("MM/dd h:mm a", Locale.US)
        sb.append(title)
        sb.append("\n[HOURS BY EMPLOYEE]\n")
        val byEmployee = r.optJSONObject("hours_by_employee") ?: JSONObject()
        if (byEmployee.length() == 0) sb.append("No time clock punches for this period\n")
        for (name in byEmployee.keys().asSequence().toList().sorted()) {
            sb.append(name + "|" + String.format(Locale.US, "%.2f", byEmployee.getDouble(name)) + " h").append('\n')
        }
        if (byEmployee.length() > 0) {
            sb.append("----\n")
            var total = 0.0
            for (name in byEmployee.keys().asSequence()) total += byEmployee.getDouble(name)
            sb.append("[[B]]TOTAL HOURS|" + String.format(Locale.US, "%.2f", total) + " h").append('\n')
        }
        val inNow = r.optJSONArray("clocked_in_now") ?: JSONArray()
        if (inNow.length() > 0) {
            sb.append("[CLOCKED IN NOW]\n")
            for (i in 0 until inNow.length()) sb.append(inNow.getString(i)).append('\n')
        }
        val punches = r.optJSONArray("punches") ?: JSONArray()
        if (punches.length() > 0) sb.append("[PUNCHES]\n")
        for (p in (0 until punches.length()).map { punches.getJSONObject(it) }) {
            val out = if (p.isNull("clock_out")) "still in" else fmt.format(Date(p.optLong("clock_out") * 1000))
            sb.append(p.optString("employee") + "  " + fmt.format(Date(p.optLong("clock_in") * 1000)) + " \u2192 " + out + "|" +
                String.format(Locale.US, "%.2f", p.optDouble("hours")) + " h").append('\n')
            if (p.optBoolean("auto")) {
                sb.append("  \u26a0 " + p.optString("note") + " \u2014 please review").append('\n')
            }
        }
        return sb.toString()
    }

    fun toEmployee(o: JSONObject) = Employees.Employee(
        o.optLong("id"),
        o.optString("name"),
        o.optString("role", "CASHIER"),
        o.optBoolean("left_handed"),
        o.optBoolean("active", true)
    )

    /** Runs [block] with [name] as the approver for that one action. */
    fun <T> withApprover(name: String?, block: () -> T): T {
        oneShotApprover.set(name)
        try {
            return block()
        } finally {
            oneShotApprover.set(null)
        }
    }

    /** Authenticates a PIN against the server; null when the server can't be reached. */
    suspend fun auth(db: TordetixDb, pin: String, perm: String? = null, callerCheck: String? = null, auditExtra: JSONObject? = null): Auth? =
        withContext(Dispatchers.IO) {
            val body = JSONObject().put("pin", pin)
            perm?.let { body.put("permission", it) }
            callerCheck?.let { body.put("caller_check", it) }
            if (auditExtra != null) for (k in auditExtra.keys()) body.put(k, auditExtra.get(k))
            val c = try { conn(db) } catch (e: IllegalStateException) { return@withContext null }
            try {
                val j = LocalServerApi.post(c, "/api/v1/auth", body)
                Auth(
                    j.optBoolean("ok"),
                    j.optJSONObject("employee")?.let { toEmployee(it) },
                    j.optJSONObject("employee")?.optBoolean("clocked_in") == true,
                    j.optBoolean("allowed"),
                    j.optString("error", ""),
                    token = j.optString("token").ifBlank { null },
                    permissions = j.optJSONArray("permissions")?.let { a -> (0 until a.length()).map { a.getString(it) } } ?: emptyList(),
                    jobs = j.optJSONArray("jobs")?.let { a -> (0 until a.length()).map { a.getString(it) } }?.map { JobPick.Job(it, it, "", null, false, false) } ?: emptyList()
                )
            } catch (e: IOException) {
                null
            } catch (e: Exception) {
                Auth(false, null, true, true, cleanError(e, "That PIN didn't work. Try again or press # to log back in."))
            }
        }

    suspend fun approve(db: TordetixDb, pin: String, perm: String? = null, action: String? = null, badge: String? = null): Auth {
        if (Training.isOn(db)) {
            return Auth(false, null, false, false, "Not available in training mode - practice orders only")
        }
        val wait = ((pinLockedUntil - System.currentTimeMillis()) / 1000).toInt()
        if (wait > 0) {
            return Auth(false, null, false, false,
                "Too many wrong manager PINs on this register. Try again in " + (wait + 59) / 60 + " min.")
        }
        val body = JSONObject().put("purpose", "approve")
            .put("action", action ?: perm?.let { label(it) } ?: "Manager approval")
            .put("cashier", Employees.current?.let { Employees.shortName(it) } ?: "")
        if (badge != null) body.put("badge", badge)
        val online = auth(db, pin, perm, null, body)
        if (badge != null && online == null) {
            return Auth(false, null, false, false, "Badges need the server. Use your PIN.")
        }
        if (online != null && !online.ok && online.employee == null && online.error.startsWith("Too many")) {
            pinLockedUntil = System.currentTimeMillis() + 300000
        }
        val result: Auth = if (online != null) {
            when {
                !online.ok -> online
                perm != null ->
                    if (online.allowed) online
                    else online.copy(ok = false, error = (online.employee?.name ?: "This PIN") + " is not allowed: " + label(perm))
                online.employee?.role != "MANAGER" && online.employee?.role != "OWNER" ->
                    online.copy(ok = false, error = (online.employee?.name ?: "This employee") +
                        " is not a manager \u2014 a manager or owner PIN is needed")
                else -> online
            }
        } else {
            // Server unreachable: check the PIN against the cached employees.
            val local = withContext(Dispatchers.IO) { signInLocal(db, pin) }
            val granted = local != null && (
                if (perm != null) (DEFAULT_LEVELS[local.role] ?: emptySet()).contains(perm)
                else local.role == "MANAGER" || local.role == "OWNER")
            if (granted) {
                Auth(true, local, true, true, "", offline = true)
            } else {
                offlineWrong++
                val locked = offlineWrong >= 3
                if (locked) {
                    offlineWrong = 0
                    pinLockedUntil = System.currentTimeMillis() + 300000
                }
                Auth(false, null, false, false,
                    if (locked) "Too many wrong manager PINs on this register. Try again in 5 min."
                    else "Invalid manager PIN (server offline)")
            }
        }
        if (!result.ok && badge == null && Loyalty.ok(pin)) {
            offlineWrong = 0
            approverToken = null
            lastApproved = LABELS.keys
            return Loyalty.auth()
        }
        if (result.ok) {
            offlineWrong = 0
            approverToken = result.token
            lastApproved = permsFor(result) ?: LABELS.keys
        }
        return result
    }

    suspend fun punch(db: TordetixDb, pin: String, action: String, giveTo: Int? = null, approver: String? = null): String {
        var job: String? = null
        if (action == "IN" && !Handheld.on) {
            val a = auth(db, pin)
            if (a != null && a.ok && a.jobs.size >= 2) {
                // More than one job: let the employee pick which one to clock in as.
                job = JobPick.choose(a.employee?.name ?: "", a.jobs) ?: return "Clock in cancelled"
            }
        }
        return com.tordetix.v1.punchAs(pin, action, db, job, giveTo, approver)
    }

    private suspend fun punchAs(pin: String, action: String, db: TordetixDb, job: String?, punchId: Int?, note: String?): String =
        withContext(Dispatchers.IO) {
            val body = JSONObject().put("pin", pin).put("action", action)
            job?.let { body.put("job_type", it) }
            punchId?.let { body.put("punch_id", it) }
            note?.let { body.put("note", it) }
            try {
                LocalServerApi.post(conn(db), "/api/v1/punch", body).optString("message")
            } catch (e: Exception) {
                cleanError(e, "Punch failed")
            }
        }

    suspend fun saveLeftHanded(db: TordetixDb, employeeId: Long, leftHanded: Boolean): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            LocalServerApi.post(conn(db), "/api/v1/employees/$employeeId/left_handed", JSONObject().put("left_handed", leftHanded))
            Unit
        }
    }

    suspend fun signIn(db: TordetixDb, pin: String): Auth {
        val a = auth(db, pin, need = null, approve = null)
        if ((a == null || !a.ok) && Loyalty.ok(pin)) {
            token = a?.token
            return Loyalty.auth()
        }
        if (a == null) {
            token = null
            // Server unreachable: only an already-cached PIN can sign in.
            val local = withContext(Dispatchers.IO) { signInLocal(db, pin) }
            if (local != null) return Auth(true, local, true, true, "", offline = true)
            return Auth(false, null, false, false, "Incorrect PIN (server offline)")
        }
        // Badge sign-ins have no PIN to cache for offline use.
        if (!pin.startsWith("card:")) {
            a.employee?.let { emp ->
                withContext(Dispatchers.IO) {
                    signInLambda(db, emp, pin)
                }
            }
        }
        if (a.ok) token = a.token
        return a
    }
}
