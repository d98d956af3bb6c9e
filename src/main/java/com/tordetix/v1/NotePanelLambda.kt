/*
 * Turns one input callback into a write to a shared Compose state, with classId choosing the cast
 * and any filtering applied before the write. Each instance is bound to one state and one classId
 * when it is built, and invoke runs the single matching branch each time the input reports a new
 * value. Most branches store the String as given. Branches 1 and 25 trim it first, branches 7, 9
 * and 20 store a Boolean, and branch 28 stores null whatever Offset arrives. The state holds Any?,
 * so whoever reads it must expect the type that its classId writes.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

/** Setter shared by the NotePanel inputs; [classId] selects how the new value is stored. */
class NotePanelLambda(
    private val state: MutableState<Any?>,
    private val classId: Int,
) : (Any?) -> Unit {
    /**
     * Runs exactly one branch per call. If p1 is null or not the type that branch expects, the
     * cast throws, the write never happens and the state keeps its old value.
     */
    override fun invoke(p1: Any?) {
        when (classId) {
            0 -> run {
                (p1 as String).also { c ->
                    tordetixPalette
                    state.value = c
                }
            }
            // Keeps only characters that Char.isDigit accepts, then the first six: "12a34-567"
            // becomes "1234567" and then "123456". Input with no digits stores an empty string,
            // and non-ASCII Unicode digits also pass the test.
            1 -> run {
                (p1 as String).filter { it.isDigit() }.take(6).also { c ->
                    tordetixPalette
                    state.value = c
                }
            }
            2 -> run {
                (p1 as String).also { c ->
                    tordetixPalette
                    state.value = c
                }
            }
            3 -> run {
                (p1 as String).also { c ->
                    tordetixPalette
                    state.value = c
                }
            }
            4 -> run {
                (p1 as String).also { c ->
                    tordetixPalette
                    state.value = c
                }
            }
            5 -> run {
                (p1 as String).also { c ->
                    tordetixPalette
                    state.value = c
                }
            }
            6 -> run {
                (p1 as String).also { c ->
                    tordetixPalette
                    state.value = c
                }
            }
            // Branches 7, 9 and 20 cast to Boolean, so a state bound to one of these classIds
            // holds a Boolean after the first call, not a String.
            7 -> run {
                (p1 as Boolean).also { c ->
                    tordetixPalette
                    state.value = c
                }
            }
            8 -> run {
                (p1 as String).also { c ->
                    tordetixPalette
                    state.value = c
                }
            }
            9 -> run {
                (p1 as Boolean).also { c ->
                    tordetixPalette
                    state.value = c
                }
            }
            10 -> run {
                (p1 as String).also { c ->
                    tordetixPalette
                    state.value = c
                }
            }
            11 -> run {
                (p1 as String).also { c ->
                    tordetixPalette
                    state.value = c
                }
            }
            12 -> run {
                (p1 as String).also { c ->
                    tordetixPalette
                    state.value = c
                }
            }
            13 -> run {
                (p1 as String).also { c ->
                    tordetixPalette
                    state.value = c
                }
            }
            14 -> run {
                (p1 as String).also { c ->
                    tordetixPalette
                    state.value = c
                }
            }
            15 -> run {
                (p1 as String).also { c ->
                    tordetixPalette
                    state.value = c
                }
            }
            16 -> run {
                (p1 as String).also { c ->
                    tordetixPalette
                    state.value = c
                }
            }
            17 -> run {
                (p1 as String).also { c ->
                    tordetixPalette
                    state.value = c
                }
            }
            18 -> run {
                (p1 as String).also { c ->
                    tordetixPalette
                    state.value = c
                }
            }
            19 -> run {
                (p1 as String).also { c ->
                    tordetixPalette
                    state.value = c
                }
            }
            20 -> run {
                (p1 as Boolean).also { c ->
                    tordetixPalette
                    state.value = c
                }
            }
            // This is the only branch that writes the value without touching tordetixPalette
            // first.
            21 -> run {
                (p1 as String).also { c ->
                    state.value = c
                }
            }
            22 -> run {
                (p1 as String).also { c ->
                    tordetixPalette
                    state.value = c
                }
            }
            23 -> run {
                (p1 as String).also { c ->
                    tordetixPalette
                    state.value = c
                }
            }
            24 -> run {
                (p1 as String).also { c ->
                    tordetixPalette
                    state.value = c
                }
            }
            // Drops everything but letters and digits, then keeps six: "ab-12 cd9" becomes
            // "ab12cd9" and then "ab12cd". Both tests cover all of Unicode, so accented letters
            // are kept too.
            25 -> run {
                (p1 as String).filter { it.isLetterOrDigit() }.take(6).also { c ->
                    tordetixPalette
                    state.value = c
                }
            }
            26 -> run {
                (p1 as String).also { c ->
                    tordetixPalette
                    state.value = c
                }
            }
            27 -> run {
                (p1 as String).also { c ->
                    tordetixPalette
                    state.value = c
                }
            }
            // Tap anywhere clears the value
            28 -> run {
                (p1 as Offset).also {
                    tordetixPalette
                    // The tap position is only cast and then ignored. Null is written rather than
                    // an empty string, so readers of this state must handle null.
                    state.value = null
                }
            }
            else -> run {
                (p1 as String).also { c ->
                    tordetixPalette
                    // Any classId outside 0 to 28, negative values included, lands here and stores
                    // the String unchanged, just like the plain text branches.
                    state.value = c
                }
            }
        }
    }
}
