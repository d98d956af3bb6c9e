package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

// The calls LoyaltyLambda8 makes by the names it gives them, written from those calls.

/** Quick join ([LoyaltyLambda8] 0): the phone [input] joined to the rewards program from the
 *  register (the member adds the rest by text); a member enrolled is put in [member] and handed to
 *  [onJoined], a texted customer is told in [message], a refusal goes to [joinError]. */
@Suppress("UNUSED_PARAMETER")
suspend fun quickJoin(
    db: TordetixDb, member: MutableState<JSONObject?>, input: String, scope: CoroutineScope, onJoined: (JSONObject) -> Unit,
    joinError: MutableState<String>, message: MutableState<String>, joining: MutableState<Boolean>,
) {
    joinError.value = ""
    val out = db.enrollMember(USTY_ROUTE_SLUG, input.trim(), "")
    joining.value = false
    if (!out.optBoolean("ok")) {
        joinError.value = out.optString("error", "Could not enroll.")
        return
    }
    val m = out.optJSONObject("member")
    if (out.optString("status") == "enrolled" && m != null) {
        member.value = m
        onJoined(m)
    } else {
        message.value = "📱 Texted them — they add name, birthday & email there."
    }
}

/** Cancel payment ([LoyaltyLambda8] 2, run by [liveChecksV2DialogRun], which tells a refusal):
 *  the unconfirmed payment [check] cancelled on the store server from this station; [result] says so. */
@Suppress("UNUSED_PARAMETER")
suspend fun handheldTablesPickTap(
    db: TordetixDb, tableId: String, connection: LocalServerApi.Connection, check: JSONObject, checkLabel: String,
    busy: MutableState<Boolean>, result: MutableState<String>, error: MutableState<String>,
) {
    val station = db.setting("station_name", "Station 1").ifBlank { "Station 1" }
    withContext(Dispatchers.IO) { HandheldTables.cancelPaymentOnServer(connection, check, station) }
    error.value = ""
    result.value = "$checkLabel: payment cancelled."
}

/** A member row opened ([LoyaltyLambda8] 3): member [memberId] read from the store server into
 *  [profile] with its points as [balance] and its visits, the detail shown; a failure goes to [error]. */
suspend fun loyaltyMembersDialogOpen(
    db: TordetixDb, memberId: Long, profile: MutableState<JSONObject?>, history: MutableState<List<Any>>,
    loading: MutableState<Boolean>, error: MutableState<String>, detailOpen: MutableState<Boolean>,
    balance: MutableState<Double>, visits: MutableState<Int>,
) {
    loading.value = true
    error.value = ""
    try {
        val out = Loyalty.member(db, memberId)
        val m = out.optJSONObject("member") ?: out
        profile.value = m
        balance.value = m.optDouble("points", 0.0)
        visits.value = m.optInt("visits")
        val h = m.optJSONArray("history")
        history.value = (0 until (h?.length() ?: 0)).map { h!!.get(it) }
        detailOpen.value = true
    } catch (e: Exception) {
        error.value = e.message?.substringAfter(": ") ?: "Server not reachable"
    } finally {
        loading.value = false
    }
}

/** The menu manager after an item went ([LoyaltyLambda8] 4): [item] (none after a delete) becomes
 *  the selection and the hidden items, modifiers and combos held are dropped so they are read again. */
@JvmName("menuManagerAfterDelete")
@Suppress("UNUSED_PARAMETER")
fun menuManagerLoad(
    categories: MutableState<List<Any>>, selected: MutableState<String?>, hidden: MutableState<List<Any>?>,
    modifiers: MutableState<List<Any>?>, combos: MutableState<List<Any>?>, grouped: MutableState<Map<Any?, MutableList<Any>>>,
    filter: MutableState<String>, item: MenuItem?,
) {
    selected.value = item?.id
    hidden.value = null
    modifiers.value = null
    combos.value = null
}

/** The sign-in PIN pad's fourth digit ([LoyaltyLambda8] 5): the [pin] entered is handed to
 *  [onLogin] with the name typed ([loginName]) while [busy]; the pad is cleared, and a failure shows
 *  in [loginError] with [showError] raised. */
@Suppress("UNUSED_PARAMETER")
fun posLoginScreenSubmit(
    scope: CoroutineScope, busy: MutableState<Boolean>, pin: MutableState<String>, onLogin: (String, String) -> Unit,
    onManagerLogin: (String, String) -> Unit, loginError: MutableState<String>, loginName: MutableState<String>,
    showError: MutableState<Boolean>,
) {
    val entered = pin.value
    busy.value = true
    scope.launch {
        try {
            onLogin(entered, loginName.value)
            loginError.value = ""
        } catch (e: Exception) {
            loginError.value = e.message ?: "Sign-in failed"
            showError.value = true
        } finally {
            pin.value = ""
            busy.value = false
        }
    }
}
