/*
 * Wraps a picker's selection callback. invoke forwards the picked value to onSelect and then hides
 * the picker by setting visible to false; the value is treated as an Int for classId 0 and as a
 * String otherwise.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlin.Unit
import kotlin.jvm.functions.Function1

/** Passes the picked value to [onSelect], then sets [visible] to false. */
class OrderLookLambda6(
    private val classId: Int,
    private val visible: MutableState<Boolean>,
    private val onSelect: Function1<Any?, Any?>
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (classId) {
            0 -> {
                // A null or non-Int value throws here, before onSelect runs, so the picker stays
                // visible.
                p1 as Int
                this.onSelect.invoke(p1 as? Int)
                // The picker closes only after onSelect returns; if onSelect throws, visible stays
                // true.
                this.visible.value = false
                return Unit
            }
            else -> {
                p1 as String
                this.onSelect.invoke(p1 as? String)
                this.visible.value = false
                return Unit
            }
        }
    }
}
