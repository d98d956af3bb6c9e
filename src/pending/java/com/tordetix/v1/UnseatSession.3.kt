package com.tordetix.v1

import org.json.JSONObject

// Unseats the session through FullService.
suspend fun unseatSession(db: TordetixDb, sessionId: String) =
    FullService.sessionAction(db, sessionId, "unseat", JSONObject())
