package com.tordetix.v1

import android.content.res.Configuration
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.json.JSONObject

/** The store server's active coupons. */
fun AppInfo.active(db: TordetixDb): List<JSONObject> = arr(Loyalty.call(Loyalty.connection(db), "/api/v2/coupons").optJSONArray("coupons"))

/** The coupon on check [checkId], or null. */
fun AppInfo.current(db: TordetixDb, checkId: String): JSONObject? =
    Loyalty.call(Loyalty.connection(db), "/api/v2/checks/${Loyalty.enc(checkId)}/coupon").optJSONObject("coupon")

/** Puts coupon [code] on the [saved] check, or takes its coupon off when [code] is null:
 *  {check, coupon {code, discount_cents}, customer}. */
fun AppInfo.change(db: TordetixDb, code: String?, saved: JSONObject): JSONObject =
    Loyalty.call(Loyalty.connection(db), "/api/v2/checks/${Loyalty.enc(saved.getString("id"))}/coupon",
        JSONObject().put("code", code).put("expected_revision", saved.optInt("revision")).put("station_id", Loyalty.station(db)))

/** The handheld's coupon step ([applyCouponAction]): [code] put on the [saved] check (the first commit's [changeAppInfo]),
 *  or its coupon taken off. */
fun applyCouponRefresh(db: TordetixDb, code: String?, saved: JSONObject): JSONObject =
    code?.let { changeAppInfo(db, it, saved) } ?: AppInfo.change(db, null, saved)

/** A member's offer [cp] used on the [saved] check: its coupon put on it (the first commit's [applyReward]). */
internal fun markRewardUsed(db: TordetixDb, cp: String, saved: JSONObject): JSONObject = applyReward(db, cp, saved)

/** APPLY CODE: the typed or scanned [code], if any. */
fun AppInfo.`_access$CouponDialog$apply`(code: MutableState<Any?>, busy: MutableState<Any?>, apply: (String?) -> Unit, error: MutableState<Any?>) {
    val c = (code.value as String).trim()
    if (c.isEmpty()) error.value = "Type or scan the coupon's code" else `CouponDialog$go`(apply, busy, error, c)
}

/** Applies [code] (null takes the coupon off), unless one is being applied. */
fun AppInfo.`CouponDialog$go`(apply: (String?) -> Unit, busy: MutableState<Any?>, error: MutableState<Any?>, code: String?) {
    if (`CouponDialog$lambda$13`(busy)) return
    busy.value = true
    error.value = null
    apply(code)
}

fun AppInfo.`CouponDialog$lambda$13`(busy: MutableState<Any?>): Boolean = busy.value == true

/**
 * COUPON on an order: the check's coupon with REMOVE, the store's active coupons to tap, and a code
 * typed or scanned (a scanner's Enter applies it: the first commit's [CouponDialogInput]). [apply]
 * puts a code on the check (null takes the coupon off) and reports a failure to its second argument;
 * it closes the dialog itself once done. CLOSE is the first commit's [CouponDialogButtons] (off while applying).
 */
@Composable
fun AppInfo.CouponDialog(db: TordetixDb, checkId: String?, apply: (String?, (String) -> Unit) -> Unit, close: () -> Unit) {
    val list = remember { mutableStateOf<Any?>(null) }
    val error = remember { mutableStateOf<Any?>(null) }
    val current = remember { mutableStateOf<Any?>(null) }
    val code = remember { mutableStateOf<Any?>("") }
    val busy = remember { mutableStateOf<Any?>(false) }
    val focus = remember { FocusRequester() }
    val keyboard = LocalSoftwareKeyboardController.current
    val keys = LocalConfiguration.current.keyboard != Configuration.KEYBOARD_NOKEYS
    val go: (String?) -> Unit = { c -> apply(c) { error.value = it; busy.value = false } }
    LaunchedEffect(checkId) { couponDialogLoad(list, error, current, db, checkId) }
    LaunchedEffect(current.value) { couponDialogFocus(keys, current, focus, keyboard) }
    AlertDialog(close,
        confirmButton = { Button({ CouponDialogInput(code, busy, go, error, 0)(null) }, enabled = busy.value != true) { AskItemLambda.instance27(this) } },
        dismissButton = {
            Row {
                if (current.value != null) TextButton({ `CouponDialog$go`(go, busy, error, null) }) { AskItemLambda.instance26(this) }
                CouponDialogButtons(close, busy, 0)()
            }
        },
        title = { Text("COUPON", fontWeight = FontWeight.ExtraBold) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                (current.value as JSONObject?)?.let {
                    Text("On this check: ${it.optString("code")} • ${it.optString("name")}  -${LiveV2Codec.money(it.optInt("discount_cents"))}",
                        color = Look.green, fontWeight = FontWeight.Bold)
                }
                PosOutlinedTextField(code.value as String, CouponDialogInput(code, busy, go, error, 1)::invoke,
                    { Text("Scan the coupon or tap to type the code") }, Modifier.fillMaxWidth().focusRequester(focus), singleLine = true)
                @Suppress("UNCHECKED_CAST")
                for (cp in list.value as List<JSONObject>? ?: emptyList()) Text("${cp.optString("code")}  •  ${cp.optString("name")}",
                    Modifier.fillMaxWidth().clickable(onClick = CouponDialogSelect(cp, go, busy, error, 0)).padding(vertical = 8.dp),
                    fontWeight = FontWeight.Bold)
                (error.value as String?)?.let { Text(it, color = Look.red) }
            }
        })
}
