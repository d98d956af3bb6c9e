package com.tordetix.v1

import androidx.compose.runtime.MutableState

/** Runs [block], reporting a failure under [label] in [msg], and always clears [busy]. */
internal suspend fun bankDialogGo(
    busy: MutableState<Boolean>,
    block: suspend () -> Unit,
    label: String,
    msg: MutableState<String?>
) {
    try {
        block()
    } catch (e: LiveV2Api.Conflict) {
        msg.value = e.message ?: label
    } catch (e: Exception) {
        msg.value = "$label: ${FullService.error(e)}"
    } finally {
        busy.value = false
    }
}
