/*
 * Runs the Sold-OUT dialog work through a case 5 HandheldDbAction on db, passing scope and busy
 * along.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** The Sold-OUT dialog effect. */
suspend fun soldOutDialogEffect(
    db: TordetixDb,
    scope: CoroutineScope,
    busy: MutableState<Boolean>
) {
    val action = HandheldDbAction(db, 5)
    soldOutDialogRun(scope, busy, action)
}
