package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Sends a receipt for check [id] by text or e-mail through the store's server, then signs out after the order.
 * A failure is recorded on [rs] and shown in the banner.
 */
internal class PosSendReceipt(
    private val db: TordetixDb,
    private val scope: CoroutineScope,
    private val id: String,
    private val rs: ReceiptSendState,
    private val banner: MutableState<String>,
    private val onSignOut: () -> Unit,
    private val to: String,
    private val kind: String
) {
    suspend fun run() {
                        try {
                            // The network call runs on the IO dispatcher, off the caller's thread.
                            val res = withContext(Dispatchers.IO) {
                                // Any kind other than "TEXT" is sent as "EMAIL". The store name
                                // falls back to restaurant_name, then to an empty string.
                                Loyalty.call(Loyalty.connection(db), "/api/v2/receipts/send", JSONObject()
                                    .put("check_id", id)
                                    .put("kind", if (kind == "TEXT") "TEXT" else "EMAIL")
                                    .put("to", to)
                                    .put("restaurant", db.setting("store_name", db.setting("restaurant_name", "")))
                                    .put("station_id", Loyalty.station(db)))
                            }
                            // The address shown is the one the server echoes back; optString
                            // yields "" when it is absent.
                            banner.value = "✓ Receipt ${if (kind == "TEXT") "texted" else "emailed"} " +
                                "to ${res.optString("to")}"
                            // receiptMode is cleared only on success, so it keeps its value after
                            // a failure.
                            rs.receiptMode = ""
                            FullService.signOutAfterOrder(db, scope, onSignOut, false)
                        } catch (e: Exception) {
                            // A null exception message is shown as "network error".
                            rs.error = "NOT sent: ${e.message ?: "network error"}"
                            banner.value = kind + " receipt " + rs.error
                        } finally {
                            rs.sending = false
                        }
                    }
}

/** The paid check's receipt sent by the way the customer picked ([ReceiptSendState.receiptMode], TEXT or EMAIL) to the
 *  contact they typed, unless one is being sent ([PosSendReceipt]). */
@Suppress("UNCHECKED_CAST")
internal fun sendReceipt(rs: ReceiptSendState, scope: CoroutineScope, banner: MutableState<*>, db: TordetixDb, onSignOut: () -> Unit) {
    if (rs.sending) return
    rs.sending = true; rs.error = ""
    scope.launch { PosSendReceipt(db, scope, rs.checkId, rs, banner as MutableState<String>, onSignOut, rs.receiptContact, rs.receiptMode).run() }
}
