package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

// Auto-lookup of the order phone once it has 10 digits. It is tried at most
// once, and only while loyalty is enabled and no member is attached yet.
internal suspend fun loyaltyLookup(
    phone: String, checkId: String?,
    memberState: MutableState<JSONObject?>, loyaltyConfig: MutableState<JSONObject?>,
    ldAutoTried: MutableState<Boolean>, loyaltyPhone: MutableState<String>,
    loyaltyBusy: MutableState<Boolean>,
    loyaltyNotFound: MutableState<Boolean>,
    db: TordetixDb, scope: CoroutineScope,
    onMemberLoaded: (JSONObject) -> Unit, loyaltyMsg: MutableState<String?>,
) {
        // Formatting is dropped before the length check, so "(555) 123-4567" becomes "5551234567"
        // and counts as 10 digits.
        val digits = phone.filter { it.isDigit() }
        if (ldAutoTried.value || memberState.value != null) return
        if (checkId == null || digits.length != 10) return
        val cfg = loyaltyConfig.value
        // A missing config counts as disabled, while a config without an "enabled" key counts as
        // enabled.
        if (cfg?.optBoolean("enabled", true) != true) return
        // The tried flag is set before the lookup, so a failed or not-found lookup is never
        // retried.
        ldAutoTried.value = true; loyaltyBusy.value = true; loyaltyPhone.value = digits
        try {
            val m = Loyalty.find(db, digits)
            attachLoyalty(
                memberState, loyaltyMsg, loyaltyBusy, db, checkId, onMemberLoaded,
                scope, m)
        } catch (e: Exception) {
            loyaltyBusy.value = false
            // Only a missing member is surfaced; any other failure ends quietly.
            if ((e as? LiveV2Api.Conflict)?.code == "LOYALTY_NOT_FOUND") loyaltyNotFound.value = true
        }
    }

class LoyaltyLookup(private val db: TordetixDb, private val c: JSONObject) {
        suspend operator fun invoke(): JSONObject? {
            val host = getTrimmedSetting(this.db, "lan_host", "")
            val key = getTrimmedSetting(this.db, "lan_key", "")
            // Fails before any network call if the trimmed host or key is blank.
            check(host.isNotBlank() && key.isNotBlank()) { "Set the server IP and key under LAN / KDS" }; return Loyalty.get(LocalServerApi.Connection(host, key), c.getString("id"))
        }
}
