/*
 * Keeps the thirteen arguments of a PlusMinusChoice call so that the same composable can be
 * emitted later by invoking the object.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

class PlusMinusChoiceContent(
    private val db: TordetixDb,
    private val line: Line,
    private val assignment: TordetixDb.ItemGroupAssignment,
    private val row: TordetixDb.ModifierOptionRow,
    private val isPlus: Boolean,
    private val color: Color,
    private val canPlus: Boolean,
    private val cardHeight: Dp,
    private val nameSize: TextUnit,
    private val isMaxed: Boolean,
    private val req: KdsHub.Req,
    private val modifier: Modifier,
    private val isMinus: Boolean,
) {
    @Composable
    operator fun invoke() {
        // The arguments follow PlusMinusChoice's parameter order.
        PlusMinusChoice(
            db,
            line,
            assignment,
            row,
            isPlus,
            color,
            canPlus,
            cardHeight,
            nameSize,
            isMaxed,
            req,
            modifier,
            isMinus,
        )
    }
}
