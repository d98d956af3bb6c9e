package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the active coupon list and, if a check id is given, that check's current coupon.
 */
suspend fun couponDialogLoad(
    list: MutableState<Any?>,
    error: MutableState<Any?>,
    current: MutableState<Any?>,
    db: TordetixDb,
    checkId: String?,
) = withContext(Dispatchers.IO) { couponDialogLoadBody(list, error, current, db, checkId) }
