/*
 * Sends a payment-claim hold for one check, naming this station and the claim id.
 */
package com.tordetix.v1

import java.net.URLEncoder

import org.json.JSONObject

/**
 * The id is URL-encoded into the path; getString or getInt throws if the snapshot lacks id or
 * revision.
 */
internal suspend fun claimHoldRequest(
    connection: LocalServerApi.Connection,
    station: String,
    snapshot: JSONObject,
    claim: String,
): JSONObject = Loyalty.request(
    connection,
    "/api/v1/live-checks/${URLEncoder.encode(snapshot.getString("id"), "UTF-8")}/payment-claim",
    JSONObject()
        .put("station_id", station)
        .put("expected_revision", snapshot.getInt("revision"))
        .put("claim_id", claim),
)
