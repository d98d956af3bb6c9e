package com.tordetix.v1

import org.json.JSONObject

/** Unseat a session from its table. */
internal suspend fun unseatSession(db: TordetixDb, sid: String) =
    FullService.sessionAction(db, sid, "unseat", JSONObject())
