package com.tordetix.v1

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import org.json.JSONObject

/**
 * Restart lambda that calls CustomerLoyaltyStep again with the arguments captured when it was
 * built. The p1 value passed in by Compose is ignored, and the captured changed value is used
 * instead.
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
    private val changed: Int,
    private val defaults: Int,
    private val classId: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p0: Composer, p1: Int) {
        when (classId) {
            0 -> {
                val composer = p0 as ComposerImpl
                // Setting bit 0 of the changed flags forces the body to run on restart, even when
                // no argument differs from the last run.
                val changedFlags =
                    updateChangedFlags(changed or 1)
                // defaults is passed through unchanged, so parameters that took defaults the first
                // time take them again.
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
                    composer,
                    changedFlags,
                    defaults
                )
                return Unit
            }

            else -> {
                val composer = p0 as ComposerImpl
                val changedFlags =
                    updateChangedFlags(changed or 1)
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
                    composer,
                    changedFlags,
                    defaults
                )
                return Unit
            }
        }
    }
}
