/*
 * Fills a constrained box with the meal's modifier steps by passing its values on to
 * ModifierStepsContent and running the returned content in this box's scope.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

/** The meal's steps ([ModifierStepsContent]) in the room this box gives them. */
@Composable
fun BoxWithConstraintsScope.ModifierEditorBoxContent(
    steps: List<Pair<TordetixDb.ItemGroupAssignment, List<TordetixDb.ModifierOptionRow>>>, compact: Boolean, line: Line, green: Color,
    mealPrice: Double, db: TordetixDb, holes: Map<Long, List<String>>, mealGroups: List<TordetixDb.ItemGroupAssignment>,
    showMealDialog: MutableState<Boolean>,
) {
    // Steps are copied into a fresh ArrayList, and holes are rekeyed by the group id as text, each
    // wrapped in a Hole that keeps the id and names; modifierOptionClick maps them back by
    // groupId.
    ModifierStepsContent(ArrayList(steps), compact, line, green, mealPrice, db,
        holes.entries.associate { (g, names) -> g.toString() to TordetixDb.Hole(g, names) }, mealGroups, showMealDialog)(this)
}
