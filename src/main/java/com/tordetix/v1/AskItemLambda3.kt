/*
 * A composable callable that shows AppInfo.AskItemDialog for kind 0 and Offers.OpenFoodDialog for
 * any other kind. Both dialogs receive the same db, item, cancel and done.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable

// Recomposes AskItemDialog (kind 0) or OpenFoodDialog with the captured arguments.
internal class AskItemLambda3(private val db: TordetixDb, private val item: MenuItem, private val cancel: () -> Unit, private val done: (Double, String) -> Unit, private val kind: Int) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> AppInfo.AskItemDialog(db, item, cancel, done)
            else -> Offers.OpenFoodDialog(db, item, cancel, done)
        }
    }
}
