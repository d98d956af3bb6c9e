package com.tordetix.v1

import org.json.JSONObject

/** Frees a seated party's tables: the store server unseats the session. */
internal class FreeSessionWork(private val db: TordetixDb, private val sessionId: String) {
    suspend fun run(): JSONObject = unseatSession(db, sessionId)
}
