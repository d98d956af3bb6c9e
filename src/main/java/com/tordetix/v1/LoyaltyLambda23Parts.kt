package com.tordetix.v1

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

// Names the callbacks of LoyaltyLambda23 call, each under the name its branch uses.

/** A rewards member as the store server answers a loyalty scan. */
typealias Customer = JSONObject

/** An open cash drawer: a cashier shift of this register not closed yet. */
typealias CashDrawerRow = TordetixDb.CashierShift

/** EXPORT's file picker came back with [uri]: the backup [name] is copied there ([runBackupExport]). */
@Suppress("UNCHECKED_CAST")
internal suspend fun stationExportPicker(ctx: Context, name: String, uri: Uri, status: MutableState<*>, busy: MutableState<Boolean>) =
    runBackupExport(ctx, name, uri, status as MutableState<String>, busy)

/** IMPORT BACKUP's file picker came back with [uri]: the backup there is brought in ([runBackupImport]). */
@Suppress("UNCHECKED_CAST")
internal suspend fun stationImportPicker(ctx: Context, uri: Uri, status: MutableState<*>, refresh: MutableIntState, busy: MutableState<Boolean>) =
    runBackupImport(ctx, uri, status as MutableState<String>, refresh, busy)

/** What makes two ticket lines the same: the item, its modifiers, note, seat and course. */
fun Qr.sig(line: Line): String =
    listOf(line.item.id, line.mods.joinToString(",") { "${it.optionId}:${it.action}" }, line.note, line.seat, line.course).joinToString("|")

/** Puts [modifier] in the slot the modifier editor replaces. */
fun ModReplace.setSlot(modifier: SelectedModifier?) { slot = modifier }

/** A run of the same ticket line shown once: how many, the item and what they come to. */
@Composable
fun TicketGroupRow(group: List<Line>, selected: MutableState<*>, screen: MutableState<*>, dialog: MutableState<*>, db: TordetixDb) {
    val first = group.first()
    Row(Modifier.fillMaxWidth()) {
        Text("${group.size} × ${first.item.name}", Modifier.weight(1f))
        Text(OfflineZ.money(group.sumOf { it.item.price + it.mods.sumOf { m -> m.chargedPrice } }))
    }
}

/** An open cash drawer: its shift, cashier, station, starting cash and since when. */
@Composable
fun CashDrawerRowItem(row: CashDrawerRow, scope: CoroutineScope, db: TordetixDb, message: MutableState<*>, refresh: MutableState<*>) {
    Row(Modifier.fillMaxWidth()) {
        Text("#${row.shiftNo} ${row.employee} · ${row.station}", Modifier.weight(1f))
        Text("${OfflineZ.money(row.startCash)} since ${java.text.SimpleDateFormat("h:mm a", java.util.Locale.US).format(row.startedAt)}")
    }
}

/** An order kept here in the offline orders list: the first commit's [OfflineOrderItem] at [index]. */
@Suppress("UNCHECKED_CAST")
@Composable
fun LazyItemScope.OfflineOrderRow(index: Int, rows: MutableState<List<*>>, msg: MutableState<*>, db: TordetixDb, printer: Function0<*>, scope: CoroutineScope) =
    OfflineOrderItem(rows as MutableState<List<Pair<OpenOrder, String>>>, msg as MutableState<String>, db, printer as () -> PrinterConfig, scope)(this, index)
