package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject

/** Attach the chosen loyalty member to the order, close the
 *  loyalty panel and show the result in the banner. */
internal suspend fun attachLoyalty(
    db: TordetixDb,
    order: JSONObject,
    m: JSONObject,
    panels: PosPanels,
    loyaltyMember: MutableState<JSONObject?>,
    banner: MutableState<String>
) {
    try {
        val orderId = order.getString("id")
        val attached = Loyalty.attach(m.getLong("id"), db, orderId)
        loyaltyMember.value = attached
        panels.showLoyalty = false
        val mm = loyaltyMember.value!!
        // A blank name falls back to the member's phone.
        val name = mm.optString("name").ifBlank {
            Loyalty.prettyPhone(mm.optString("phone"))
        }
        banner.value = "⭐ $name • ${mm.optInt("points")} pts " +
            "added to order #${order.optString("order_no")}"
    } catch (e: Exception) {
        // A conflict shows its message or code; other errors keep only the text after the first ":
        // ", and a null message reads as unreachable server.
        banner.value = "Loyalty: " + when (e) {
            is LiveV2Api.Conflict -> e.message ?: e.code
            else -> e.message?.substringAfter(": ", e.message ?: "") ?:
                "Server not reachable"
        }
    }
}

/** The rewards member [m] picked for the order on screen before it is on a check: kept in
 *  [loyaltyMember] and named in [banner] with their points, as the loyalty pick ([CustomerHandler])
 *  words it for an order not saved yet. */
internal fun posScreenCustMember(loyaltyMember: MutableState<Any?>, banner: MutableState<Any?>, m: JSONObject) {
    loyaltyMember.value = m
    val name = m.optString("name").ifBlank { Loyalty.prettyPhone(m.optString("phone")) }
    banner.value = "⭐ $name • ${m.optInt("points")} pts will be added to this order when it is saved"
}

/** A rewards member the customer gave on the customer display ([posScreenCustMember]). */
@Suppress("UNCHECKED_CAST")
internal fun custMember(loyaltyMember: MutableState<*>, banner: MutableState<*>, m: JSONObject) =
    posScreenCustMember(loyaltyMember as MutableState<Any?>, banner as MutableState<Any?>, m)

/** [posScreenCustMember] as the table map's callbacks ([TablesLambda14]) name it. */
@Suppress("UNCHECKED_CAST")
internal fun PosScreenCustMember(loyaltyMember: MutableState<*>, banner: MutableState<*>, m: JSONObject) =
    posScreenCustMember(loyaltyMember as MutableState<Any?>, banner as MutableState<Any?>, m)
