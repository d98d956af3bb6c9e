package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import org.json.JSONObject

/**
 * The type of onSelect's argument depends on variant: Long for 0, JSONObject otherwise.
 * Function-type casts are unchecked, so a mismatch shows up only when the callback runs.
 */
class TablesLambda80(
    private val db: TordetixDb,
    private val order: JSONObject,
    private val onDismiss: () -> Unit,
    private val onSelect: Function1<*, *>,
    private val flags: Int,
    // 0: sections dialog, otherwise: meal plan sale dialog
    private val variant: Int
) : (ComposerImpl, Int) -> Unit {

    override fun invoke(compose: ComposerImpl, changed: Int) {
        when (variant) {
            0 -> {
                val changedFlags = AnchoredGroupPath.updateChangedFlags(flags or 1)
                with(compose) {
                    SectionsDialog(db, order, onDismiss, onSelect as (Long) -> Unit, compose, changedFlags)
                }
            }
            else -> {
                val changedFlags = AnchoredGroupPath.updateChangedFlags(flags or 1)
                with(compose) {
                    Offers.MealPlanSellDialog(db, order, onDismiss, onSelect as (JSONObject) -> Unit, compose, changedFlags)
                }
            }
        }
    }

}
