package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// The jobs [LookSyncAction]'s kinds launch, each reporting in the states it is handed.

/** Kind 2: the store's look read again ([LookSync.sync]), so the register's screens show it. */
@Suppress("UNUSED_PARAMETER")
internal suspend fun notifyPosScreen(db: TordetixDb, state: MutableState<Any?>) = LookSync.sync(db)

/** Kind 4: the end of day's Z status read again into [zStatus] ([endOfDayZStatusLoader]). */
@Suppress("UNCHECKED_CAST")
internal suspend fun endOfDayAction(db: TordetixDb, zStatus: MutableState<Any?>) =
    endOfDayZStatusLoader(db, zStatus as MutableState<JSONObject?>)

/** Kind 5: every station's cashier shifts ([shiftReportsAllStations]), titled in [title], into [report]. */
@Suppress("UNCHECKED_CAST")
internal suspend fun shiftReportAction(db: TordetixDb, title: MutableState<Any?>, report: MutableState<Any?>) =
    shiftReportsAllStations(db, title as MutableState<String>, report as MutableState<String>)

/** Kind 6: the closed out's paper in [open] printed on this register ([OutPaper]); the outcome in [msg]. */
internal suspend fun outsReprintAction(db: TordetixDb, open: MutableState<Any?>, msg: MutableState<Any?>) {
    msg.value = withContext(Dispatchers.IO) { OutPaper.print(db, open.value as String) }
}

/** The other kinds: the tips text in [text] printed on [p] ([printTips]); the outcome in [msg]. */
@Suppress("UNCHECKED_CAST")
internal suspend fun printTipsSlip(p: PrinterConfig, text: MutableState<Any?>, msg: MutableState<Any?>) =
    printTips(p, text as MutableState<String>, msg as MutableState<String>)
