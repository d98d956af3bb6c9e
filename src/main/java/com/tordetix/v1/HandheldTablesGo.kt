package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** The handheld's table actions run through [HandheldTables.go]: one at a time with [busy] set, a
 *  failure shown in [msg] under [label]. */
fun AppInfo.`HandheldTables$go`(
    scope: CoroutineScope, busy: MutableState<Boolean>, msg: MutableState<String>, label: String, block: suspend () -> Unit,
) = HandheldTables.go(scope, busy, msg, label, block)
