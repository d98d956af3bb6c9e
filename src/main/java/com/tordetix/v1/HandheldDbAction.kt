/*
 * Runs one database-backed handheld task chosen by kind. The tasks are reading the offline receipt
 * printer plan, storing today's date under res_morning_day, scheduling shift sync, ending the menu
 * preview, refreshing sold-out data, or posting an all_back request to the sold-out endpoint. Only
 * kind 0 returns a value, a PrinterConfig or null; the others return Unit.
 */
package com.tordetix.v1

import java.time.LocalDate
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class HandheldDbAction(
    private val db: TordetixDb,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        val unit = Unit
        return when (kind) {
            0 -> {
        // A malformed setting is swallowed by runCatching and yields null, as does a plan without
        // a receipt object.
        val plan = runCatching {
            JSONObject(db.setting("offline_print_plan", "{}")).optJSONObject("receipt")
        }.getOrNull()
        if (plan != null && plan.optString("ip").isNotBlank())
            // The port falls back to 9100 when the plan omits it; a blank or missing ip returns
            // null instead of a printer.
            PrinterConfig(0L, "Receipt", plan.optString("ip"), plan.optInt("port", 9100), "Receipt", "TM-T20")
        else null
            }
            1 -> {
        // Kind 1 also clears the cached HostMode.morningInfo so it is not reused after the date is
        // stored.
        db.setSetting("res_morning_day", LocalDate.now().toString()); HostMode.morningInfo = null
            }
            2 -> {
        ShiftSync.schedule(db); unit
            }
            3 -> {
        PreviewMenu.end(db); unit
            }
            4 -> {
        PreviewMenu.end(db); unit
            }
            5 -> {
        SoldOut.refresh(db); unit
            }
            else -> {
        // The employee sent is the current employee's short name, else the open shift's employee,
        // else empty; the call's result goes straight into SoldOut.load.
        SoldOut.load(
            Loyalty.call(
                Loyalty.connection(db),
                "/api/v2/soldout",
                JSONObject().put("all_back", true)
                    .put("employee", Employees.current?.let { Employees.shortName(it) } ?: (db.activeShift()?.employee ?: ""))
                    .put("station_id", Loyalty.station(db))
            )
        )
        unit
            }
        }
    }
}
