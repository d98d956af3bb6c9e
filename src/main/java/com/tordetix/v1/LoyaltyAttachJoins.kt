package com.tordetix.v1

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.journeyapps.barcodescanner.ScanOptions
import org.json.JSONObject

// The loyalty steps that the customer display, the join forms and the loyalty dialog call under
// the names they use.

/** Attaches [m] to the check [checkId] (see [loyaltyAttach]); busy is cleared either way. */
internal suspend fun attachLoyalty(
    memberState: MutableState<JSONObject?>, loyaltyMsg: MutableState<String?>, loyaltyBusy: MutableState<Boolean>,
    db: TordetixDb, checkId: String?, onMemberLoaded: (JSONObject) -> Unit, scope: CoroutineScope, m: JSONObject,
) = loyaltyAttach(m, checkId, memberState, loyaltyMsg, loyaltyBusy, db, scope, onMemberLoaded)

internal suspend fun Offers.loyaltyAttach(
    memberState: MutableState<JSONObject?>, loyaltyMsg: MutableState<String?>, loyaltyBusy: MutableState<Boolean>,
    db: TordetixDb, checkId: String?, onMemberLoaded: (JSONObject) -> Unit, scope: CoroutineScope, m: JSONObject,
) = loyaltyAttach(m, checkId, memberState, loyaltyMsg, loyaltyBusy, db, scope, onMemberLoaded)

/** With no check open there is nothing to attach to: the member comes back as the server keeps it. */
suspend fun Loyalty.attach(customerId: Long, db: TordetixDb, checkId: String?): JSONObject =
    if (checkId == null) member(db, customerId) else attach(customerId, db, checkId)

/** Joins with no birthday and no text consent (nothing about texts is sent then). */
suspend fun Loyalty.join(db: TordetixDb, phone: String, name: String, birthday: String = ""): JSONObject =
    join(db, phone, name, birthday, null, "")

/** The customer touched the loyalty step: the idle reset counts from now. */
fun CustomerLoyaltyStepTouch(lastTouch: MutableLongState) {
    lastTouch.longValue = System.currentTimeMillis()
}

fun Offers.CustomerLoyaltyStepTouch(lastTouch: MutableLongState) = com.tordetix.v1.CustomerLoyaltyStepTouch(lastTouch)

fun Offers.customerLoyaltyStepTouch(lastTouch: MutableLongState) = com.tordetix.v1.CustomerLoyaltyStepTouch(lastTouch)

/** The loyalty dialog's busy flag: set while a pick or join runs, cleared when it ends. */
fun Offers.setLoyaltyDialogBusy(busy: MutableState<Boolean>, on: Boolean) {
    busy.value = on
}

/** A setting with surrounding blanks dropped. */
fun getTrimmedSetting(db: TordetixDb, k: String, default: String): String = db.getTrimmedSetting(k, default)

/** Camera scans beep on a read and follow the device's rotation, as the register's own scan does. */
fun ScanOptions.setBeepEnabled(): ScanOptions = setBeepEnabled(true)

fun ScanOptions.setOrientationLocked(): ScanOptions = setOrientationLocked(false)

/** The loyalty settings as the server keeps them. */
suspend fun loyaltySettings(db: TordetixDb): JSONObject = Loyalty.settings(db)

/** An audit line whose order number may be missing: it is written blank then. */
fun TordetixDb.auditLocal(action: String, orderNo: String?, details: String) = auditLocal(action, orderNo ?: "", details)

private var chosenReward: JSONObject? = null

/** The reward level, milestone or coupon picked in the loyalty dialog, held until the redeem
 *  consumes it. */
var Loyalty.chosen: JSONObject?
    get() = chosenReward
    set(v) { chosenReward = v }

/**
 * LOOK UP on the customer's rewards step: the phone typed in [input] finds the member and puts them
 * on check [checkId] ([customerLoyaltyLook], [searching] while it runs); the member's name goes to
 * [result], their points to [details], and they to [onResult]; a failure or no member to [message].
 */
fun CustomerLoyaltyStepLook168(
    scope: CoroutineScope, input: MutableState<String>, searching: MutableState<Boolean>, message: MutableState<String>,
    details: MutableState<String>, db: TordetixDb, checkId: String, onResult: (Any?) -> Unit, result: MutableState<String>,
) {
    searching.value = true
    val msg = androidx.compose.runtime.mutableStateOf<String?>(null)
    val notFound = androidx.compose.runtime.mutableStateOf(false)
    scope.launch {
        customerLoyaltyLook(db, input, checkId.ifBlank { null }, scope, { m ->
            result.value = m.optString("name")
            details.value = "${m.optInt("points")} pts"
            onResult(m)
        }, androidx.compose.runtime.mutableStateOf<JSONObject?>(null), msg, searching, notFound)
        message.value = msg.value ?: if (notFound.value) "No rewards member with this phone" else ""
    }
}

/** The reward [id] of [member] picked for use ([Loyalty.chosen], which the reward use reads): an offer "cp:<code>", a
 *  milestone "ms:<id>", or one of the member's reward levels (their only reward when it names none). */
fun Loyalty.choose(member: JSONObject?, id: String) {
    chosen = when {
        id.startsWith("cp:") -> JSONObject().put("id", id).put("coupon_code", id.removePrefix("cp:"))
        id.startsWith("ms:") -> JSONObject().put("id", id).put("milestone_id", id.removePrefix("ms:").toLongOrNull() ?: 0L)
        else -> member?.let { levels(it) }?.firstOrNull { it.optString("id") == id } ?: JSONObject().put("id", id)
    }
}
