/*
 * Calls a text callback with s as classId edits it: unchanged, with the last character dropped, or
 * with a space or ".com" appended; the fallback also sets ToGoPanel.open to false first.
 */
package com.tordetix.v1

class CouponsKtExternalSyntheticLambda2(
    private val classId: Int,
    private val s: String,
    private val function: (String) -> Unit
) : () -> Unit {
    constructor(s: String, function: (String) -> Unit) : this(8, s, function)

    override fun invoke() {
        when (classId) {
            0 -> function(s)
            1 -> function(s)
            2 -> function(s)
            3 -> function(s.dropLast(1))
            4 -> function(s + " ")
            5 -> function(s + ".com")
            6 -> function(s + " ")
            7 -> function(s)
            // Case 8 is the two-argument constructor's default and adds a space only while s is
            // under 60 characters: length 59 becomes 60, while length 60 calls nothing.
            8 -> if (s.length < 60) function(s + " ")
            9 -> function(s.dropLast(1))
            10 -> function(s)
            else -> {
                ToGoPanel.open = false
                function(s)
            }
        }
    }
}
