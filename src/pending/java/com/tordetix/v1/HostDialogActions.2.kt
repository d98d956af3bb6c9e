package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// Stand calls of the host dialog, each run on the IO dispatcher; their replies are dropped.
suspend fun postWaitlistOnIo(db: TordetixDb, body: JSONObject) { withContext(Dispatchers.IO) { postWaitlist(db, body) } }
/**
 * The four entry-menu wrappers differ only in which send function they call.
 */
suspend fun postEntryMenuFirst(db: TordetixDb, body: JSONObject) { withContext(Dispatchers.IO) { sendEntryMenuFirst(db, body) } }
suspend fun postEntryMenuSecond(db: TordetixDb, body: JSONObject) { withContext(Dispatchers.IO) { sendEntryMenuSecond(db, body) } }
suspend fun postEntryMenuThird(db: TordetixDb, body: JSONObject) { withContext(Dispatchers.IO) { sendEntryMenuThird(db, body) } }
suspend fun postEntryMenuFourth(db: TordetixDb, body: JSONObject) { withContext(Dispatchers.IO) { sendEntryMenuFourth(db, body) } }
/**
 * Each wrapper resumes on the caller's dispatcher once its send returns, so callers may touch UI
 * state afterwards.
 */
suspend fun postEntryButton(db: TordetixDb, body: JSONObject) { withContext(Dispatchers.IO) { sendEntryButton(db, body) } }
suspend fun postDetailButton(db: TordetixDb, body: JSONObject) { withContext(Dispatchers.IO) { sendDetailButton(db, body) } }
