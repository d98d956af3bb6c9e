/*
 * A no-argument callback that writes the stored value `i` into the given int state when invoked,
 * whatever its `classId`.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableIntState

/** Sets [state] to [i]; every [classId] does the same. */
class WaitAddDialogLambda(private val i: Int, private val state: MutableIntState, private val classId: Int) : () -> Unit {
    override fun invoke() {
        if (this.classId == 0) {
            state.intValue = this.i
        } else if (this.classId == 1) {
            state.intValue = this.i
        } else if (this.classId == 2) {
            state.intValue = this.i
        } else if (this.classId != 3) {
            state.intValue = this.i
        } else {
            state.intValue = this.i
        }
    }
}
