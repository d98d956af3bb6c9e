/*
 * Every sixty seconds, for as long as the coroutine runs, counts the loaded cards that match
 * FullService.missingTip and stores that count in FullService.cardsMissing.
 */
package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun refreshCardsMissing(db: TordetixDb) {
    while (true) {
        // A failed load or count is swallowed, so the previous count stays in place until the next
        // pass.
        runCatching {
            val cards = withContext(Dispatchers.IO) { FullService.loadCards(db) }
            FullService.cardsMissing = cards.count(FullService::missingTip)
        }
        delay(60_000)
    }
}
