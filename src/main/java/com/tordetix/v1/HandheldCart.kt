package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.json.JSONObject

/**
 * The handheld's CART step: the ticket as rows of equal lines ([HandheldCartItems]), the coupon
 * line ([HandheldCartSlot]), the order's note and the [total]. A tapped row goes to [onPick] (its
 * actions); ORDER NOTE hands the note to [onNote]; the course bar ([AppInfo.HandheldCourseBar]) picks the course, fires it ([handheldScreenFire]) and rushes the check ([handheldScreenRush]); DISCOUNT, TAX EXEMPT and VOID ORDER open their dialogs;
 * + ADD ITEMS ([onAdd]) goes back to the menu; SEND sends it to the kitchen ([HandheldLambda23]); PAY, for one who may take it, saves the check and opens the PAY step ([HandheldLambda24]).
 */
@Composable
fun HandheldCart(
    db: TordetixDb, state: HandheldState, total: Double, onPick: (Any?) -> Unit, onAdd: () -> Unit, onNote: (Any?) -> Unit,
) {
    val groups = state.ticket.groupBy { listOf(it.item.id, it.mods.toList(), it.note, it.discount, it.sentToKitchen, it.seat, it.course) }
        .values.toList()
    val rows = HandheldCartItems(groups, state, onPick, db, 0)
    val coupon = HandheldCartSlot(state, 0)
    val scope = rememberCoroutineScope()
    val courses = remember { mutableStateListOf(1, 2, 3) }
    Column(Modifier.fillMaxWidth().padding(8.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(if (state.ticket.isEmpty()) "No items yet" else "${state.ticket.size} items", fontWeight = FontWeight.Bold)
        LazyColumn(Modifier.fillMaxWidth().weight(1f, fill = false), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            items(groups.size) { i -> with(rows) { Item(i) } }
            item { coupon.Content(this) }
        }
        Text("TOTAL  ${"$%.2f".format(CardFees.displayTotal(db, total, state.taxExempt))}", fontWeight = FontWeight.ExtraBold)
        if (state.note.isNotBlank()) Text("Note: ${state.note}")
        FsHandheldLambda0(db, state.order ?: JSONObject(), courses, { handheldCourseBarSeatCourse(state.ticket); FullService.course = it },
            { if (!state.busy) { state.busy = true; scope.launch { handheldScreenRush(db, state) } } },
            { if (!state.busy) { state.busy = true; scope.launch { handheldScreenFire(db, state, it) } } }, 0)()
        // The course bar's GUESTS: the guest count asked, then set on the check ([handheldScreenGuests]).
        if (FullService.on(db)) TextButton({ state.dialog = "guests" }, enabled = !state.busy) { Text("GUESTS") }
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            OutlinedButton({ onNote(state.note) }) { Text("ORDER NOTE") }
            OutlinedButton({ state.dialog = "discount" }, enabled = !state.busy) { Text("DISCOUNT") }
            OutlinedButton({ state.dialog = "taxexempt" }, enabled = !state.busy) { Text("TAX EXEMPT") }
        }
        OutlinedButton({ state.dialog = "voidorder" }, enabled = !state.busy) { Text("VOID ORDER") }
        Button(onAdd, Modifier.fillMaxWidth().height(56.dp)) { ActionButtonLabel(state, db, total) }
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            Button(HandheldLambda23(state, scope, db, handheldScreenWho(), total, state.info.type), Modifier.weight(1f).height(56.dp),
                enabled = !state.busy && state.ticket.isNotEmpty(), content = `ComposableSingletons$HandheldKt`.lambda_13)
            // Under full service a server takes money into their own bank (BANK IN first), anyone
            // else into the pouch (cashier shift) open on this handheld; a quick-service store
            // takes it without one.
            val bank = FullService.on(db) && !FullService.isCashier() && !FullService.managerFree(db)
            Button(HandheldLambda24(if (bank) FullService.ownBankOpen else !FullService.on(db) || db.activeShift() != null, bank, state, db,
                FullService.otherDrawer(db) == null, total, scope, handheldScreenWho()),
                Modifier.weight(1f).height(56.dp), enabled = !state.busy && state.ticket.isNotEmpty()) { Text("PAY") }
        }
    }
}
