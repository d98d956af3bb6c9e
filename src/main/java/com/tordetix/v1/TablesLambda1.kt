/*
 * Recomposes one of the table dialogs through a single class. classId picks the dialog, and every
 * branch passes the captured db and onDismiss.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable

// Restart lambdas for the table dialogs: re-invokes the dialog.
class TablesLambda1(
    val db: TordetixDb,
    val onDismiss: Function0<Unit>,
    val classId: Int,
) {
    /**
     * Ids 0 and 2 both reach BankDialog, and ids 3 and 4 both reach MyCardTipsDialog. Any id
     * outside 0..4 falls through to TrainingStartDialog.
     */
    @Composable
    operator fun invoke() = when (classId) {
        0 -> BankDialog(
            db,
            onDismiss
        )
        1 -> TipsDialog(
            db,
            onDismiss
        )
        2 -> BankDialog(
            db,
            onDismiss
        )
        3 -> MyCardTipsDialog(
            db,
            onDismiss
        )
        4 -> MyCardTipsDialog(
            db,
            onDismiss
        )
        else -> TrainingStartDialog(db, onDismiss)
    }
}
