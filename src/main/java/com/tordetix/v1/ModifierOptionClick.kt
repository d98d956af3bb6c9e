package com.tordetix.v1

import androidx.compose.runtime.MutableState

/**
 * A tap on option [o] of step [step] of the meal: it becomes the line's pick in group [group] (the
 * first step also carries the meal's price, [mealPrice]); once every meal group has its pick, the
 * meal dialog ([showMealDialog]) closes ([ModifierEditorAddAction]).
 */
fun modifierOptionClick(
    line: Line, groupId: Long, step: Int, mealPrice: Double, o: TordetixDb.ModifierOptionRow, group: TordetixDb.ModifierGroupRow,
    mealGroups: List<TordetixDb.ItemGroupAssignment>, db: TordetixDb, holes: Map<String, TordetixDb.Hole>, showMealDialog: MutableState<Boolean>,
) {
    ModifierEditorAddAction(line, step, mealPrice, o, group, mealGroups, db, holes.values.associate { it.groupId to it.names }, showMealDialog)()
}
