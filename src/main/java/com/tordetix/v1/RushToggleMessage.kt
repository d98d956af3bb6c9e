package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The tablet's RUSH tap: runs [RushToggle] on the IO dispatcher, passes its result to
 * [loaded] and leaves a status message in [msg].
 */
class RushToggleMessage(
    private val loaded: (Any?) -> Unit,
    private val rushOn: Boolean,
    private val db: TordetixDb,
    private val save: suspend () -> JSONObject,
    private val msg: MutableState<String>,
) {
    suspend fun run() {
        msg.value = try {
            val result = withContext(Dispatchers.IO) {
                RushToggle(db, save, rushOn).toggle()
            }
            // Reached only if save and toggle succeed; otherwise msg gets the error text.
            loaded(result)
            // rushOn is the state before the tap, so true means RUSH was just turned off.
            if (rushOn) "RUSH off" else "RUSH: the kitchen has it on top"
        } catch (e: Exception) {
            FullService.error(e)
        }
    }
}
