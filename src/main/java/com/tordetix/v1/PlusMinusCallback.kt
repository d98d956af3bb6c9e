/*
 * Defers a plus or minus change on a line's modifier option until the callback is invoked. The
 * overload used picks the operation: the two constructors differ only in parameter order, and they
 * set classId 0 for plus and 1 for minus.
 */
package com.tordetix.v1

class PlusMinusCallback : Function0<Unit> {
    override operator fun invoke() {
        // Nothing happens unless isPlus is true. When it is, plus receives isMinus as its first
        // argument and true as its fifth, while minus receives isMinus as its last.
        when (classId) {
            0 -> if (isPlus) PlusMinus.plus(isMinus, line, assignment, row, true, req, db)
            else -> if (isPlus) PlusMinus.minus(req, line, assignment, row, db, isMinus)
        }
    }

    constructor(
        isPlus: Boolean,
        db: TordetixDb,
        line: Line,
        assignment: TordetixDb.ItemGroupAssignment,
        row: TordetixDb.ModifierOptionRow,
        isMinus: Boolean,
        req: KdsHub.Req,
    ) : super() {
        classId = 0

        this.isPlus = isPlus
        this.db = db
        this.line = line
        this.assignment = assignment
        this.row = row
        this.isMinus = isMinus
        this.req = req
    }

    constructor(
        isPlus: Boolean,
        line: Line,
        assignment: TordetixDb.ItemGroupAssignment,
        row: TordetixDb.ModifierOptionRow,
        isMinus: Boolean,
        req: KdsHub.Req,
        db: TordetixDb,
    ) : super() {
        classId = 1

        this.isPlus = isPlus
        this.line = line
        this.assignment = assignment
        this.row = row
        this.isMinus = isMinus
        this.req = req
        this.db = db
    }

    private val classId: Int
    private val db: TordetixDb
    private val line: Line
    private val assignment: TordetixDb.ItemGroupAssignment
    private val row: TordetixDb.ModifierOptionRow
    private val req: KdsHub.Req
    private val isPlus: Boolean
    private val isMinus: Boolean
}
