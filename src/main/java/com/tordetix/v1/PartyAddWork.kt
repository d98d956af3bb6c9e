package com.tordetix.v1

import org.json.JSONObject

/** Adds the table [t] to the seated party [sessionId] on the store server. */
internal class PartyAddWork(private val db: TordetixDb, private val sessionId: String, private val t: JSONObject) {
    suspend fun run(): JSONObject = combineTable(db, sessionId, t)
}
