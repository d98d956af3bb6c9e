/*
 * A single one-argument handler class. Its construction-time kind decides how p1 is cast, cleaned
 * and stored into state1, and how the second state is reset. Most kinds store the input, sometimes
 * cut to a length or reduced to digits, then set state to an empty string, false or an empty list.
 * Kinds 14 and 20 hand both states to posScreenCustMember instead. p1 is cast without a check, so
 * a mismatched argument type throws ClassCastException.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

// kind selects which of the merged one-argument handlers runs; most store the input and clear the second state.
internal class AskItemLambda1(private val state1: MutableState<Any?>, private val state: MutableState<Any?>, private val kind: Int) : (Any?) -> Unit {
    /**
     * Keeps digits only, so "(555) 12-3" becomes "555123"; kinds that use it apply a length cap
     * after filtering.
     */
    private fun digitsOf(s: String) = s.filter { it.isDigit() }
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
// Kind 0 stores the text unchanged and clears the second state.
state1.value = p1 as String
state.value = ""
}            1 -> { state1.value = (kotlin.math.round((p1 as Double) * 100.0) / 100.0); state.value = 2 }; 2 -> { state1.value = (p1 as String).take(100); state.value = ""
}            3 -> { state1.value = digitsOf(p1 as String).take(10); state.value = ""
}            4 -> { state1.value = p1 as String; state.value = false
}            5 -> { state1.value = digitsOf(p1 as String).take(6); state.value = ""
}            6 -> { state1.value = digitsOf(p1 as String).take(6); state.value = ""
}            7 -> state.value = ("${(state1.value as String).trim().uppercase()}  ${(state.value as String).substringAfterLast("  ", state.value as String)}")
            // Stores the picked JSONObject and resets the second state to an empty list rather
            // than a string.
            8 -> { state1.value = p1 as org.json.JSONObject; state.value = listOf<String>()
}            9 -> { state1.value = p1 as String; state.value = ""
}            10 -> { state1.value = p1 as String; state.value = ""
}            11 -> { state1.value = (p1 as String).take(30); state.value = ""
}            12 -> { state1.value = p1 as String; state.value = ""
}            13 -> { state1.value = digitsOf(p1 as String).take(6); state.value = ""
}            14 -> posScreenCustMember(state1, state, p1 as org.json.JSONObject)
            // Like kind 4, this resets the second state to false instead of an empty string.
            15 -> { state1.value = p1 as String; state.value = false
}            16 -> { state1.value = p1 as String; state.value = ""
}            17 -> { state1.value = p1 as String; state.value = false
}            18 -> { state1.value = p1 as String; state.value = ""
}            19 -> {
					// Kind 19 clears state1 and forwards the code, except that "discount" becomes
					// "discount_remove".
					val c = p1 as String
					state1.value = null
					state.value = if(c == "discount") "discount_remove" else c
				}
            // Kinds 14 and 20 leave both updates to posScreenCustMember.
            20 -> posScreenCustMember(state1, state, p1 as org.json.JSONObject)
            // Kinds 21 to 23 store the text as is; kind 24 caps it at 120 characters.
            21 -> { state1.value = p1 as String; state.value = ""
}            22 -> { state1.value = p1 as String; state.value = ""
}            23 -> { state1.value = p1 as String; state.value = ""
}            24 -> { state1.value = (p1 as String).take(120); state.value = ""
}            25 -> { state1.value = digitsOf(p1 as String).take(6); state.value = ""
						}            else -> { state1.value = digitsOf(p1 as String).take(6); state.value = ""
}        }
    }
}
