/*
 * Submit action for the pay dialog: once the entered code has at least six characters, it launches
 * a GiftCardPayDialogLook coroutine in the given scope with the dialog's states.
 */
package com.tordetix.v1

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class GiftCardPayDialogSubmit(private val scope: CoroutineScope, private val code: androidx.compose.runtime.MutableState<String>, private val db: TordetixDb, private val credit: Boolean, private val dataState: androidx.compose.runtime.MutableState<JSONObject?>, private val cardState: androidx.compose.runtime.MutableState<JSONObject?>, private val msgState: androidx.compose.runtime.MutableState<String>) : () -> Unit {
    /**
     * A code shorter than six characters does nothing, and each call with a long enough code
     * launches its own lookup.
     */
    override fun invoke() { if (code.value.length >= 6) scope.launch(block = GiftCardPayDialogLook(dataState, cardState, msgState, code, db, credit)) }
}
