package com.tordetix.v1

import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

// The handheld screen's server steps, each a coroutine body the screen launches once it has set
// busy; each step clears busy itself when it ends.

/** SEND while offline: the order is saved on this phone. */
fun HandheldScreenSend1(state: HandheldState, db: TordetixDb, who: String, total: Double, defaultType: String):
    suspend CoroutineScope.() -> Unit = { sendOrder(state, db, who, total, defaultType) }

/** SEND online: the check is saved and sent to the kitchen. */
fun HandheldScreenSend3(state: HandheldState, db: TordetixDb, who: String, defaultType: String):
    suspend CoroutineScope.() -> Unit = { sendCheck(state, db, who, defaultType) }

/** PAY: the check is saved, then the PAY step opens. */
fun HandheldScreenToPay1(state: HandheldState, db: TordetixDb, who: String): suspend CoroutineScope.() -> Unit =
    { toPay(state, db, who) }

/** A loyalty member is put on the check. */
fun HandheldScreenAttachMember1(state: HandheldState, db: TordetixDb, who: String, member: JSONObject):
    suspend CoroutineScope.() -> Unit = { attachMember(state, db, who, member) }

/** The whole order [check] is voided with [reason]. */
fun HandheldScreenVoidOrder1(state: HandheldState, reason: String, db: TordetixDb, check: JSONObject, defaultType: String):
    suspend CoroutineScope.() -> Unit = { voidOrder(state, reason, db, check, defaultType) }

/** The chosen loyalty offer [code] is used on the check. */
fun HandheldScreenUseReward1(db: TordetixDb, state: HandheldState, code: String, who: String, menu: SnapshotStateList<MenuItem>):
    suspend CoroutineScope.() -> Unit = { handheldUseRewardOffer(db, state, code, who, menu) }

/** The chosen milestone reward is used on the check. */
fun HandheldScreenUseReward2(db: TordetixDb, state: HandheldState, milestoneId: Long, who: String, menu: SnapshotStateList<MenuItem>):
    suspend CoroutineScope.() -> Unit = { handheldUseRewardMilestone(db, state, milestoneId, who, menu) }

/** The member's reward is redeemed on [check] under the one-time [key]. */
fun HandheldScreenUseReward3(db: TordetixDb, check: JSONObject, key: String, state: HandheldState, who: String, menu: SnapshotStateList<MenuItem>):
    suspend CoroutineScope.() -> Unit = { useReward(db, check, key, state, who, menu) }

/** Saves the check with [reason] and the approver of [perm]; [tellKitchen] sends the change on. */
fun handheldScreenAdjust(
    state: HandheldState, scope: CoroutineScope, db: TordetixDb, who: String,
    label: String, reason: String, perm: String, tellKitchen: Boolean,
) {
    state.busy = true
    scope.launch { adjust(db, state, reason, perm, tellKitchen, label, who) }
}

/** A recalled open order [c] becomes the handheld's order, and its member is looked up. */
fun handheldScreenRecalled(
    db: TordetixDb, state: HandheldState, menu: List<MenuItem>, who: String, scope: CoroutineScope, c: JSONObject,
) {
    handheldScreenReload(state, menu, c)
    state.dialog = ""
    state.step = "CART"
    scope.launch { recalledIntoCheck(db, c, state) }
}

/** The table [lbl] (session [sid]) is freed and a new order started. */
fun HandheldScreenTask(state: HandheldState, lbl: String, db: TordetixDb, sid: String?, defaultType: String):
    suspend CoroutineScope.() -> Unit = { freeTable(state, lbl, db, sid, defaultType) }

/** [cents] are paid on [check] from gift card [cardNo]. */
fun HandheldScreenPayGift(cents: Int, db: TordetixDb, state: HandheldState, check: JSONObject, cardNo: String, defaultType: String):
    suspend CoroutineScope.() -> Unit = { payGift(cents, db, state, check, cardNo, defaultType) }
