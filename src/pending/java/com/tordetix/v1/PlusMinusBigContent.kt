package com.tordetix.v1

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Replays PlusMinusBig with the stored arguments.
 */
class PlusMinusBigContent(
    private val plusWeight: Float,
    private val changed: Int,
    private val color: Color,
    private val plusTint: Color,
    private val modifier: Modifier,
    private val req: KdsHub.Req,
    private val line: Line,
    private val assignment: TordetixDb.ItemGroupAssignment,
    private val row: TordetixDb.ModifierOptionRow,
    private val db: TordetixDb,
    private val isPlus: Boolean,
    private val isMinus: Boolean,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        force: Int,
    ) {
        // The order matches PlusMinusBig: the flags, with bit 0x1 set, come second and composer
        // fifth.
        PlusMinusBig(
            plusWeight,
            updateChangedFlags(changed or 0x1),
            color,
            plusTint,
            composer,
            modifier,
            req,
            line,
            assignment,
            row,
            db,
            isPlus,
            isMinus,
        )
    }
}
