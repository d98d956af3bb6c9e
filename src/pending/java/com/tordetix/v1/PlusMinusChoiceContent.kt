package com.tordetix.v1

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Replays PlusMinusChoice with the stored arguments.
 */
class PlusMinusChoiceContent(
    private val db: TordetixDb,
    private val line: Line,
    private val assignment: TordetixDb.ItemGroupAssignment,
    private val row: TordetixDb.ModifierOptionRow,
    private val isPlus: Boolean,
    private val color: Color,
    private val canPlus: Boolean,
    private val plusWeight: Float,
    private val plusTint: Color,
    private val isMaxed: Boolean,
    private val req: KdsHub.Req,
    private val modifier: Modifier,
    private val isMinus: Boolean,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        force: Int,
    ) {
        // The arguments follow PlusMinusChoice's parameter order, with composer after isMinus and
        // the changed flags, with bit 0x1 set, last.
        PlusMinusChoice(
            db,
            line,
            assignment,
            row,
            isPlus,
            color,
            canPlus,
            plusWeight,
            plusTint,
            isMaxed,
            req,
            modifier,
            isMinus,
            composer,
            updateChangedFlags(changed or 0x1),
        )
    }
}
