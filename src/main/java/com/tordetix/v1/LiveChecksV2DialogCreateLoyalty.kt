/*
 * Creates a loyalty account through Loyalty.create under a fresh random UUID. It passes the store
 * tax rate converted by taxMillipct (0 when unset or unparsable) and the station kind as the
 * account type.
 */
package com.tordetix.v1

import org.json.JSONObject
import java.util.UUID

internal suspend fun createLoyaltyAccount(
    connection: LocalServerApi.Connection,
    station: String,
    db: TordetixDb
) = Loyalty.create(
    LiveV2Codec.taxMillipct(db.setting("store_tax_rate", "0").toDoubleOrNull() ?: 0.0),
    connection,
    UUID.randomUUID().toString(),
    station,
    JSONObject().put("type", db.setting("station_kind", "FOR HERE"))
)
