/*
 * A no-argument callback that sets a shared drag offset to zero.
 */
package com.tordetix.v1

import kotlin.jvm.internal.Ref

internal class ReorderHandleResetLambda(
    private val dragDy: Ref.FloatRef,
) : () -> Unit {
    override fun invoke() {
        dragDy.element = 0f
    }
}
