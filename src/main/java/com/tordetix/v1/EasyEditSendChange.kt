package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject

// Fire one change: { 'change': { id, ... } } with the employee and station attached.
// Returns the server's reply; the view is re-read afterwards.
internal suspend fun sendEasyEditChange(db: TordetixDb,
        ch: JSONObject, m: MenuItem, viewState: MutableState<JSONObject?>): JSONObject {
    // This mutates the caller's ch. An id it already has wins; otherwise the menu item's id is
    // used.
    val body = JSONObject().put("change", ch.put("id", (ch.opt("id") ?: m.id)))
    val conn = Loyalty.connection(db)
    // Falls back to the active shift's employee, then to an empty string.
    val empName = Employees.current?.let { Employees.shortName(it) }
        ?: db.activeShift()?.employee.orEmpty()
    val res = Loyalty.call(
        conn, "/api/v2/menu/easy",
        body.put("employee", empName).put("station_id", Loyalty.station(db)),
    )
    // Re-read the view straight back so the editor shows the applied change.
    val refreshed = EasyEdit.view(db)
    viewState.value = refreshed
    return res
}
