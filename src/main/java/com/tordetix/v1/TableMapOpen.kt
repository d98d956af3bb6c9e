package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Opens the check for editing off the main thread and hands the
 *  result to onOpen. */
internal suspend fun openTableMapCheck(onOpen: (kotlin.Any) -> Unit, db: TordetixDb, checkId: String) {
    val r = withContext(Dispatchers.IO) { openCheckForEdit(db, checkId) }
    // Runs back on the caller's dispatcher; if the open throws, onOpen is never called.
    onOpen(r)
}

/** Handheld variant: opens the check off the main thread and hands the
 *  result to onOpen. */
internal suspend fun openHandheldCheck(onOpen: (kotlin.Any) -> Unit, db: TordetixDb, checkId: String) {
    // Same contract: an exception from handheldOpenCheck skips onOpen.
    val r = withContext(Dispatchers.IO) { handheldOpenCheck(db, checkId) }
    onOpen(r)
}
