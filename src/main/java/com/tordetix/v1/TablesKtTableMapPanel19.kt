/*
 * Builds one of six Compose content blocks, picked by classId, each drawn when invoke is called
 * from a composable. The blocks are: a button gated on a non-blank tab name; a
 * scrolling backup panel listing server backups; a full-screen note editor with delete and save
 * buttons; a tappable order-line row with seat, course, price, discount, modifiers and note; a
 * fixed-height action button; and a button gated on a four-character entry. The six untyped fields
 * hold whatever the chosen branch casts them to, so the constructor used must match the branch
 * selected by classId. A mismatch fails with ClassCastException only when composition runs. Each
 * branch remembers its click handler and rebuilds it only when the compared inputs change.
 */
package com.tordetix.v1

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Stands in for a composable lambda. All behaviour lives in invoke, which dispatches on classId.
 */
class TablesKtTableMapPanel19 {
    /**
     * Selects the invoke branch: 0 to 4 pick their own branches, and any other value, such as the
     * 5 set by the last constructor, falls through to the else branch.
     */
    val classId: Int
    /**
     * Holds a different type per branch: MapState in 0, SimpleDateFormat in 1, a title String in
     * 2, a Line in 3, and a String in 4 and in the else branch.
     */
    val st: Any?
    val scope: Any?
    val onOpen: Any?
    val now: Any?
    val db: Any?
    val hostAtDelegate: Any?

    constructor(line: Line, scope: MutableState<*>, onOpen: MutableState<*>, now: MutableState<*>, db: TordetixDb, hostAt: List<*>) {
        // Always selects branch 3, the order-line row, which casts st to Line, hostAtDelegate to
        // List, and scope, onOpen and now to MutableState.
        this.classId = 3
        this.st = line
        this.scope = scope
        this.onOpen = onOpen
        this.now = now
        this.db = db
        this.hostAtDelegate = hostAt
    }
    /**
     * Caller-chosen classId with fully untyped arguments. The parameter order st, scope, db,
     * onOpen, now differs from the field order, so callers must pass arguments in this order and
     * not the field order.
     */
    constructor(st: Any?, scope: Any?, db: Any?, onOpen: Any?, now: Any?, hostAt: Any?, classId: Int) {
        this.classId = classId
        this.st = st
        this.scope = scope
        this.db = db
        this.onOpen = onOpen
        this.now = now
        this.hostAtDelegate = hostAt
    }
    /**
     * Typed for branches that read scope as CoroutineScope and db as TordetixDb. A
     * SimpleDateFormat or a String both satisfy the Serializable st parameter.
     */
    constructor(scope: CoroutineScope, db: TordetixDb, st: Serializable, onOpen: MutableState<*>, now: MutableState<*>, hostAt: MutableState<*>, classId: Int) {
        this.classId = classId
        this.scope = scope
        this.db = db
        this.st = st
        this.onOpen = onOpen
        this.now = now
        this.hostAtDelegate = hostAt
    }
    /**
     * Fixes classId at 5, which lands in the else branch, where db holds a Function0 callback
     * rather than a database.
     */
    constructor(scope: CoroutineScope, st: String, db: Function0<*>, onOpen: MutableState<*>, now: MutableState<*>, hostAt: MutableState<*>) {
        this.classId = 5
        this.scope = scope
        this.st = st
        this.db = db
        this.onOpen = onOpen
        this.now = now
        this.hostAtDelegate = hostAt
    }

