/*
 * Stores the arguments of a PlusMinusBig call and emits that composable when invoked.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

class PlusMinusBigContent(
    private val cardHeight: Dp,
    private val color: Color,
    private val nameSize: TextUnit,
    private val modifier: Modifier,
    private val req: KdsHub.Req,
    private val line: Line,
    private val assignment: TordetixDb.ItemGroupAssignment,
    private val row: TordetixDb.ModifierOptionRow,
    private val db: TordetixDb,
    private val isPlus: Boolean,
    private val isMinus: Boolean,
) {
    @Composable
    operator fun invoke() {
        // The order matches PlusMinusBig's parameters.
        PlusMinusBig(
            db,
            line,
            assignment,
            row,
            isPlus,
            color,
            isMinus,
            cardHeight,
            nameSize,
            req,
            modifier,
        )
    }
}
