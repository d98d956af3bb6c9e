/*
 * Invoked as a no-argument callback, it hands onChange the stored value. Id 1 passes value minus
 * one, id 2 passes value plus one, and id 12 passes value only when it is above zero.
 */
package com.tordetix.v1

// Passes a fixed number, or one step below or above it, to the callback.
internal class HostLambda13(
    private val value: Int,
    private val classId: Int,
    private val onChange: (Int) -> Unit
) : () -> Unit {

    /**
     * Defaults to id 12, so a value of 0 or below is never passed on.
     */
    constructor(value: Int, onChange: (Int) -> Unit) : this(value, 12, onChange)

    override fun invoke() {
        when (classId) {
            0 -> { onChange(value) }
            1 -> { onChange(value - 1) }
            2 -> { onChange(value + 1) }
            3 -> { onChange(value) }
            4 -> { onChange(value) }
            5 -> { onChange(value) }
            6 -> { onChange(value) }
            7 -> { onChange(value) }
            8 -> { onChange(value) }
            9 -> { onChange(value) }
            10 -> { onChange(value) }
            11 -> { onChange(value) }
            else -> { if (value > 0) { onChange(value) } }
        }
    }

}
