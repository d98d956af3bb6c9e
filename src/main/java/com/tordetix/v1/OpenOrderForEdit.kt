/*
 * Loads an edit session on the IO dispatcher and hands it to onOpen, or reports the failure.
 */
package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun openOrderForEdit(
db: TordetixDb,
id: String,
onOpen: (EditSession) -> Unit,
messageState: androidx.compose.runtime.MutableState<String?>,
busyState: androidx.compose.runtime.MutableState<Boolean>,
) {
// busyState is cleared whether opening succeeds or fails.
try {
val edit = withContext(Dispatchers.IO) { openForEdit(db, id) }
onOpen(edit)
} catch (e: Exception) {
messageState.value = "Could not open the order: ${e.message}"
} finally { busyState.value = false }
}
