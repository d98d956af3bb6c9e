package com.tordetix.v1

import kotlinx.coroutines.coroutineScope
import org.json.JSONObject

/** Texts the waiting party [body] (a waitlist row) that their table is ready, through the store
 *  server ([hostDialogWaitlistNotify]). */
internal suspend fun textMessageLookup(db: TordetixDb, body: JSONObject): Any? =
    coroutineScope { hostDialogWaitlistNotify(db, body)(this) }
