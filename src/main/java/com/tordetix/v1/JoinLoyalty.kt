/*
 * Joins a new loyalty member from the phone and name fields and passes the member to onAttach, or
 * puts an error text in msg.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject

suspend fun joinLoyalty(db: TordetixDb, onAttach: (JSONObject) -> Unit, phone: MutableState<String>, name: MutableState<String>, msg: MutableState<String?>, busy: MutableState<Boolean>) {
        // A throw from onAttach is caught too. A Conflict shows its message or code. Other errors
        // drop the text up to the first ": ", so "Error: timeout" becomes "timeout". Busy is
        // always cleared.
        try { val m = Loyalty.join(db, phone.value, name.value); onAttach(m) }
        catch (e: Exception) { msg.value = (if (e is LiveV2Api.Conflict) (e.message ?: e.code) else (e.message?.substringAfter(": ", e.message!!) ?: "Server not reachable")) }
        finally { Offers.setLoyaltyDialogBusy(busy, false) }
}
