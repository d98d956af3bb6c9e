/*
 * Sends a payment-release for the check in the snapshot, naming this station and claim id.
 */
package com.tordetix.v1

import java.net.URLEncoder

import org.json.JSONObject

/**
 * Unlike the hold request, no expected_revision is sent.
 */
internal suspend fun releaseClaimRequest(
    connection: LocalServerApi.Connection,
    station: String,
    snapshot: JSONObject,
    claim: String,
): JSONObject = Loyalty.request(
    connection,
    "/api/v1/live-checks/${URLEncoder.encode(snapshot.getString("id"), "UTF-8")}/payment-release",
    JSONObject().put("station_id", station).put("claim_id", claim),
)
