/*
 * Fills the printer manager's LazyColumn. MainActivityKtPrinterManagerList receives a
 * LazyListScope and adds rows in this order: a MenuWorkspaceSlot row, the form row, fixed rows, an
 * extra row when there are no printers, one keyed row per printer, and a closing fixed row. The
 * form row and the per-printer rows receive the same MutableStates for name, IP address, port,
 * role, model, editing id and message. After a save, the form refills the shared list from
 * db.printers(), which recomposes the keyed rows. The rows cast the Any? states to typed ones, so
 * each state must hold the type its row expects.
 */
package com.tordetix.v1

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.unit.dp

// The printer list's rows (the old classId 1 of MainActivityKtExternalSyntheticLambda105, which
// now only adds a menu item to the order; extra is the CoroutineScope).
class MainActivityKtPrinterManagerList : Function1<Any?, Any?> {
    /**
     * Set to 1 by the only constructor; invoke's when has just an else branch, so every call takes
     * it.
     */
    val classId: Int
    val db: TordetixDb
    val list: SnapshotStateList<Any?>
    /**
     * Holds the CoroutineScope typed as Any; invoke casts it back when building the printer rows.
     */
    val extra: Any
    val state3: MutableState<Any?>
    val state4: MutableState<Any?>
    val state5: MutableState<Any?>
    val state6: MutableState<Any?>
    val state7: MutableState<Any?>
    val state8: MutableState<Any?>
    val state9: MutableState<Any?>
    val state10: MutableState<Any?>

    /**
     * The parameter order differs from the field order, and callers pass arguments by position, so
     * reordering the parameters would wire the states to the wrong fields.
     */
    constructor(
        list: SnapshotStateList<Any?>, state3: MutableState<Any?>, state4: MutableState<Any?>,
        db: TordetixDb, state5: MutableState<Any?>, state6: MutableState<Any?>,
        state7: MutableState<Any?>, state8: MutableState<Any?>, state9: MutableState<Any?>,
        scope: CoroutineScope, state10: MutableState<Any?>
    ) {
        this.classId = 1
        this.list = list
        this.state3 = state3
        this.state4 = state4
        this.db = db
        this.state5 = state5
        this.state6 = state6
        this.state7 = state7
        this.state8 = state8
        this.state9 = state9
        this.extra = scope
        this.state10 = state10
    }

    /**
     * o must be a LazyListScope; any other argument fails the cast with ClassCastException.
     */
    override fun invoke(o: Any?): Any? {
        val unit = Unit
        when (classId) {
            else -> {
                val LazyColumn = o as LazyListScope
                // Receives state3 and state4, which the form row uses as role and message.
                val workspaceItem = MenuWorkspaceSlot(list, state3, state4, 2)
                LazyColumn.item { workspaceItem(this) }
                // Arguments map editingId to state5, model to state6, name to state7, role to
                // state3, ip to state8, port to state9 and message to state4; the per-printer rows
                // use the same mapping.
                val printerItem = MainActivityKtPrinterManagerItemContent(
                    db, state5, state6, state7, state3, state8, state9, state4, list
                )
                LazyColumn.item { printerItem(this) }
                LazyColumn.item(content = `ComposableSingletons$MainActivityKt`.lambda_177)
                // This row is added only while the list is empty, e.g. before any printer is
                // saved.
                if (list.isEmpty()) {
                    LazyColumn.item(content = `ComposableSingletons$MainActivityKt`.lambda_178)
                }
                // With kind 11 the selector takes its printer branch, so each row is keyed by its
                // PrinterConfig id; LazyColumn needs these keys to be unique.
                val keySelector = `PizzaKt$$ExternalSyntheticLambda1`(11)
                val size = list.size
                val itemsContent = MainActivityKtPrinterManagerItemsContent(
                    list, extra as CoroutineScope, db, state4, state5, state7, state8, state9, state3,
                    state6, state10
                )
                // Each row's key is read from list[index], so a row keeps its state while other
                // printers are added or removed.
                LazyColumn.items(size, key = { index -> keySelector(list[index]) }) { index -> itemsContent(this, index) }
                LazyColumn.item(content = `ComposableSingletons$MainActivityKt`.lambda_182)
                return unit
            }
        }
        return unit
    }
}

