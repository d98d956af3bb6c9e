/*
 * Filter keeping only lines whose id is in state.modifierNewIds.
 */
package com.tordetix.v1

internal class ModifierNewIdFilter(
    private val state: PosState,
) : (Line) -> Boolean {

    override fun invoke(line: Line): Boolean {
        return line.id in state.modifierNewIds
    }
}
