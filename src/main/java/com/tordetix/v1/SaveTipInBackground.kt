/*
 * Runs FullService.saveTip on the IO dispatcher with the ask's check and intent id, the tip and
 * the first element of FullService.who(), and returns its Int result.
 */
package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveTipInBackground(db: TordetixDb, ask: FullService.TipAsk, tip: Int): Int =
    withContext(Dispatchers.IO) { FullService.saveTip(db, ask.check, ask.intentId, tip, FullService.who().first) }
