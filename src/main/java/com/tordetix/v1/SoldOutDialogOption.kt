package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** A sold-out row of modifier option [opt] was toggled: the option is marked out (or back in) on
 *  the store server; a failure goes to [edit]. */
fun SoldOut.dialog(db: TordetixDb, opt: TordetixDb.ModifierOptionRow, scope: CoroutineScope, edit: MutableState<Any?>) {
    scope.launch {
        val err = withContext(Dispatchers.IO) {
            runCatching { set(db, "option", opt.id.toString(), !optionOut(opt.id)) }.exceptionOrNull()
        }
        edit.value = err?.let { "Not saved: " + FullService.error(it) }
    }
}
