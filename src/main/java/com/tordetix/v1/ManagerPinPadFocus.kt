/*
 * Asks the given requester for focus once per requester, ignoring any exception the request
 * throws.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.focus.FocusRequester

@Composable
fun ManagerPinPadFocus(requester: FocusRequester) {
    LaunchedEffect(requester) { runCatching { requester.requestFocus() } }
}
