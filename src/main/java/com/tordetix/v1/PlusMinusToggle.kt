/*
 * When pressed, decides from the flags captured at construction whether to remove or add a line's
 * modifier option.
 */
package com.tordetix.v1

class PlusMinusToggle(
    private val isPlus: Boolean,
    private val note: String?,
    private val isMinus: Boolean,
    private val line: Line,
    private val assignment: TordetixDb.ItemGroupAssignment,
    private val row: TordetixDb.ModifierOptionRow,
    private val req: KdsHub.Req,
    private val db: TordetixDb,
) : Function0<Unit> {
    override operator fun invoke() {
        // Only isPlus with no note and isMinus false removes the option. For example, isPlus true
        // with a note set goes to plus instead.
        if (isPlus && note == null && !isMinus) {
            PlusMinus.minus(req, line, assignment, row, db, true)
        } else {
            PlusMinus.plus(isPlus, line, assignment, row, false, req, db)
        }
    }
}
