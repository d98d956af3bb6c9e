/*
 * Composable invoke that re-renders CustomerLoyaltyStep from the nine values captured in its
 * constructor, passed in constructor order. Every argument is a stored field, so each call shows
 * the step with the same database, customer key, order JSON, amount, callbacks, title, subtitle
 * and close action as when the object was built.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import org.json.JSONObject

/**
 * Restart lambda that calls CustomerLoyaltyStep again with the arguments captured when it was
 * built.
 */
internal class LoyaltyLambda14(
    private val db: TordetixDb,
    private val customerKey: String,
    private val order: JSONObject,
    private val amount: Long,
    private val onCustomer: Function1<Any?, Unit>,
    private val onApply: Function2<JSONObject, Any?, Unit>,
    private val title: String,
    private val subtitle: String,
    private val onClose: Function0<Unit>,
    private val classId: Int
) {
    /**
     * Must be invoked from inside a composition, because it calls a composable.
     */
    @Composable
    operator fun invoke() {
        // classId 0 and any other value make the identical call.
        when (classId) {
            0 -> {
                CustomerLoyaltyStep(
                    db,
                    customerKey,
                    order,
                    amount,
                    onCustomer,
                    onApply,
                    title,
                    subtitle,
                    onClose,
                )
                return
            }

            else -> {
                CustomerLoyaltyStep(
                    db,
                    customerKey,
                    order,
                    amount,
                    onCustomer,
                    onApply,
                    title,
                    subtitle,
                    onClose,
                )
                return
            }
        }
    }
}
