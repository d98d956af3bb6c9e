package com.tordetix.v1

import android.media.AudioManager
import android.media.ToneGenerator
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The full-service alerts over the app, while the store works full service and someone is signed
 * in: the store server's table alerts (seated for you, given to you, food delivered, a regular,
 * paid by phone, late) and the cash other staff handed over, polled every 5 s ([fsAlertsLoop]),
 * with three beeps for a new one; the first commit's card ([FsAlertsLambda6]) answers them. On a
 * handheld an open alert of the signed-in server also beeps and vibrates every 3 s ([fsAlertsVibrate]).
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun AppInfo.FsAlerts(db: TordetixDb) {
    val who = FullService.who().first
    if (who.isBlank() || !FullService.on(db)) return
    val scope = rememberCoroutineScope()
    val items = remember { mutableStateOf<List<JSONObject>>(emptyList()) }
    val cash = remember { mutableStateOf<List<JSONObject>>(emptyList()) }
    val cashMsg = remember { mutableStateOf("") }
    val seen = remember { mutableSetOf<Long>() }
    val tone = remember { runCatching { ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100) }.getOrNull() }
    DisposableEffect(tone) { FsAlertsOnDispose1(tone, 0) }
    LaunchedEffect(db, who) {
        fsAlertsLoop(db, scope, items as MutableState<Any?>, cash as MutableState<Any?>, seen as MutableSet<Any?>, tone)
    }
    val mineOpen = items.value.any { it.optString("server") == who && !it.optBoolean("late") }
    val ctx = LocalContext.current
    LaunchedEffect(mineOpen) { fsAlertsVibrate(mineOpen, tone, ctx) }
    if (items.value.isNotEmpty() || cash.value.isNotEmpty()) Box(Modifier.fillMaxSize().padding(16.dp), contentAlignment = Alignment.TopEnd) {
        FsAlertsLambda6(cash, scope, db, seen, tone, cashMsg, items, 0)()
    }
}

/** YES / NO on cash handed over ([entry]): the first commit's answer ([FsAlertsLambda0] kind 0) sends
 *  it to the store server, then the alerts are polled again ([fsAlertAckAndPoll]). */
fun fsAlertsAnswer(
    scope: CoroutineScope, db: TordetixDb, entry: JSONObject, has: Boolean, cashMsg: MutableState<String>,
    items: MutableState<List<JSONObject>>, cash: MutableState<List<JSONObject>>, seen: MutableSet<Long>, tone: ToneGenerator?,
) = FsAlertsLambda0(scope, db, entry, has, cashMsg, items, cash, seen, tone)()

/** OK on a table alert ([item]): it is acknowledged on the store server, then the alerts are
 *  polled again ([fsAlertAckThenPoll]). */
fun tablesInvoke(
    scope: CoroutineScope, db: TordetixDb, item: JSONObject, items: MutableState<List<JSONObject>>,
    cash: MutableState<List<JSONObject>>, seen: MutableSet<Long>, tone: ToneGenerator?,
) {
    scope.launch { fsAlertAckThenPoll(db, item, scope, items, cash, seen, tone) }
}

/** One line of the ticket as the register publishes it to its display ([publishTicketState]: the name, with the quantity
 *  when more than one, the price and the modifiers), as the customer simulator lists it; larger on a kiosk. */
@Composable
fun fsAlertsLine(r: JSONObject, kiosk: Boolean) {
    val mods = r.optJSONArray("modifiers") ?: org.json.JSONArray()
    androidx.compose.material3.Text(r.optString("name") + "  " + CouponShow.money(r.optDouble("price", 0.0)) +
        (0 until mods.length()).joinToString("") { "\n  " + mods.optJSONObject(it)?.optString("name").orEmpty() },
        Modifier.padding(if (kiosk) 14.dp else 8.dp), fontSize = if (kiosk) 22.sp else 16.sp)
}