/** One printer row of the list: [PrinterItemContent] with the list's captured values. */
class MainActivityKtPrinterManagerItemsContent(
    val items: SnapshotStateList<Any?>, val scope: CoroutineScope, val db: TordetixDb,
    val message: MutableState<Any?>, val editingId: MutableState<Any?>, val name: MutableState<Any?>,
    val ip: MutableState<Any?>, val port: MutableState<Any?>, val role: MutableState<Any?>,
    val model: MutableState<Any?>, val pendingDelete: MutableState<Any?>,
) {
    /**
     * Generic casts are unchecked at runtime, so a wrong element or state type surfaces only where
     * the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    @androidx.compose.runtime.Composable
    operator fun invoke(item: androidx.compose.foundation.lazy.LazyItemScope, index: Int) {
        // PrinterItemContent is called with the LazyItemScope as its receiver.
        with(item) {
            PrinterItemContent(
                items as List<PrinterConfig>, index, scope, db, message as MutableState<String>,
                editingId as MutableState<String>, name as MutableState<String>, ip as MutableState<String>,
                port as MutableState<String>, role as MutableState<String>, model as MutableState<String>,
                pendingDelete as MutableState<PrinterConfig?>,
            )
        }
    }
}

/**
 * The printer list's form row (after [MenuWorkspaceSlot] kind 2 picked the [role]): the printer's
 * name, IP address, port and model, saved through [TordetixDb.savePrinterDetails] as a new printer
 * or as the one being edited ([editingId]); its message (or "✓ Saved") goes to [message], and on
 * success the form clears and [list] is read again from [TordetixDb.printers].
 */
@Suppress("UNCHECKED_CAST")
class MainActivityKtPrinterManagerItemContent(
    val db: TordetixDb, val editingId: MutableState<Any?>, val model: MutableState<Any?>, val name: MutableState<Any?>,
    val role: MutableState<Any?>, val ip: MutableState<Any?>, val port: MutableState<Any?>, val message: MutableState<Any?>,
    val list: SnapshotStateList<Any?>,
) {
    @androidx.compose.runtime.Composable
    operator fun invoke(item: androidx.compose.foundation.lazy.LazyItemScope) {
        // Reads a state as String?, giving an empty string for null; a state holding a non-String
        // fails the cast.
        val text = { s: MutableState<Any?> -> (s.value as String?).orEmpty() }
        androidx.compose.foundation.layout.Column(verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(6.dp)) {
            // A blank editingId means a new printer, e.g. role Kitchen gives STEP 2 • KITCHEN
            // PRINTER DETAILS; otherwise the title is EDIT plus the name.
            androidx.compose.material3.Text(
                if (text(editingId).isBlank()) "STEP 2  •  ${text(role).uppercase()} PRINTER DETAILS" else "EDIT ${text(name)}",
                fontWeight = androidx.compose.ui.text.font.FontWeight.ExtraBold,
            )
            PosOutlinedTextField(text(name), { name.value = it }, { androidx.compose.material3.Text("Name") }, androidx.compose.ui.Modifier.fillMaxWidth(), singleLine = true)
            PosOutlinedTextField(text(ip), { ip.value = it }, { androidx.compose.material3.Text("IP address") }, androidx.compose.ui.Modifier.fillMaxWidth(), singleLine = true)
            PosOutlinedTextField(text(port), { port.value = it }, { androidx.compose.material3.Text("Port") }, androidx.compose.ui.Modifier.fillMaxWidth(), singleLine = true)
            androidx.compose.foundation.layout.Row(horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp)) {
                // Tapping either button sets model; the button for the current model is drawn
                // filled, the other outlined.
                for (m in listOf("TM-T20", "TM-U220")) {
                    if (text(model) == m) androidx.compose.material3.Button({ model.value = m }) { androidx.compose.material3.Text(m) }
                    else androidx.compose.material3.OutlinedButton({ model.value = m }) { androidx.compose.material3.Text(m) }
                }
            }
            androidx.compose.material3.Button({
                // A blank or non-numeric editingId gives null and a new printer is saved; a port
                // like abc becomes 0.
                val error = db.savePrinterDetails(text(editingId).toLongOrNull(), text(name), text(ip), text(port).toIntOrNull() ?: 0, text(role), text(model))
                // A null result counts as success and shows ✓ Saved with the trimmed name; any
                // other result is shown as the message.
                message.value = error ?: "✓ Saved ${text(name).trim()}"
                if (error == null) {
                    // Role and model are kept, so the next printer starts with the same role and
                    // model, and port resets to 9100.
                    editingId.value = ""; name.value = ""; ip.value = ""; port.value = "9100"
                    // The list is cleared and refilled from db.printers(), so the rows show what
                    // was stored.
                    list.clear(); list.addAll(db.printers())
                }
            }) { PosLoginPrinterButtonLabel(androidx.compose.runtime.mutableStateOf(text(editingId).toLongOrNull()), name.cast()) }
            if (text(message).isNotBlank()) androidx.compose.material3.Text(text(message), fontWeight = androidx.compose.ui.text.font.FontWeight.Bold)
        }
    }
}

/** A list's row key, so a row keeps its state when others come or go: a saved check's id (kind 1,
 *  the recall list), else a printer's id (kind 11, the printer list). */
class `PizzaKt$$ExternalSyntheticLambda1`(private val kind: Int) : (Any?) -> Any {
    /**
     * Kind 1 returns a SavedCheck's id string; any other kind casts to PrinterConfig, and an item
     * of the wrong type throws ClassCastException.
     */
    override fun invoke(p: Any?): Any = if (kind == 1) (p as SavedCheck).optString("id") else (p as PrinterConfig).id
}
