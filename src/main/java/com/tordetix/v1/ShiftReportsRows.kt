package com.tordetix.v1

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// The rows of the shift reports' lists ([ShiftReportsItemContent]).

/** A cashier shift's card: number, cashier, station, times, cash and status; a tap shows its
 *  liability report in [report] ([shiftReportsShiftLiability]) and clears the picked line. */
@Suppress("UNCHECKED_CAST")
@Composable
fun WaitAddDialog2(picked: MutableState<Line?>, report: MutableState<Any?>, shift: TordetixDb.CashierShift, db: TordetixDb, scope: CoroutineScope) {
    val time = SimpleDateFormat("MMM d HH:mm", Locale.US)
    Column(Modifier.fillMaxWidth().clickable {
        picked.value = null
        scope.launch { shiftReportsShiftLiability(db, shift, report as MutableState<String>) }
    }.padding(12.dp)) {
        Text("CASHIER SHIFT #${shift.shiftNo}  \u2022  ${shift.employee}  \u2022  ${shift.station}", fontWeight = FontWeight.Bold)
        Text(time.format(Date(shift.startedAt)) + " \u2013 " + (shift.endedAt?.let { time.format(Date(it)) } ?: "open"), color = Color.DarkGray)
        Text("Start cash ${AppInfo.money(shift.startCash)}" +
            (shift.actualCash?.let { "  \u2022  counted ${AppInfo.money(it)}" } ?: "") +
            (shift.overShort?.let { "  \u2022  over/short ${AppInfo.money(it)}" } ?: "") + "  \u2022  ${shift.status}")
    }
}

/** Equal lines shown as one row: count, name and the group's total; a tap picks the group's line
 *  [line] into [picked]. */
@Suppress("UNUSED_PARAMETER")
@Composable
fun TableMapPanel19(line: Line, report: MutableState<Any?>, picked: MutableState<Line?>, state: MutableState<Any?>, db: TordetixDb, lines: List<Line>) {
    val total = lines.sumOf { (it.item.price + it.mods.sumOf { m -> m.chargedPrice }) * LiveV2Codec.qty(it) - it.discount }
    Text("${lines.size} \u00d7 ${line.item.name}   ${AppInfo.money(total)}",
        Modifier.fillMaxWidth().clickable { picked.value = line }.padding(10.dp))
}

/** A menu item's sold-out switch in the shift reports' item list: marked or cleared on the store
 *  server ([changeItem]). */
@Suppress("UNUSED_PARAMETER")
class SoldOutDialogAction(
    private val kind: Int, private val state: MutableState<Any?>, private val db: TordetixDb,
    private val item: MenuItem, private val scope: CoroutineScope,
) : (Boolean) -> Unit {
    override fun invoke(out: Boolean) {
        scope.launch { changeItem(db, item, out) }
    }
}
