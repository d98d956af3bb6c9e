package com.tordetix.v1

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Clocks an employee IN or OUT with one POST /api/v2/timeclock/punch call.
 * The punch can carry a job role and a `give_to` employee id. A non-null
 * [approver] marks the punch as forced and is handed to the transport for
 * this one call only.
 *
 * Returns a status line for the user. An OPEN_TABLES conflict also publishes
 * the blocking tables and servers to [ClockOut].
 */
suspend fun punchAs(
    pin: String,
    action: String,
    db: TordetixDb,
    job: String? = null,
    giveTo: Int? = null,
    approver: String? = null
): String = withContext(Dispatchers.IO) {
    try {
        val body = JSONObject().put("pin", pin).put("action", action)
        // A blank station_name setting falls back to "Station 1", so station_id is never sent
        // empty.
        body.put("station_id", db.setting("station_name", "Station 1").ifBlank { "Station 1" })
        if (job != null) body.put("job", job)
        if (giveTo != null) body.put("give_to", giveTo)
        if (approver != null) body.put("force", true)
        // Set just before the call and cleared in the finally below, so the approver applies to
        // this punch only, even when the call throws.
        Staff.oneShotApprover.set(approver)
        val r = try {
            Loyalty.call(conn(db), "/api/v2/timeclock/punch", body)
        } finally {
            Staff.oneShotApprover.set(null)   // one-shot: never lingers
        }
        // The employee is nested in the response.
        val emp = Staff.toEmployee(r.getJSONObject("employee"))
        val name = Employees.shortName(emp)
        // The time comes from this device's clock and locale, not from the server response.
        val now = SimpleDateFormat("h:mm a", Locale.getDefault()).format(Date())
        // Name the employee's job that matches the requested role, if any.
        val jobName = JobPick.parse(r.getJSONObject("employee"))
            .firstOrNull { it.role == job }?.name?.uppercase()
        if (action == "IN") {
            "✓ $name clocked IN at $now" + (if (jobName != null) " as $jobName" else "")
        } else {
            "✓ $name clocked OUT at $now • ${r.optDouble("hours")} h"
        }
    } catch (e: LiveV2Api.Conflict) {
        if (e.code == "OPEN_TABLES") {
            // Publish the open tables and servers that block the clock-out.
            val cur = e.current ?: JSONObject()
            val tables = cur.optJSONArray("tables")
            val servers = cur.optJSONArray("servers")
            ClockOut.blocked = ClockOut.Blocked(
                pin,
                e.message ?: "Open tables",
                buildList {
                    // A missing array gives zero iterations, so the !! below runs only when tables
                    // is non-null.
                    for (i in 0 until (tables?.length() ?: 0)) {
                        val t = tables!!.getJSONObject(i)
                        // Cents become dollars with two decimals and Locale.US, e.g. 1250 becomes
                        // "$12.50" whatever the device locale.
                        add("${t.optString("label")}  •  ${"$%.2f".format(Locale.US, t.optInt("balance_cents") / 100.0)}")
                    }
                },
                buildList {
                    // Same zero-iteration rule as for tables; a missing id reads as 0.
                    for (i in 0 until (servers?.length() ?: 0)) {
                        val s = servers!!.getJSONObject(i)
                        add(s.optInt("id") to s.optString("name"))
                    }
                }
            )
            "⚠ ${e.message ?: "Open tables"}"
        } else {
            "⚠ ${e.message ?: e.code}"
        }
    } catch (e: Exception) {
        "⚠ ${e.message?.replace(Regex("""^Server HTTP \d+: """), "") ?: "Time clock not reachable"}"
    }
}
