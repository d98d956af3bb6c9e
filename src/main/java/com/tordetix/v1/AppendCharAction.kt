/*
 * Builds a click handler that appends one character to the text, which stops growing at 40
 * characters.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

private fun appendCharAction(
    code: Char,
    errorState: MutableState<String>,
): () -> Unit = {
    if (errorState.value.length < 40) {
        errorState.value = errorState.value + code
    }
}
