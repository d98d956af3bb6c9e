/*
 * Writes one fixed value into a shared Compose state when invoked as a no-argument callback, and
 * classId, set at construction, picks which value.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

class MainActivityStateAction(private val state: MutableState<Any?>, private val classId: Int) : () -> Unit {
    override fun invoke() {
        // Null, strings, empty strings and booleans all go into the same Any? state. For example,
        // classId 9 writes "PREVIEW", and any classId outside 0 to 28 falls to else and writes
        // true.
        when (classId) {
            0 -> state.value = null
            1 -> state.value = "manager"
            2 -> state.value = ""
            3 -> state.value = ""
            4 -> state.value = ""
            5 -> state.value = ""
            6 -> state.value = false
            7 -> state.value = true
            8 -> state.value = ""
            9 -> state.value = "PREVIEW"
            10 -> state.value = "HISTORY"
            11 -> state.value = true
            12 -> state.value = "SETTINGS"
            13 -> state.value = true
            14 -> state.value = "MAIN"
            15 -> state.value = "PIN"
            16 -> state.value = "MAIN"
            17 -> state.value = "APPROVE"
            18 -> state.value = "FINALIZE"
            19 -> state.value = null
            20 -> state.value = ""
            21 -> state.value = ""
            22 -> state.value = true
            23 -> state.value = false
            24 -> state.value = "CATEGORIES"
            25 -> state.value = "ITEMS"
            26 -> state.value = "MODIFIERS"
            27 -> state.value = true
            28 -> state.value = false
            else -> state.value = true
        }
    }

}
