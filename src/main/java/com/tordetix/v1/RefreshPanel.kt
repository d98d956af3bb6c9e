/*
 * A suspend callback that ignores its coroutine scope and calls ToGoPanel.refresh with the
 * captured database.
 */
package com.tordetix.v1

import kotlinx.coroutines.CoroutineScope

internal class RefreshPanel(private val `$db`: TordetixDb) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        ToGoPanel.refresh(`$db`)
    }
}
