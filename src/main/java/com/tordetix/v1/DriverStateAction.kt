/*
 * Resets one shared state to a fixed value when invoked, with the value chosen by the tag: most
 * tags, and any tag outside 0 to 28, write null, while a few write true, false or an empty string.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

class DriverStateAction(
    private val mutableState: MutableState<Any?>,
    private val intValue: Int,
) : () -> Unit {

    override fun invoke() {
        when (intValue) {
            0 -> mutableState.value = null
            1 -> mutableState.value = null
            2 -> mutableState.value = true
            3 -> mutableState.value = null
            4 -> mutableState.value = false
            5 -> mutableState.value = true
            6 -> mutableState.value = null
            7 -> { mutableState.value = null }
    8 -> mutableState.value = null
    9 -> mutableState.value = null
    10 -> mutableState.value = null
    11 -> mutableState.value = null
    12 -> mutableState.value = null
    13 -> mutableState.value = false
    14 -> mutableState.value = true
    15 -> mutableState.value = null
    16 -> mutableState.value = ""
    17 -> mutableState.value = ""
    18 -> mutableState.value = null
    19 -> mutableState.value = null
    20 -> mutableState.value = null
    21 -> mutableState.value = null
    // Tag 22 alone never writes the state; it requires a Boolean there and clears FsOnePass.pick
    // only while that value is false.
    22 -> if (!(mutableState.value as Boolean)) { FsOnePass.pick = null }
    23 -> mutableState.value = null
    24 -> mutableState.value = null
    25 -> mutableState.value = false
    26 -> mutableState.value = null
    27 -> mutableState.value = null
    28 -> mutableState.value = null
            else -> mutableState.value = null
        }
    }
}
