package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/** Rewards-app attach: while enabled, each scanned rewards QR is looked up and
 *  the member is attached to the check (or handed to onPending when there is
 *  no check yet). */
@Composable
fun RewardsScanHook(
    db: TordetixDb, enabled: Boolean, checkId: String,
    onMember: (JSONObject?) -> Unit, onError: (String?) -> Unit,
    pay: Boolean,
    seatPick: ((JSONObject) -> Boolean)?,
    onPending: ((JSONObject) -> Unit)?,
) {
    val scope = rememberCoroutineScope()
    // Refresh 1-Pass now, then every 2 minutes, while this hook is shown.
    LaunchedEffect(db) {
        // Stops when the hook leaves composition or db changes, because the effect is cancelled
        // during delay.
        while (true) {
            OnePass.refresh(db)
            delay(120_000L)
        }
    }
    // Keyed on whether onPending is set, not on the lambda itself, so a new lambda on each
    // recomposition does not re-push the handler.
    DisposableEffect(enabled, checkId, onPending == null) {
        // A handler is registered only when a scan has somewhere to go: an open check or a pending
        // handoff. Otherwise the token is null and nothing is popped.
        val token = if (enabled && (!checkId.isBlank() || onPending != null)) {
            val handler: (String) -> Unit = { t ->
                onError("Reading the rewards QR…")
                scope.launch {
                    try {
                        val m = Loyalty.scan(db, t)
                        val op = m.optJSONObject("one_pass")
                        // Share this same scan with 1-Pass.
                        OnePass.lastScan = t
                        OnePass.lastScanMember = m.optLong("id")
                        OnePass.lastScanAt = System.currentTimeMillis()
                        if (checkId.isBlank()) {
                            // No check yet: hand the scanned member over; no order is touched.
                            onPending?.invoke(m)
                            return@launch
                        }
                        // A null seatPick counts as false. When it returns true, the caller places
                        // the member, so nothing is attached here.
                        val known = seatPick?.invoke(m) ?: false
                        if (known) {
                            val mname = m.optString("name").ifBlank { Loyalty.prettyPhone(m.optString("phone")) }
                            onError("⭐ ${mname} • ${m.optInt("points")} pts - pick their seat")
                            if (pay && op != null) OnePass.payWith = op
                            return@launch
                        }
                        // Attach the member to the check; the `one_pass` block
                        // is then used for the usual/chip display.
                        onMember(Loyalty.attach(m.getLong("id"), db, checkId))
                        if (op != null) {
                            val u = op.optString("usual")?.takeIf { it.isNotBlank() }
                            if (u != null) {
                                val mname = m.optString("name").ifBlank { Loyalty.prettyPhone(m.optString("phone")) }
                                onError("⭐ ${mname} • ${m.optInt("points")} pts • $u")
                            }
                        }
                        if (pay && op != null) OnePass.payWith = op
                    } catch (e: Exception) {
                        // A Conflict's text is shown as is; other errors lead
                        // with "code: detail", so only the detail is shown.
                        val display = when (e) {
                            is LiveV2Api.Conflict -> e.message ?: e.code
                            else -> e.message?.substringAfter(": ") ?: "Server not reachable"
                        }
                        onError("Rewards scan: $display")
                    }
                }
            }
            ScanHook.push(handler, false)
        } else {
            null
        }
        // Pops exactly the token pushed above, so each registration is removed once.
        onDispose { token?.let { ScanHook.pop(it) } }
    }
}