    /**
     * Every branch draws its content from the captured fields.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // Base Modifier that every modifier chain in the branches starts from.
        val empty = Modifier
        when (this.classId) {
            0 -> {
                val mapState = this.st as MapState
                val openLambda = this.onOpen as (org.json.JSONObject) -> Unit
                // The handler is rebuilt when the map state, scope or database instance
                // differs from the last composition, or when the open lambda changes.
                // Otherwise the cached one is reused.
                val onClick = remember(mapState, this.scope as CoroutineScope, this.db as TordetixDb, openLambda) {
                    // Casts now and hostAtDelegate to MutableLongState here. A plain
                    // MutableState in those fields would fail this cast.
                    HostKtExternalSyntheticLambda7(mapState, openLambda, this.db as TordetixDb, this.scope as CoroutineScope, this.now as MutableLongState, this.hostAtDelegate as MutableLongState, 21)
                }
                // Enabled only while tabName has non-whitespace text, so an empty or all-space
                // name disables the button. The button content is a shared singleton lambda.
                Button(onClick, enabled = !mapState.tabName.isBlank(), content = `ComposableSingletons$TablesKt`.lambda_15)
            }
            1 -> {
                // Caps the panel at 460 dp and scrolls vertically beyond that. The scroll
                // state is remembered, so the position survives recomposition.
                // Puts 8 dp between the panel's children.
                // In this branch onOpen holds the status message String state, shown in bold
                // under the hint.
                val messageState = this.onOpen as MutableState<*>
                val busyState = this.now as MutableState<*>
                val coroutineScope = this.scope as CoroutineScope
                val db3 = this.db as TordetixDb
                val backupsState = this.hostAtDelegate as MutableState<*>
                Column(empty.heightIn(max = 460.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Static hint drawn in the theme's bodySmall style.
                    Text("Automatic backups also run every night and after every Z report.", style = MaterialTheme.typography.bodySmall)
                    val bold = FontWeight.Bold
                    Text(messageState.value as String, fontWeight = bold)
                    // The backup button is enabled only while the busy state is false, so taps
                    // during a running backup do nothing.
                    val not = !(busyState.value as Boolean)
                    // Full-width button 56 dp tall.
                    val height = empty.fillMaxWidth(1.0f).height(56.dp)
                    // The handler is rebuilt only when the scope or database instance changes.
                    val onClick = remember(coroutineScope, db3) {
                        // Captures the busy, message and backup-list states that this panel
                        // renders from, along with the scope and database.
                        RushKtRushDialogExternalSyntheticLambda2(coroutineScope, busyState, messageState, db3, backupsState)
                    }
                    // The label is built from the busy state, so its text can follow that state.
                    Button(onClick, height, not) { DriverPairContent(busyState, 9)(this) }
                    // The header appears only when the backup JSONArray has at least one entry.
                    // backupsState must hold a JSONArray, or these casts fail.
                    if ((backupsState.value as JSONArray).length() > 0) {
                        Text("Latest backups on the server:", fontWeight = bold)
                    }
                    // Lists at most the ten newest backups
                    val iMin = minOf((backupsState.value as JSONArray).length(), 10)
                    // Draws min(length, 10) rows: 25 entries draw indices 0 to 9, 3 entries draw 0
                    // to 2, and an empty array draws none.
                    for (i in 0 until iMin) {
                        val jSONObject = (backupsState.value as JSONArray).getJSONObject(i)
                        // "modified" is read as seconds and multiplied by 1000 for Date's
                        // milliseconds. A missing key reads as 0 and formats as the epoch. The
                        // pattern comes from the SimpleDateFormat in st.
                        val date = (this@TablesKtTableMapPanel19.st as SimpleDateFormat).format(Date(jSONObject.optLong("modified") * 1000))
                        // Keeps the text after the last '-' and drops a ".sqlite3" suffix, so
                        // "db-abc.sqlite3" becomes "abc". A name without '-' is kept whole, and a
                        // missing "file" key yields an empty string.
                        val fileName = jSONObject.optString("file").substringAfterLast('-').removeSuffix(".sqlite3")
                        // Divides bytes by 1048576 and keeps one decimal, with Locale.US forcing a
                        // dot. For example, 3145728 bytes shows as "3.0" and a missing key as
                        // "0.0".
                        val megabytes = String.format(Locale.US, "%.1f", jSONObject.optLong("bytes") / 1048576.0)
                        // For example, "• <date>  —  abc  (3.0 MB)".
                        val string = "• " + date + "  —  " + fileName + "  (" + megabytes + " MB)"
                        Text(string, style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
            2 -> {
                // The note editor fills the screen inside an 18 dp padded column.
                val padding = empty.fillMaxSize().padding(18.dp)
                // In this branch db holds the note text state that the keyboard edits and the
                // save button checks.
                val noteState = this.db as MutableState<*>
                // In this branch hostAtDelegate is the save callback taking a String. The
                // handler is rebuilt when that callback changes and captures it with the note
                // state.
                val onSave = this.hostAtDelegate as Function1<String, Unit>
                Column(padding) {
                    val modifierFillMaxWidth = empty.fillMaxWidth(1.0f)
                    val vertical = Alignment.CenterVertically
                    // Header row centred vertically: the title, then a weighted spacer that pushes
                    // the close button to the right edge.
                    Row(modifierFillMaxWidth, verticalAlignment = vertical) {
                        // The title comes from st, drawn in white extra-bold headlineMedium.
                        Text(this@TablesKtTableMapPanel19.st as String, color = Color.White, fontWeight = FontWeight.ExtraBold,
                            style = MaterialTheme.typography.headlineMedium)
                        Spacer(empty.weight(1.0f))
                        // In this branch scope holds the close callback, not a coroutine scope.
                        PosCloseButton(this@TablesKtTableMapPanel19.scope as Function0<Unit>)
                    }
                    Text("The note stays visible on the ticket. Tap it later to edit or remove it.", color = Color.LightGray)
                    Spacer(empty.height(10.dp))
                    val value = noteState.value as String
                    // Remembered with no keys, so the setter built on first composition is kept
                    // for the life of this slot.
                    val onNoteChange = remember { NotePanelLambda(noteState as MutableState<Any?>, 0) }
                    // The keyboard gets the current note text and the remembered setter as its
                    // String callback.
                    PosTextKeyboard(value, onNoteChange, 80)
                    // Weighted spacer that pushes the button row to the bottom of the column.
                    Spacer(empty.weight(1.0f))
                    val modifierFillMaxWidth2 = empty.fillMaxWidth(1.0f)
                    // Bottom row of equally weighted 64 dp buttons with 8 dp gaps.
                    Row(modifierFillMaxWidth2, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // The delete button is drawn only when onOpen, here a String, is non-blank.
                        // When it is hidden, save takes the full row width.
                        if (!(this@TablesKtTableMapPanel19.onOpen as String).isBlank()) {
                            // In this branch now holds the delete callback.
                            Button(this@TablesKtTableMapPanel19.now as Function0<Unit>, empty.weight(1.0f).height(64.dp),
                                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFE33D32)),
                                content = ComposableSingletonsMainActivityKt.lambda_91)
                        }
                        val onClick = remember(onSave) { TipAdjustKtExternalSyntheticLambda6(4, noteState, onSave) }
                        // Save is enabled only when the edited note has non-whitespace text.
                        val not2 = !(noteState.value as String).isBlank()
                        Button(onClick, empty.weight(1.0f).height(64.dp), not2,
                            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF12A83E)),
                            content = ComposableSingletonsMainActivityKt.lambda_92)
                    }
                }
            }
            3 -> {
                // Keyed on the line instance, so a different Line rebuilds the row's tap
                // handler. The handler also captures the three state holders.
                val line = this.st as Line
                val scopeState = this.scope as MutableState<*>
                val nowState = this.now as MutableState<*>
                val onOpenState = this.onOpen as MutableState<*>
                // In this branch scope holds the banner text state, now the selected line and onOpen the
                // dialog name.
                val onClick = remember(line) {
                    LineTapAction(line, banner = scopeState as MutableState<String?>, selected = nowState as MutableState<Line?>,
                        dialog = onOpenState as MutableState<String?>, classId = 0)
                }
                val three = 3.dp
                val four = 4.dp
                val posDb = this.db as TordetixDb
                val list = this.hostAtDelegate as List<*>
                val modifierFillMaxWidth2 = empty.fillMaxWidth(1.0f)
                // Makes the whole row clickable, then pads 4 dp horizontally and 3 dp
                // vertically. Because clickable comes first, the padding is part of the tap
                // area.
                Column(modifierFillMaxWidth2.clickable(onClick = onClick).padding(four, three)) {
                    val modifierFillMaxWidth3 = empty.fillMaxWidth(1.0f)
                    // Top row with SpaceBetween: the name text at the left, the price at the
                    // right.
                    Row(modifierFillMaxWidth3, horizontalArrangement = Arrangement.SpaceBetween) {
                        // With more than one element in the list, the text is " x" followed by
                        // Qr.qty(list); with one or none, it is Qr.qty(list) alone.
                        val string2 = if (list.size > 1) " x" + Qr.qty(list) else Qr.qty(list).toString()
                        // Reading the revision keeps this row in sync with full-service changes
                        FullService.rev
                        // A null or zero seat adds no prefix; seat 3 adds "S3 ".
                        val seatNumber = line.seat ?: 0
                        var r10 = ""
                        val string3 = if (seatNumber > 0) "S" + seatNumber + " " else ""
                        // A held line always shows a course, with a null course shown as 2, giving
                        // "⏸C2 ". A line that is not held shows its course only above 1, so course 3
                        // gives "C3 " and course 1 or null adds nothing.
                        if (line.hold == true) {
                            r10 = "⏸C" + (line.course ?: 2) + " "
                        } else {
                            if ((line.course ?: 0) > 1) {
                                r10 = "C" + line.course + " "
                            }
                        }
                        // The pieces join as quantity, three spaces, seat, course, item name. For
                        // example, "2   S3 C3 " followed by the name.
                        Text(string2 + "   " + (string3 + r10) + line.item.name, fontWeight = FontWeight.SemiBold)
                        // The price is Pizza.unitShown times Qr.qty(list), shown with a dollar sign
                        // and two decimals.
                        Text(String.format("\$%.2f", Pizza.unitShown(posDb, line) * Qr.qty(list)))
                    }
                    Qr.LineName(line)
                    // The discount line is drawn only when CouponShow.item is positive. The amount
                    // comes from CouponShow.itemShown, indented with spaces.
                    if (CouponShow.item(line) > 0.0) {
                        Text(String.format("      DISCOUNT  -\$%.2f", CouponShow.itemShown(posDb, line)), color = Color(0xFFB3261E), fontWeight = FontWeight.Bold)
                    }
                    // Each modifier gets its own transparent, clickable row 21 dp tall, indented
                    // 14 dp. Every entry in mods must be a SelectedModifier, or the cast fails.
                    for (next2 in line.mods) {
                        val selectedModifier = next2 as SelectedModifier
                        val transparent = Color.Transparent
                        val modifierHeight3 = empty.fillMaxWidth(1.0f).padding(start = 14.dp).height(21.dp)
                        // Each modifier row's handler is keyed on the line alone, and it passes 1
                        // where the row handler passes 0.
                        val onModClick = remember(line) {
                            LineTapAction(line, banner = scopeState as MutableState<String?>, selected = nowState as MutableState<Line?>,
                                dialog = onOpenState as MutableState<String?>, classId = 1)
                        }
                        Surface(modifierHeight3.clickable(onClick = onModClick),
                            color = transparent) { HandedRowContent(2, selectedModifier, posDb).Content() }
                    }
                    Qr.LineMods(line)
                    // The note chip appears only for a non-blank note, with 4 dp rounded corners,
                    // an 18 dp left indent and a 3 dp top gap.
                    if (!line.note.isBlank()) {
                        val noteColor = Color(4294963916L)
                        val shape = RoundedCornerShape(four)
                        val modifierFillMaxWidth4 = empty.fillMaxWidth(1.0f).padding(start = 18.dp, top = three)
                        // Here onOpen and now are cast to String and nullable-Line states, and
                        // the handler is rebuilt when the line instance changes.
                        val onNoteClick = remember(line) {
                            LineNoteAction(line, selected = this@TablesKtTableMapPanel19.now as MutableState<Line?>, dialog = this@TablesKtTableMapPanel19.onOpen as MutableState<String?>)
                        }
                        Surface(modifierFillMaxWidth4.clickable(onClick = onNoteClick),
                            shape = shape, color = noteColor) { TablesKtSplitItemDialog5(line, 2)() }
                    }
                }
            }
            4 -> {
                val label = this.st as String
                // The handler is rebuilt when the scope, the database instance or the label
                // string changes.
                val onClick = remember(this.scope as CoroutineScope, this.db as TordetixDb, label) {
                    // Captures the scope, database, label and three state holders.
                    val lambda = CheckoutRewardsKtExternalSyntheticLambda3(this.scope as CoroutineScope, this.db as TordetixDb, label, this.onOpen as MutableState<*>, this.now as MutableState<*>, this.hostAtDelegate as MutableState<*>)
                    lambda
                }
                // A 56 dp tall button whose content is a shared singleton lambda.
                Button(onClick, empty.height(56.dp), content = ComposableSingletonsMainActivityKt.lambda_8)
            }
            else -> {
                // The handler is rebuilt when the scope, the st string or the db callback
                // changes.
                val onClick = remember(this.scope as CoroutineScope, this.st as String, this.db as Function0<Unit>) {
                    // In this branch onOpen is a Boolean busy state, now is the entered text
                    // state, and db is a callback rather than a database.
                    HostLambda7(this.scope as CoroutineScope, this.onOpen as MutableState<Boolean>, this.now as MutableState<String>, this.st as String, this.db as Function0<Unit>, this.hostAtDelegate as MutableState<String>, 22)
                }
                // Reads the entered text length to gate the button.
                val length = ((this.now as MutableState<*>).value as String).length
                val onOpenState = this.onOpen as MutableState<Boolean>
                // Enabled only with at least four characters and while onOpen is false: "123"
                // stays disabled, and "1234" enables unless busy. The label lambda reads the
                // same busy state.
                Button(onClick, enabled = length >= 4 && !(onOpenState.value as Boolean)) {
                    BankDialogSlotContent(onOpenState as MutableState<Any?>, 19)()
                }
            }
        }
    }
}
