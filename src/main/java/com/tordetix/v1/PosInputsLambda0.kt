/*
 * Serves as two callbacks chosen by classId: id 0 is a disposable-effect body that pushes a copy
 * of itself with id 1 onto ScanHook and returns a ManagerPinPadDisposable for that push, and any
 * other id receives a string.
 */
package com.tordetix.v1

import androidx.compose.runtime.DisposableEffectScope

class PosInputsLambda0(
    private val classId: Int,
    private val onResult: ((String) -> Unit)?,
    private val flag: Boolean,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val function = onResult
        val z = flag
        when (classId) {
            0 -> {
                value as DisposableEffectScope
                val stack = ScanHook.stack
                val l: ScanHook.L = ScanHook.push(PosInputsLambda0(1, function, z), false)
                return ManagerPinPadDisposable(l, 0)
            }
            else -> {
                val s = value as String
                // Nothing reaches onResult while flag is false; input such as "  42 " is passed on
                // as "42".
                if (z && function != null) {
                    function.invoke(s.trim().toString())
                }
                return Unit
            }
        }
    }
}
