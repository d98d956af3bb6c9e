/*
 * Two overloads send the same unseat action; one reads session_id from a session object, and the
 * other takes the id itself.
 */
package com.tordetix.v1

import org.json.JSONObject

suspend fun unseatSession(db: TordetixDb, s: JSONObject) =
    FullService.sessionAction(db, s.optString("session_id"), "unseat", JSONObject())

/** Unseat a session from its table. */
suspend fun unseatSession(db: TordetixDb, sessionId: String) =
    FullService.sessionAction(db, sessionId, "unseat", JSONObject())
