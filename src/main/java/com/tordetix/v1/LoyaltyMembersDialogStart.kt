package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/** Run the dialog's initial load into [data]. */
internal fun loyaltyMembersDialogStart(
    scope: CoroutineScope,
    msg: MutableState<String>,
    q: MutableState<String>,
    data: MutableState<JSONObject?>,
    db: TordetixDb,
) = loyaltyMembersDialogLoad(scope, msg, q, data, db)
