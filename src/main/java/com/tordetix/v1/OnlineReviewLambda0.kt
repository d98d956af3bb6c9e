/*
 * Holds a Loyalty, a database, an edit flag and a callback, so that each invocation composes
 * loyalty.Bar with them.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import org.json.JSONObject

/** Recomposes the online-orders bar with the captured arguments. */
internal class OnlineReviewLambda0(
    private val loyalty: Loyalty,
    private val db: TordetixDb,
    private val canEdit: Boolean,
    private val lambda: (JSONObject?) -> Unit,
) {
    @Composable
    operator fun invoke() {
        loyalty.Bar(db, canEdit, lambda)
    }
}
