/*
 * Stamps lastUse with the current wall-clock time in milliseconds.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

suspend fun markLastUse(lastUse: MutableState<Long?>) { lastUse.value = System.currentTimeMillis() }
