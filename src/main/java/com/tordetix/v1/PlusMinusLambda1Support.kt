package com.tordetix.v1

import android.webkit.WebView
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// The names PlusMinusLambda1 calls its neighbours by.

/** The kiosk page's card bridge ([WebScreenJsBridge]), as the web screen exposes it to the page. */
internal typealias WebScreenCardBridge = WebScreenJsBridge

/** The web screen's page client ([WebScreenViewClient]): [down] set while the page at [base] cannot load. */
@Suppress("UNCHECKED_CAST")
internal fun WebScreenPageClient(down: MutableState<*>, base: String): WebScreenViewClient =
    WebScreenViewClient(down as MutableState<Boolean>, base)

/** A manager's badge answer for SETTINGS as EXIT PROGRAM's PIN takes it ([ExitDialogPinHandler]):
 *  [approved] runs once allowed, else [bad] is set and [pin] emptied. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun ManagerExitDialogCallback(approved: () -> Unit, pin: MutableState<*>, bad: MutableState<*>, kind: Int): (Boolean, String) -> Unit =
    ExitDialogPinHandler(approved, pin as MutableState<String>, bad as MutableState<Boolean>)

/** A badge read checked in [scope] for the permission [need] ([checkManagerBadge]). */
fun Qr.checkManagerBadge(scope: CoroutineScope, badge: String, need: String, onResult: (Boolean, String) -> Unit) =
    scope.checkManagerBadge(badge, need, onResult)

/** The notice the order screen shows for the suggestions ([Suggest.notice]). */
fun Suggest.setNotice(text: String) { notice = text }
