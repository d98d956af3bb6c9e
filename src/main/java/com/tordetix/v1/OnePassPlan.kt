package com.tordetix.v1

import kotlin.Pair
import org.json.JSONObject

/** Queues the planned cards and clears the pick, payment and status. */
internal fun applyOnePassPlan(plan: List<Pair<JSONObject, Long>>) {
    // Planned amounts are dropped; only the cards are queued.
    OnePass.queue = plan.map { it.first }
    OnePass.customerPick = null
    OnePass.payWith = null
    // An empty plan leaves status blank.
    OnePass.status = if (plan.isEmpty()) "" else "PAYING"
}
