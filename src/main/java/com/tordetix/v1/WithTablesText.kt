package com.tordetix.v1

import androidx.compose.ui.input.pointer.RequestDisallowInterceptTouchEvent
import org.json.JSONArray

/**
 * Kind 0 maps an index of a JSONArray to "+" and its entry, kind 1 to the entry itself;
 * any other kind sets a pointer filter's disallow-intercept flag.
 */
class WithTablesText(
    private var target: Any? = null,
    private val kind: Int = 2
) : (Any?) -> Any? {
    /**
     * Arg must be a Number for kinds 0 and 1, and a Boolean otherwise. Kind 0 throws on a bad
     * index; kind 1 does not.
     */
    override fun invoke(arg: Any?): Any? =
        when (kind) {
            0 -> "+" + (target as JSONArray).getString((arg as Number).toInt())
            1 -> (target as JSONArray).optString((arg as Number).toInt())
            else -> {
                (target as RequestDisallowInterceptTouchEvent?)?.invoke(arg as Boolean)
                Unit
            }
        }
}
