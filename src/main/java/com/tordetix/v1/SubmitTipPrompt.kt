/*
 * Saves a tip off the main thread and calls close only if saving succeeds. On an exception, msg
 * receives FullService.error's text, and busy is reset to false on both paths.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

suspend fun submitTipPrompt(close: () -> Unit,db: TordetixDb, ask: FullService.TipAsk, tip: Int,
    msg: MutableState<String>, busy: MutableState<Boolean>) {
                try {
                    saveTipInBackground(db, ask, tip)
                    close()
                } catch (error: Exception) { msg.value = FullService.error(error)
                } finally { busy.value = false }
            }
