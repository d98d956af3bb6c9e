package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Outcome of one menu change sent from the hold-item card; [error] is the reason it failed. */
class AdminChange(val success: Boolean, val error: String?)

/** Sends one menu change made on the hold-item card (name, price or screen of item_id) to the
 *  store server, with the employee and station, as the easy-edit view does. */
suspend fun TordetixDb.createAdminChange(change: JSONObject): AdminChange = withContext(Dispatchers.IO) {
    runCatching {
        val ch = JSONObject()
        for (k in change.keys()) if (k != "item_id") ch.put(k, change.get(k))
        ch.put("id", change.get("item_id"))
        val who = Employees.current?.let { Employees.shortName(it) } ?: activeShift()?.employee.orEmpty()
        Loyalty.call(Loyalty.connection(this@createAdminChange), "/api/v2/menu/easy",
            JSONObject().put("change", ch).put("employee", who).put("station_id", Loyalty.station(this@createAdminChange)))
    }.fold({ AdminChange(true, null) }, { AdminChange(false, it.message ?: it.javaClass.simpleName) })
}

/** Kitchen screens an item can be moved to: the printer groups, as (id, name). */
fun TordetixDb.screenTargets(): List<Pair<Int, String>> =
    readableDatabase.rawQuery("SELECT id,name FROM printer_group ORDER BY name", null).use { c ->
        val out = ArrayList<Pair<Int, String>>()
        while (c.moveToNext()) out.add(c.getInt(0) to c.getString(1))
        out
    }
