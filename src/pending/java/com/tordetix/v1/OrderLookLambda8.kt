package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

/** Recomposes OrderLook.QtyPad (classId 0) or GuestsDialog (any other classId). */
class OrderLookLambda8(
    private val target: Any?,
    private val selected: Int,
    private val onAction: Function0<Any?>,
    private val onCommit: Function1<Any?, Any?>,
    private val changed: Int,
    private val classId: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(
        p1: Any?,
        p2: Any?
    ): Any? {
        when (classId) {
            0 -> {
                p1 as ComposerImpl
                // p2 is ignored. The flags come from the changed value captured at construction.
                p2 as Int
                (target as com.tordetix.v1.OrderLook).QtyPad(
                    selected, onAction, onCommit,
                    p1,
                    AnchoredGroupPath.updateChangedFlags(changed or 1)
                )
                return Unit
            }
            else -> {
                p1 as ComposerImpl
                p2 as Int
                // target is read as a nullable String here, but it must be an OrderLook for
                // classId 0. The same field serves both cases.
                com.tordetix.v1.GuestsDialog(
                    target as String?, selected, onAction,
                    onCommit,
                    p1,
                    AnchoredGroupPath.updateChangedFlags(changed or 1)
                )
                return Unit
            }
        }
    }
}
