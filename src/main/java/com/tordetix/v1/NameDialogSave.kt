package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Refuse a station name that another device already uses, unless it is this
// station's current name; otherwise save it and close.
suspend fun saveStationName(db: TordetixDb, newName: MutableState<String>, onError: MutableState<String>, save: () -> Unit) {
		// The lookup runs only when the trimmed name changes, so keeping this station's own name
		// never conflicts.
		val taken = (if (newName.value.trim() != db.setting("station_name", "").trim()) withContext(Dispatchers.IO) { Loyalty.nameUsedBy(db, newName.value.trim()) } else null)
		// On a conflict nothing is saved and save() is not called.
		if (taken != null) { onError.value = "Name already used by another device ($taken)" }
		else { db.setSetting("station_name", newName.value.trim()); save() }
}

/** What another device paired under station name [name] says about itself, or null when none does
 *  (nor when no store server is set up or it cannot be reached, so a name can still be saved). */
fun Loyalty.nameUsedBy(db: TordetixDb, name: String): String? = runCatching {
    Loyalty.call(Loyalty.connection(db), "/api/v2/devices/name-used?name=" + Loyalty.enc(name))
        .let { if (it.isNull("used_by")) null else it.optString("used_by").ifBlank { null } }
}.getOrNull()
