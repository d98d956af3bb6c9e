/*
 * Keeps a target, a selected number and two callbacks so that one composable call can be replayed.
 * The target is an OrderLook for classId 0 and a nullable String otherwise. The callbacks are cast
 * to the function shapes each callee needs.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

/** Recomposes OrderLook.QtyPad (classId 0) or GuestsDialog (any other classId). */
class OrderLookLambda8(
    private val target: Any?,
    private val selected: Int,
    private val onAction: Function0<Any?>,
    private val onCommit: Function1<Any?, Any?>,
    private val classId: Int
) {

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (classId) {
            // selected goes in as the pad's first argument, and onCommit is cast to take a String.
            0 -> {
                (target as com.tordetix.v1.OrderLook).QtyPad(
                    selected, onAction as () -> Unit, onCommit as (String) -> Unit
                )
            }
            else -> {
                // Here both callbacks are passed uncast, as generic function types.
                com.tordetix.v1.GuestsDialog(
                    target as String?, selected, onAction,
                    onCommit,
                )
            }
        }
    }
}
