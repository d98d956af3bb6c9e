/*
 * A reusable no-argument callback whose public constructor fixes its kind. Kind 0 carries a flag,
 * a cancel action and a step state; kind 1 carries a coroutine scope and a scroll state. The
 * fields for the other kind stay null, and invoke relies on that pairing when it dereferences
 * them.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

internal class AskItemDialogLambda6 : () -> Unit {
    private val kind: Int
    private val flag: Boolean
    private val scope: kotlinx.coroutines.CoroutineScope?
    private val scrollState: androidx.compose.foundation.ScrollState?
    private val onCancel: (() -> Unit)?
    private val step: MutableState<Int>?
    private constructor(kind: Int, flag: Boolean, scope: kotlinx.coroutines.CoroutineScope?, scrollState: androidx.compose.foundation.ScrollState?, onCancel: (() -> Unit)?, step: MutableState<Int>?) {
        this.kind = kind
        this.flag = flag
        this.scope = scope
        this.scrollState = scrollState
        this.onCancel = onCancel
        this.step = step
    }
    /**
     * Scroll variant: kind 1, with no cancel or step.
     */
    constructor(scope: kotlinx.coroutines.CoroutineScope, scrollState: androidx.compose.foundation.ScrollState, flag: Boolean) : this(1, flag, scope, scrollState, null, null)
    /**
     * Cancel variant: kind 0, with no scope or scroll state.
     */
    constructor(flag: Boolean, onCancel: () -> Unit, step: MutableState<Int>) : this(0, flag, null, null, onCancel, step)
    override fun invoke() {
        when (kind) {
            // When flag is true the dialog goes back to step 1; otherwise onCancel runs.
            0 -> { if (flag) step!!.value = 1 else onCancel!!() }
            else -> scope!!.launch {
                                scrollState!!.animateScrollTo(if (flag) scrollState.maxValue else 0)
                            }

        }
    }
}
