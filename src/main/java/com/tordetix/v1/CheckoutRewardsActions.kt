package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

// Claim button of PointsAfterPay: marks busy, then claims in the background.
fun pointsAfterPayOnClaim(scope: CoroutineScope, busy: MutableState<Boolean>, db: TordetixDb, claimCheck: String, phone: MutableState<String>, done: MutableState<String?>) {
    // Busy is set before launching, so the UI sees it at once. The claim task clears it when
    // finished.
    busy.value = true
    scope.launch { pointsAfterPayClaim(db, claimCheck, phone, busy, done) }
}

fun tordetixAppOnClick(scope: CoroutineScope, db: TordetixDb, value: String, state: MutableState<String>, busy: MutableState<Boolean>, done: MutableState<String?>) {
    // Unlike the claim button, busy is not set here before launching.
    scope.launch { tordetixAppTask(state, busy, done, db, value) }
}

// Resumes a rush order unless a request is already running.
fun rushDialogResume(resumeId: String, busy: MutableState<Boolean>, scope: CoroutineScope, db: TordetixDb, message: MutableState<String>, result: MutableState<JSONObject?>) {
    if (!busy.value) {
        rushDialogSend(busy, message, result, db, scope, JSONObject().put("resume", resumeId))
    }
}
