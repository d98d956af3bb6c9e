package com.tordetix.v1

import org.json.JSONArray
import org.json.JSONObject

/** The register's ticket written onto its check on the store server. */
object LocalServerSync {
    /**
     * Saves [ticket] as the lines of [check] at the revision the register last read, with the
     * order's [info] and tax exemption, from [station]. [who], when given, is recorded as the
     * employee making the change, and an approver set with [Staff.withApprover] goes with it.
     * Returns the check as the server holds it after the save; a stale revision, a closed check
     * or one being paid elsewhere throws [LiveV2Api.Conflict].
     */
    fun saveAdapted(
        connection: LocalServerApi.Connection,
        check: JSONObject,
        station: String,
        ticket: List<Line>,
        taxExempt: Boolean,
        info: JSONObject,
        who: JSONObject?,
    ): JSONObject {
        val lines = JSONArray()
        ticket.forEach { lines.put(LiveV2Codec.lineToJson(it)) }
        val body = JSONObject()
            .put("station_id", station)
            .put("expected_revision", check.getInt("revision"))
            .put("lines", lines)
            .put("tax_exempt", taxExempt)
            .put("info", info)
        if (who != null) body.put("who", who)
        Staff.oneShotApprover.get()?.let { body.put("approver", it) }
        return Loyalty.call(connection, "/api/v2/checks/${Loyalty.enc(check.getString("id"))}/lines", body)
            .getJSONObject("check")
    }
}
