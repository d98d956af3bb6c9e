package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.runtime.mutableStateOf
import org.json.JSONObject

/** Outcome of one menu change sent from the hold-item card; [error] is the reason it failed. */
class AdminChange(val success: Boolean, val error: String?)

/** Sends one menu change made on the hold-item card (name, price or screen of item_id) to the
 *  store server through the easy-edit view's send (the first commit's [sendEasyEditChange]: the
 *  employee and station with it, the view read again after). */
suspend fun TordetixDb.createAdminChange(change: JSONObject): AdminChange = withContext(Dispatchers.IO) {
    runCatching {
        val ch = JSONObject()
        for (k in change.keys()) if (k != "item_id") ch.put(k, change.get(k))
        val id = change.get("item_id").toString()
        sendEasyEditChange(this@createAdminChange, ch, menuItemById(id) ?: MenuItem(id, "", 0.0, "", ""), mutableStateOf(null))
    }.fold({ AdminChange(true, null) }, { AdminChange(false, it.message ?: it.javaClass.simpleName) })
}

/** Kitchen screens an item can be moved to: the printer groups, as (id, name). */
fun TordetixDb.screenTargets(): List<Pair<Int, String>> =
    readableDatabase.rawQuery("SELECT id,name FROM printer_group ORDER BY name", null).use { c ->
        val out = ArrayList<Pair<Int, String>>()
        while (c.moveToNext()) out.add(c.getInt(0) to c.getString(1))
        out
    }
