/*
 * Fills the dialog states from db: a failing active-list lookup writes a message to error instead
 * of list, and the current coupon is fetched only for a non-blank checkId, with its failures
 * ignored.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

fun couponDialogLoadBody(
    list: MutableState<Any?>,
    error: MutableState<Any?>,
    current: MutableState<Any?>,
    db: TordetixDb,
    checkId: String?,
) {
    runCatching { AppInfo.active(db) }
        .onSuccess { list.value = it }
        .onFailure { error.value = "Server not reachable: ${it.message}" }
    if (!checkId.isNullOrBlank()) runCatching { AppInfo.current(db, checkId) }.onSuccess { current.value = it }
}
