package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/** The manager PIN is confirmed: close the PIN prompt, keep the approval
 *  token and submit the action. */

fun runServerOrderMoneySubmit(
    busy: MutableState<Boolean>,
    error: MutableState<String?>,
    db: TordetixDb,
    action: String,
    checkId: String,
    sendTender: String,
    credit: Boolean,
    done: (String) -> Unit,
    reason: MutableState<String>,
    tender: MutableState<String>,
    pickedIntent: MutableState<String?>,
    amount: MutableState<String>,
    giveTipBack: MutableState<Boolean>,
    creditTo: MutableState<String>,
    needMgr: MutableState<Boolean>,
    askPin: MutableState<Boolean>,
    apprTok: MutableState<String?>,
    c: JSONObject,
    scope: CoroutineScope,
    pre: String,
) {
    // Close the PIN prompt before submitting.
    askPin.value = false
    // The token is stored first so the submit below gets it through apprTok.
    apprTok.value = pre
    serverOrderMoneyDialogSubmit(
        busy, error, reason, tender, pickedIntent, apprTok, amount, giveTipBack,
        creditTo, needMgr, db, action, checkId, sendTender, done, scope, c, credit,
    )
}
