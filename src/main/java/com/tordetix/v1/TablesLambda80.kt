/*
 * Renders a dialog for an order, picking it by variant and giving both choices the same database,
 * order and dismiss callback. Only onSelect differs: it is cast to take either a section id (Long)
 * or a JSONObject.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import org.json.JSONObject

class TablesLambda80(
    private val db: TordetixDb,
    private val order: JSONObject,
    private val onDismiss: () -> Unit,
    private val onSelect: Function1<*, *>,
    // 0: sections dialog, otherwise: meal plan sale dialog
    private val variant: Int
) {

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> {
                SectionsDialog(db, order, onDismiss, onSelect as (Long) -> Unit)
            }
            else -> {
                Offers.MealPlanSellDialog(db, order, onDismiss, onSelect as (JSONObject) -> Unit)
            }
        }
    }

}
