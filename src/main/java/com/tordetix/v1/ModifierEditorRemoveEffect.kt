/*
 * Suspend effect removing line.mods entries matched by JobPickLambda over swHid, skipped when
 * swHid is empty.
 */
package com.tordetix.v1

import kotlinx.coroutines.CoroutineScope

internal class ModifierEditorRemoveEffect(
    private val swHid: Set<*>,
    private val line: Line
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (swHid.isNotEmpty()) line.mods.removeAll(com.tordetix.v1.JobPickLambda(swHid, 6))
    }
}
