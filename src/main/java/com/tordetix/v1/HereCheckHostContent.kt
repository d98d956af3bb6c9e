/*
 * Stores one set of check-in host arguments so HereCheckHost can be passed around as a plain
 * composable lambda.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import org.json.JSONObject

/**
 * Re-runs [Offers.HereCheckHost] with the arguments it was first composed with.
 */
private class HereCheckHostContent(
    private val db: TordetixDb,
    private val checkId: String,
    private val op: Boolean,
    private val py: Boolean,
    private val due: Long,
    private val member: JSONObject,
    private val show: Boolean,
    private val onPending: (JSONObject) -> Unit,
    private val onMember: (JSONObject) -> Unit,
    private val onNote: (String) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Arguments are positional, so their order here must match HereCheckHost's parameter
        // order.
        Offers.HereCheckHost(
            db,
            checkId,
            op,
            py,
            due,
            member,
            show,
            onPending,
            onMember,
            onNote,
        )
    }
}
