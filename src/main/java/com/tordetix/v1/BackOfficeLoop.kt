package com.tordetix.v1

import android.content.Context
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** Runs a back-office sync round ([syncBackOffice]: store settings, receipt printer, language
 *  pack, suggestions, house accounts, kept card answers, employees every tenth round) once a
 *  minute while the POS runs; a failing round never stops the next. */
suspend fun backOfficeLoop(db: TordetixDb, context: Context) {
    val tick = Ref.IntRef()
    while (true) {
        withContext(Dispatchers.IO) { runCatching { syncBackOffice(db, context, tick) } }
        tick.element++
        delay(60_000)
    }
}
