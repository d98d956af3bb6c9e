package com.tordetix.v1

import androidx.compose.runtime.MutableState

/** A staff PIN entered on a pad (the first commit's [StaffLambda5] kind 0, read from its call):
 *  [busy] while [Staff.signIn] checks it; [ok] says whether it signs in, [result] the employee's
 *  name or the reason, and the typed [entry] is cleared. */
internal suspend fun StaffPinSubmit(db: TordetixDb, pin: String, entry: MutableState<String>, ok: MutableState<Boolean?>, result: MutableState<String?>, busy: MutableState<Boolean>) {
    busy.value = true
    val a = runCatching { Staff.signIn(db, pin) }.getOrElse { Staff.Auth(false, null, false, false, it.message ?: "Sign-in failed") }
    ok.value = a.ok
    result.value = if (a.ok) a.employee?.name else a.error
    entry.value = ""
    busy.value = false
}
