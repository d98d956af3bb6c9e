package com.tordetix.v1

import org.json.JSONObject

/** Marks the seated party [sessionId] with [mark] (its status on the store server, [StatusSessionWork]). */
internal suspend fun markTableSession(db: TordetixDb, sessionId: String, mark: String) =
    StatusSessionWork(db, sessionId, mark).run()
