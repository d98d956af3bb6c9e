/*
 * A suspend effect compares the shared Suggest.mealFor with this line's id and clears it when they
 * match. Only STANDARD mode with meal groups presets choice YES and step 0, then shows the dialog.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// Opens the meal dialog once when a meal suggestion targets this line.
internal class ModifierEditorMealEffect(
    private val line: Line,
    private val mealGroups: List<*>,
    private val mode: String,
    private val mealChoice: MutableState<String?>,
    private val mealStep: MutableState<Int?>,
    private val showMealDialog: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (Suggest.mealFor == line.id) {
            // Cleared before the mode check, so a matching suggestion with no groups or another
            // mode is dropped, not kept.
            Suggest.mealFor = null
            if (mealGroups.isNotEmpty() && mode == "STANDARD") {
                mealChoice.value = "YES"
                mealStep.value = 0
                showMealDialog.value = true
            }
        }
    }
}
