/*
 * Click handler that writes the clicked group's id into shared state: classId 0 toggles the
 * selection off on a repeat click, while any other value always selects.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

class ModifierGroupChoiceClickAction(
    private val row: TordetixDb.ModifierGroupRow,
    private val state: MutableState<Long?>,
    private val classId: Int
) : Function0<Unit> {
    override fun invoke() {
        when(classId){
            0->{
                state.value = if (state.value == row.id) null else row.id
            }
            else->state.value = row.id
        }
    }
}
