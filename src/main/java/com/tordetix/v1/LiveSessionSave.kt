/*
 * Saves a check to the live server, first creating it with the store tax rate when no check is
 * given, and offers that save under two more names. A check covered by the active takeover is
 * saved with the takeover's approver token. After an existing check is saved with Item Count on,
 * lines that were sent and not voided before but come back voided are queued in ItemCount.putBack.
 */
package com.tordetix.v1

import java.util.UUID

import org.json.JSONObject

/**
 * Saves the edited check on the live server, creating the check first when
 * it is new.
 */
internal suspend fun saveLiveCheck(
    db: TordetixDb,
    check: JSONObject?,
    info: JSONObject,
    ticket: List<Line>,
    taxExempt: Boolean,
    who: JSONObject? = null
): JSONObject {
    val connection = Loyalty.connection(db)
    val terminal = Loyalty.station(db)
    // Without a check, one is created with a fresh random UUID, and a missing or unparsable
    // store_tax_rate becomes 0.0.
    val writable = check ?: Loyalty.create(
        LiveV2Codec.taxMillipct(
            db.setting("store_tax_rate", "0").toDoubleOrNull() ?: 0.0
        ),
        connection,
        UUID.randomUUID().toString(),
        terminal,
        info
    )
    val checkId = writable.getString("id")
    // Null unless a takeover exists and lists this check id.
    val takeoverToken = FullService.takeover
        ?.takeIf { checkId in it.checkIds }
        ?.approverToken
    val saved = Staff.withApprover(takeoverToken) {
        LocalServerSync.saveAdapted(
            connection,
            writable,
            terminal,
            ticket,
            taxExempt,
            info,
            who
        )
    }
    // Sent kitchen lines that this save voided are offered back to Item Count,
    // once per line.
    if (ItemCount.on && check != null && saved != null) {
        // Line ids from the check as it was before the save that were not voided and had been
        // SENT. A check without a lines array skips the put-back.
        val stayedVoids = check.optJSONArray("lines")
            ?.let { lines ->
                (0 until lines.length()).map { lines.getJSONObject(it) }
            }
            ?.filter { !it.optBoolean("voided") && it.optString("kitchen_state") == "SENT" }
            ?.map { it.optString("line_id") }
            ?.toSet()
        val serverVoids = saved.optJSONArray("lines")
        if (stayedVoids != null && serverVoids != null) {
            val putBack = buildList {
                for (i in 0 until serverVoids.length()) {
                    val line = serverVoids.getJSONObject(i)
                    val id = line.optString("item_id")
                    // ItemCount.asked.add is checked last, so only lines that pass every other
                    // test are recorded there.
                    if (line.optBoolean("voided") &&
                        line.optString("line_id") in stayedVoids &&
                        id in ItemCount.items &&
                        ItemCount.asked.add(line.optString("line_id"))
                    ) {
                        // The name falls back to the counted item's name, then to the item id. A
                        // missing qty, or one of 0 or below, becomes 1.
                        add(
                            Triple(
                                id,
                                line.optString("name").ifBlank { ItemCount.items[id]?.name ?: id },
                                maxOf(1, line.optInt("qty", 1))
                            )
                        )
                    }
                }
            }
            if (putBack.isNotEmpty()) {
                // New entries are appended, so those queued by earlier saves are kept.
                ItemCount.putBack = ItemCount.putBack + putBack
            }
        }
    }
    return saved
}

/** The live check saved under the name the handheld's adjustments call ([saveLiveCheck]). */
internal suspend fun Loyalty.save(
    db: TordetixDb, check: JSONObject?, ticket: List<Line>, info: JSONObject, taxExempt: Boolean, who: JSONObject?,
): JSONObject = saveLiveCheck(db, check, info, ticket, taxExempt, who)

/** The live check saved as the order screen's save of its info calls it ([saveLiveCheck]). */
internal suspend fun saveLiveSession(db: TordetixDb, check: JSONObject?, info: JSONObject, ticket: List<Line>, taxExempt: Boolean, who: JSONObject?) =
    saveLiveCheck(db, check, info, ticket, taxExempt, who)
