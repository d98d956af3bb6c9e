package com.tordetix.v1

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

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
}
