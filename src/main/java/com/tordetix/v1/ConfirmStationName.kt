package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Looks up on Dispatchers.IO whether another device already uses [newName];
 * if so, shows the error, else calls [save].
 */
internal suspend fun confirmStationName(
    save: () -> Unit, db: TordetixDb,
    newName: String, error: MutableState<String?>
) {
    val existingMac = withContext(Dispatchers.IO) { Loyalty.nameUsedBy(db, newName) }
    // save runs only when no other device holds the name.
    if (existingMac != null)
        error.value =
            "Name already used by another device (" + existingMac + "). Pick another station name."
    else save()
}
