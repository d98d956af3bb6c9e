package com.tordetix.v1

/** Index action on a [Line]: picks the seat or removes a modifier; [classId] selects which. */
internal class TablesLambda56(private val line: Line?, private val classId: Int) : (Int) -> Unit {
    override fun invoke(n: Int) {
        when (classId) {
            0 -> {
                // The screen seat is always updated. The line and rev change only when a line is
                // present.
                FullService.seat = n
                line?.let {
                    it.seat = n
                    FullService.rev++
                }
            }
            else -> {
                // A null line throws. An index at or past the end leaves mods unchanged.
                if (n < line!!.mods.size) line.mods.removeAt(n)
            }
        }
    }
}
