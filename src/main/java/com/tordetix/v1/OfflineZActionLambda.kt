/*
 * Runs one of two button actions over five shared state slots, chosen by kind. Kind 0 approves an
 * offline Z. It clears the preview, sets the offline_z_hold setting, and calls StoreHub.offlineZ
 * on the IO dispatcher with the name held in who. The returned text goes to done and print, or the
 * error message goes to err. Every other kind treats the slots as the loyalty dialog's phone
 * look-up state and starts loyaltyDialogLook.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class OfflineZActionLambda(private val db: TordetixDb, private val scope: CoroutineScope, private val preview: MutableState<Any?>, private val who: MutableState<Any?>, private val done: MutableState<Any?>, private val print: MutableState<Any?>, private val err: MutableState<Any?>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                preview.value = null
                // The hold flag is written before the call starts and is cleared only on failure,
                // so after a successful run it stays at "1".
                db.setSetting("offline_z_hold", "1")
                scope.launch {
                    // The cast to JSONObject happens inside runCatching, so a result of any other
                    // type reaches onFailure as a cast error rather than crashing the coroutine.
                    val r = runCatching {
                        withContext(Dispatchers.IO) {
                            // The third argument is false here, while the preview handler in
                            // OfflineZLambda4 kind 0 passes true.
                            StoreHub.offlineZ(db, who.value as String, false)
                        } as JSONObject
                    }
                    r.onSuccess { done.value = it.optString("text"); print.value = it.optString("text") }
                    r.onFailure { err.value = it.message ?: "Offline Z not done"; db.setSetting("offline_z_hold", "") }
                }
            }
            else -> {
                // In this branch the state slots hold the loyalty dialog's phone look-up states.
                val phone = preview.value as String
                // Only digits are counted, so "(555) 123-4" gives 5551234, seven digits, and
                // passes the check. "555-12" gives five digits and the click does nothing, with no
                // message.
                val digits = phone.filter { it.isDigit() }
                if (digits.length >= 7) {
                    Offers.setLoyaltyDialogSearching(who, true)
                    // The result slots are reset before the look-up starts. loyaltyDialogLook
                    // receives the slots in a different order: preview, print, err, done, who.
                    done.value = ""
                    print.value = null
                    err.value = false
                    scope.launch { loyaltyDialogLook(preview, print, err, done, who, db) }
                }
            }
        }
    }
}
