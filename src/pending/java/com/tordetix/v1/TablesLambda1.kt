/*
 * Recomposes one of the table dialogs through a single Function2 object. classId picks the dialog,
 * and every branch passes the captured db and onDismiss, the composer p1, and the captured flags
 * with bit 1 set, run through updateChangedFlags.
 */
package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

// Restart lambdas for the table dialogs: re-invokes the dialog with the "changed" flag forced on.
class TablesLambda1(
    val db: TordetixDb,
    val onDismiss: Function0<Unit>,
    val flags: Int,
    val classId: Int,
) : Function2<ComposerImpl, Int, Unit> {
    /**
     * Ids 0 and 2 both reach BankDialog, and ids 3 and 4 both reach MyCardTipsDialog. Any id
     * outside 0..4 falls through to TrainingStartDialog.
     */
    override fun invoke(p1: ComposerImpl, p2: Int) = when (classId) {
        0 -> BankDialog(
            db,
            onDismiss,
            p1,
            AnchoredGroupPath.updateChangedFlags(flags or 1)
        )
        1 -> TipsDialog(
            db,
            onDismiss,
            p1,
            AnchoredGroupPath.updateChangedFlags(flags or 1)
        )
        2 -> BankDialog(
            db,
            onDismiss,
            p1,
            AnchoredGroupPath.updateChangedFlags(flags or 1)
        )
        3 -> MyCardTipsDialog(
            db,
            onDismiss,
            p1,
            AnchoredGroupPath.updateChangedFlags(flags or 1)
        )
        4 -> MyCardTipsDialog(
            db,
            onDismiss,
            p1,
            AnchoredGroupPath.updateChangedFlags(flags or 1)
        )
        else -> TrainingStartDialog(db, onDismiss, p1, AnchoredGroupPath.updateChangedFlags(flags or 1))
    }
}
