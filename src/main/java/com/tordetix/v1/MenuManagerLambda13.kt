/*
 * Reloads six string states through load, passing null as its last argument. When classId is 0, it
 * also sets shown to true afterwards.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0

class MenuManagerLambda13(
    private val shown: MutableState<Boolean>,
    private val state1: MutableState<String>,
    private val state2: MutableState<String>,
    private val state3: MutableState<String>,
    private val state4: MutableState<String>,
    private val state5: MutableState<String>,
    private val state6: MutableState<String>,
    private val classId: Int
) : Function0<Unit> {
    override fun invoke() {
        when (classId) {
            0 -> {
                load(shown, state1, state2, state3, state4, state5, state6, null)
                // shown is set only after load returns, so it becomes true with the states already
                // loaded.
                shown.value = true
            }
            else -> {
                load(shown, state1, state2, state3, state4, state5, state6, null)
            }
        }
    }
}
