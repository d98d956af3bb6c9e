/*
 * Adapts input by kind before passing it to a String callback. Kinds 0, 2 and any other kind cap
 * the text length, kind 1 keeps at most 19 digits, kind 3 sends "RECEIPT" only on true, and kind 4
 * forwards a trimmed scan result.
 */
package com.tordetix.v1

import com.journeyapps.barcodescanner.ScanIntentResult

internal class HostLambda18(private val kind: Int, private val callback: (String) -> Unit) :
    (Any?) -> Any {

    override fun invoke(it: Any?): Any = when (kind) {
        0 -> (it as String).take(200).let(callback)
        // For example, "12-34 5" becomes "12345".
        1 -> (it as String).filter { c -> c.isDigit() }.take(19).let(callback)
        2 -> (it as String).take(30).let(callback)
        3 -> {
                if (it as Boolean) callback("RECEIPT")
                Unit
            }
        4 -> {
                // Scanned codes shorter than 4 characters are ignored
                (it as ScanIntentResult).contents
                    ?.trim()
                    ?.takeIf { c -> c.length >= 4 }
                    ?.let(callback)
                Unit
            }
        else -> (it as String).take(40).let(callback)
    }
}
