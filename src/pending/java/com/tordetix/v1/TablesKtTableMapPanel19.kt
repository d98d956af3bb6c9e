/*
 * Builds one of six Compose content blocks, picked by classId, each drawn when invoke receives a
 * Composer and a change-flag integer. The blocks are: a button gated on a non-blank tab name; a
 * scrolling backup panel listing server backups; a full-screen note editor with delete and save
 * buttons; a tappable order-line row with seat, course, price, discount, modifiers and note; a
 * fixed-height action button; and a button gated on a four-character entry. The six untyped fields
 * hold whatever the chosen branch casts them to, so the constructor used must match the branch
 * selected by classId. A mismatch fails with ClassCastException only when composition runs. Each
 * branch caches its click handler in the composer's remembered slot and rebuilds it only when the
 * compared inputs change, while layout nodes are opened and closed inline in strict nesting order.
 */
package com.tordetix.v1

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Implements Function2 so an instance can stand in for a composable lambda taking a Composer and
 * change flags. All behaviour lives in invoke, which dispatches on classId.
 */
class TablesKtTableMapPanel19 : Function2<Any?, Any?, Any?> {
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
     * p1 must be the Composer and p2 the change flags as a Number. Every branch ends by returning
     * Unit, whether it drew content or skipped.
     */
    @OptIn(InternalComposeApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Base Modifier that every modifier chain in the branches starts from.
        val empty = Modifier
        return when (this.classId) {
            0 -> {
                val composer = p1 as Composer
                // When the low two bits of the flags equal 2 and the composer allows skipping, the
                // branch is skipped and the previous output kept. The same check opens every
                // branch.
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Wraps the remembered handler in its own replace group, so its slot sits at a
                    // stable position across recompositions.
                    composer.startReplaceGroup(773292989)
                    val mapState = this.st as MapState
                    // The handler is rebuilt when the map state, scope or database instance
                    // differs from the last composition, or when the open lambda changes.
                    // Otherwise the cached one is reused.
                    val changedInstance = composer.changedInstance(mapState) or composer.changedInstance(this.scope as CoroutineScope) or composer.changedInstance(this.db as TordetixDb)
                    val openLambda = this.onOpen as MainActivityKtExternalSyntheticLambda106
                    val changed = changedInstance or composer.changed(openLambda)
                    var rememberedValue = composer.rememberedValue()
                    if (changed || rememberedValue === Composer.Empty) {
                        // Casts now and hostAtDelegate to MutableLongState here. A plain
                        // MutableState in those fields would fail this cast.
                        rememberedValue = HostKtExternalSyntheticLambda7(mapState, openLambda, this.db as TordetixDb, this.scope as CoroutineScope, this.now as MutableLongState, this.hostAtDelegate as MutableLongState, 21)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    composer.endReplaceGroup()
                    // Enabled only while tabName has non-whitespace text, so an empty or all-space
                    // name disables the button. The button content is a shared singleton lambda.
                    Button(rememberedValue as Function0<Unit>, null, !mapState.tabName.isBlank(), null, null, null, null, null, ComposableSingletonsTablesKt.lambda_15, composer, 805306368, 506)
                }
                Unit
            }
            1 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Caps the panel at 460 dp and scrolls vertically beyond that. The scroll
                    // state is remembered, so the position survives recomposition.
                    val scroll = empty.heightIn(max = 460.dp).verticalScroll(rememberScrollState(composer))
                    // Puts 8 dp between the panel's children.
                    val columnMeasurePolicy = columnMeasurePolicy(Arrangement.spacedBy(8.dp), Alignment.Start, composer, 6)
                    val currentCompositeKeyHash = composer.compoundKeyHash
                    val currentCompositionLocalMap = composer.currentCompositionLocalMap
                    val materializeModifier = composer.materializeModifier(scroll)
                    val constructor = ComposeUiNode.Constructor
                    // Starts the column node: it is created on first insertion and reused
                    // afterwards. The measure policy, locals, key hash and modifier are then
                    // applied, and the node stays open until the endNode after the backup list.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(columnMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(currentCompositionLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
                    // Only push the key hash to the node when it is new or has changed
                    if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash) {
                        composer.updateRememberedValue(currentCompositeKeyHash)
                        composer.apply(currentCompositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materializeModifier, ComposeUiNode.SetModifier)
                    // Static hint drawn in the theme's bodySmall style.
                    Text("Automatic backups also run every night and after every Z report.", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer.consume(LocalTypography).bodySmall, composer, 6, 0, 65534)
                    // In this branch onOpen holds the status message String state, shown in bold
                    // under the hint.
                    val messageState = this.onOpen as MutableState<*>
                    val bold = FontWeight.Bold
                    Text(messageState.value as String, null, 0L, 0L, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131038)
                    val busyState = this.now as MutableState<*>
                    // The backup button is enabled only while the busy state is false, so taps
                    // during a running backup do nothing.
                    val not = !(busyState.value as Boolean)
                    // Full-width button 56 dp tall.
                    val height = empty.fillMaxWidth(1.0f).height(56.dp)
                    composer.startReplaceGroup(2082643849)
                    val coroutineScope = this.scope as CoroutineScope
                    val changedInstance3 = composer.changedInstance(coroutineScope)
                    val db3 = this.db as TordetixDb
                    // The handler is rebuilt only when the scope or database instance changes.
                    val eventId3 = changedInstance3 or composer.changedInstance(db3)
                    var rememberedValue3 = composer.rememberedValue()
                    val backupsState = this.hostAtDelegate as MutableState<*>
                    if (eventId3 || rememberedValue3 === Composer.Empty) {
                        // Captures the busy, message and backup-list states that this panel
                        // renders from, along with the scope and database.
                        rememberedValue3 = RushKtRushDialogExternalSyntheticLambda2(coroutineScope, busyState, messageState, db3, backupsState)
                        composer.updateRememberedValue(rememberedValue3)
                    }
                    composer.endReplaceGroup()
                    // The label is a remembered composable lambda built from the busy state, so
                    // its text can follow that state.
                    Button(rememberedValue3 as Function0<Unit>, height, not, null, null, null, null, null, rememberComposableLambda(472573925, true, DriverKtDriverPairLambda3(busyState, 9), composer), composer, 805306416, 504)
                    composer.startReplaceGroup(2082664037)
                    // The header appears only when the backup JSONArray has at least one entry.
                    // backupsState must hold a JSONArray, or these casts fail.
                    if ((backupsState.value as JSONArray).length() > 0) {
                        Text("Latest backups on the server:", null, 0L, 0L, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196614, 0, 131038)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(2082667716)
                    // Lists at most the ten newest backups
                    val iMin = minOf((backupsState.value as JSONArray).length(), 10)
                    // Draws min(length, 10) rows: 25 entries draw indices 0 to 9, 3 entries draw 0
                    // to 2, and an empty array draws none.
                    for (i in 0 until iMin) {
                        val jSONObject = (backupsState.value as JSONArray).getJSONObject(i)
                        // "modified" is read as seconds and multiplied by 1000 for Date's
                        // milliseconds. A missing key reads as 0 and formats as the epoch. The
                        // pattern comes from the SimpleDateFormat in st.
                        val date = (this.st as SimpleDateFormat).format(Date(jSONObject.optLong("modified") * 1000))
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
                        Text(string, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer.consume(LocalTypography).bodySmall, composer, 0, 0, 65534)
                    }
                    composer.endReplaceGroup()
                    // Closes the column opened at the top of this branch.
                    composer.endNode()
                }
                Unit
            }
            2 -> {
                val composer2 = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer2.skipping) {
                    composer2.skipToGroupEnd()
                } else {
                    // The note editor fills the screen inside an 18 dp padded column.
                    val padding = empty.fillMaxSize().padding(18.dp)
                    val columnMeasurePolicy2 = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer2, 0)
                    val currentCompositeKeyHash2 = composer2.compoundKeyHash
                    val currentCompositionLocalMap2 = composer2.currentCompositionLocalMap
                    val materializeModifier2 = composer2.materializeModifier(padding)
                    val constructor2 = ComposeUiNode.Constructor
                    composer2.startReusableNode()
                    if (composer2.inserting) {
                        composer2.createNode(constructor2)
                    } else {
                        composer2.useNode()
                    }
                    Updater<ComposeUiNode>(composer2).set(columnMeasurePolicy2, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer2).set(currentCompositionLocalMap2, ComposeUiNode.SetResolvedCompositionLocals)
                    if (composer2.inserting || composer2.rememberedValue() != currentCompositeKeyHash2) {
                        composer2.updateRememberedValue(currentCompositeKeyHash2)
                        composer2.apply(currentCompositeKeyHash2, ComposeUiNode.SetCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer2).set(materializeModifier2, ComposeUiNode.SetModifier)
                    val modifierFillMaxWidth = empty.fillMaxWidth(1.0f)
                    val vertical = Alignment.CenterVertically
                    // Header row centred vertically: the title, then a weighted spacer that pushes
                    // the close button to the right edge.
                    val rowMeasurePolicy = rowMeasurePolicy(Arrangement.Start, vertical, composer2, 48)
                    val currentCompositeKeyHash3 = composer2.compoundKeyHash
                    val currentCompositionLocalMap3 = composer2.currentCompositionLocalMap
                    val materializeModifier3 = composer2.materializeModifier(modifierFillMaxWidth)
                    composer2.startReusableNode()
                    if (composer2.inserting) {
                        composer2.createNode(constructor2)
                    } else {
                        composer2.useNode()
                    }
                    Updater<ComposeUiNode>(composer2).set(rowMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer2).set(currentCompositionLocalMap3, ComposeUiNode.SetResolvedCompositionLocals)
                    if (composer2.inserting || composer2.rememberedValue() != currentCompositeKeyHash3) {
                        composer2.updateRememberedValue(currentCompositeKeyHash3)
                        composer2.apply(currentCompositeKeyHash3, ComposeUiNode.SetCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer2).set(materializeModifier3, ComposeUiNode.SetModifier)
                    val rowScope = RowScopeInstance
                    // The title comes from st, drawn in white extra-bold headlineMedium.
                    Text(this.st as String, null, Color.White, 0L, FontWeight.ExtraBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer2.consume(LocalTypography).headlineMedium, composer2, 196992, 0, 65498)
                    Spacer(with(rowScope) { empty.weight(1.0f, true) }, composer2)
                    // In this branch scope holds the close callback, not a coroutine scope.
                    PosCloseButton(this.scope as Function0<Unit>, composer2, 0)
                    // Closes the header row before the column's remaining children.
                    composer2.endNode()
                    Text("The note stays visible on the ticket. Tap it later to edit or remove it.", null, Color.LightGray, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 390, 0, 131066)
                    Spacer(empty.height(10.dp), composer2)
                    // In this branch db holds the note text state that the keyboard edits and the
                    // save button checks.
                    val noteState = this.db as MutableState<*>
                    val value = noteState.value as String
                    composer2.startReplaceGroup(903910427)
                    var rememberedValue2 = composer2.rememberedValue()
                    // Remembered with no keys, so the setter built on first composition is kept
                    // for the life of this slot.
                    if (rememberedValue2 === Composer.Empty) {
                        rememberedValue2 = MainActivityKtNotePanelExternalSyntheticLambda0(noteState, 0)
                        composer2.updateRememberedValue(rememberedValue2)
                    }
                    composer2.endReplaceGroup()
                    // The keyboard gets the current note text and the remembered setter as its
                    // String callback.
                    PosTextKeyboard(value, rememberedValue2 as Function1<String, Unit>, 80, composer2, 432)
                    // Weighted spacer that pushes the button row to the bottom of the column.
                    Spacer(with(ColumnScopeInstance) { empty.weight(1.0f, true) }, composer2)
                    val modifierFillMaxWidth2 = empty.fillMaxWidth(1.0f)
                    // Bottom row of equally weighted 64 dp buttons with 8 dp gaps.
                    val rowMeasurePolicy2 = rowMeasurePolicy(Arrangement.spacedBy(8.dp), Alignment.Top, composer2, 6)
                    val currentCompositeKeyHash4 = composer2.compoundKeyHash
                    val currentCompositionLocalMap4 = composer2.currentCompositionLocalMap
                    val materializeModifier4 = composer2.materializeModifier(modifierFillMaxWidth2)
                    composer2.startReusableNode()
                    if (composer2.inserting) {
                        composer2.createNode(constructor2)
                    } else {
                        composer2.useNode()
                    }
                    Updater<ComposeUiNode>(composer2).set(rowMeasurePolicy2, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer2).set(currentCompositionLocalMap4, ComposeUiNode.SetResolvedCompositionLocals)
                    if (composer2.inserting || composer2.rememberedValue() != currentCompositeKeyHash4) {
                        composer2.updateRememberedValue(currentCompositeKeyHash4)
                        composer2.apply(currentCompositeKeyHash4, ComposeUiNode.SetCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer2).set(materializeModifier4, ComposeUiNode.SetModifier)
                    composer2.startReplaceGroup(-1961440557)
                    // The delete button is drawn only when onOpen, here a String, is non-blank.
                    // When it is hidden, save takes the full row width.
                    if (!(this.onOpen as String).isBlank()) {
                        val modifierHeight = with(rowScope) { empty.weight(1.0f, true) }.height(64.dp)
                        val buttonColors = ButtonDefaults.buttonColors(Color(4293082418L), 0L, 0L, 0L, composer2, 14)
                        // In this branch now holds the delete callback.
                        Button(this.now as Function0<Unit>, modifierHeight, false, null, buttonColors, null, null, null, ComposableSingletonsMainActivityKt.lambda_91, composer2, 805306368, 492)
                    }
                    composer2.endReplaceGroup()
                    composer2.startReplaceGroup(-1961434275)
                    // In this branch hostAtDelegate is the save callback taking a String. The
                    // handler is rebuilt when that callback changes and captures it with the note
                    // state.
                    val onSave = this.hostAtDelegate as Function1<String, Unit>
                    val changedInstance8 = composer2.changed(onSave)
                    var rememberedValue4 = composer2.rememberedValue()
                    if (changedInstance8 || rememberedValue4 === Composer.Empty) {
                        rememberedValue4 = TipAdjustKtExternalSyntheticLambda6(4, noteState, onSave)
                        composer2.updateRememberedValue(rememberedValue4)
                    }
                    composer2.endReplaceGroup()
                    val modifierHeight2 = with(rowScope) { empty.weight(1.0f, true) }.height(64.dp)
                    // Save is enabled only when the edited note has non-whitespace text.
                    val not2 = !(noteState.value as String).isBlank()
                    Button(rememberedValue4 as Function0<Unit>, modifierHeight2, not2, null, ButtonDefaults.buttonColors(Color(4279412798L), 0L, 0L, 0L, composer2, 14), null, null, null, ComposableSingletonsMainActivityKt.lambda_92, composer2, 805306368, 488)
                    // Closes the button row first and then the outer column, since nodes must
                    // close innermost first.
                    composer2.endNode()
                    composer2.endNode()
                }
                Unit
            }
            3 -> {
                val composer3 = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer3.skipping) {
                    composer3.skipToGroupEnd()
                } else {
                    // Keyed on the line instance, so a different Line rebuilds the row's tap
                    // handler. The handler also captures the three state holders.
                    val modifierFillMaxWidth2 = empty.fillMaxWidth(1.0f)
                    composer3.startReplaceGroup(1951792921)
                    val line = this.st as Line
                    val changedInstance9 = composer3.changedInstance(line)
                    var rememberedValue5 = composer3.rememberedValue()
                    val scopeState = this.scope as MutableState<*>
                    val nowState = this.now as MutableState<*>
                    val onOpenState = this.onOpen as MutableState<*>
                    if (changedInstance9 || rememberedValue5 === Composer.Empty) {
                        rememberedValue5 = MainActivityKtPosScreen44Lambda1(line, scopeState, onOpenState, nowState, 0)
                        composer3.updateRememberedValue(rememberedValue5)
                    }
                    composer3.endReplaceGroup()
                    val three = 3.dp
                    val four = 4.dp
                    // Makes the whole row clickable, then pads 4 dp horizontally and 3 dp
                    // vertically. Because clickable comes first, the padding is part of the tap
                    // area.
                    val modifierPadding = modifierFillMaxWidth2.clickable(onClick = rememberedValue5 as Function0<Unit>).padding(four, three)
                    val columnMeasurePolicy3 = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer3, 0)
                    val currentCompositeKeyHash4 = composer3.compoundKeyHash
                    val currentCompositionLocalMap4 = composer3.currentCompositionLocalMap
                    val materializeModifier4 = composer3.materializeModifier(modifierPadding)
                    val constructor3 = ComposeUiNode.Constructor
                    composer3.startReusableNode()
                    if (composer3.inserting) {
                        composer3.createNode(constructor3)
                    } else {
                        composer3.useNode()
                    }
                    Updater<ComposeUiNode>(composer3).set(columnMeasurePolicy3, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer3).set(currentCompositionLocalMap4, ComposeUiNode.SetResolvedCompositionLocals)
                    if (composer3.inserting || composer3.rememberedValue() != currentCompositeKeyHash4) {
                        composer3.updateRememberedValue(currentCompositeKeyHash4)
                        composer3.apply(currentCompositeKeyHash4, ComposeUiNode.SetCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer3).set(materializeModifier4, ComposeUiNode.SetModifier)
                    val modifierFillMaxWidth3 = empty.fillMaxWidth(1.0f)
                    // Top row with SpaceBetween: the name text at the left, the price at the
                    // right.
                    val rowMeasurePolicy2 = rowMeasurePolicy(Arrangement.SpaceBetween, Alignment.Top, composer3, 6)
                    val currentCompositeKeyHash5 = composer3.compoundKeyHash
                    val currentCompositionLocalMap5 = composer3.currentCompositionLocalMap
                    val materializeModifier5 = composer3.materializeModifier(modifierFillMaxWidth3)
                    composer3.startReusableNode()
                    if (composer3.inserting) {
                        composer3.createNode(constructor3)
                    } else {
                        composer3.useNode()
                    }
                    Updater<ComposeUiNode>(composer3).set(rowMeasurePolicy2, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer3).set(currentCompositionLocalMap5, ComposeUiNode.SetResolvedCompositionLocals)
                    if (composer3.inserting || composer3.rememberedValue() != currentCompositeKeyHash5) {
                        composer3.updateRememberedValue(currentCompositeKeyHash5)
                        composer3.apply(currentCompositeKeyHash5, ComposeUiNode.SetCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer3).set(materializeModifier5, ComposeUiNode.SetModifier)
                    val list = this.hostAtDelegate as List<*>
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
                    Text(string2 + "   " + (string3 + r10) + line.item.name, null, 0L, 0L, FontWeight.SemiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 196608, 0, 131038)
                    val posDb = this.db as TordetixDb
                    // The price is Pizza.unitShown times Qr.qty(list), shown with a dollar sign
                    // and two decimals.
                    Text(String.format("\$%.2f", Pizza.unitShown(posDb, line) * Qr.qty(list)), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 0, 0, 131070)
                    // Closes the top row so the remaining lines stack below it in the column.
                    composer3.endNode()
                    Qr.LineName(line, composer3, 0)
                    composer3.startReplaceGroup(-132198813)
                    // The discount line is drawn only when CouponShow.item is positive. The amount
                    // comes from CouponShow.itemShown, indented with spaces.
                    if (CouponShow.item(line) > 0.0) {
                        Text(String.format("      DISCOUNT  -\$%.2f", CouponShow.itemShown(posDb, line)), null, Color(4289930782L), 0L, FontWeight.Bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 196992, 0, 131034)
                    }
                    composer3.endReplaceGroup()
                    composer3.startReplaceGroup(-132193632)
                    // Each modifier gets its own transparent, clickable row 21 dp tall, indented
                    // 14 dp. Every entry in mods must be a SelectedModifier, or the cast fails.
                    for (next2 in line.mods) {
                        val selectedModifier = next2 as SelectedModifier
                        val transparent = Color.Transparent
                        val modifierHeight3 = empty.fillMaxWidth(1.0f).padding(start = 14.dp).height(21.dp)
                        composer3.startReplaceGroup(-9992105)
                        // Each modifier row's handler is keyed on the line alone, and it passes 1
                        // where the row handler passes 0.
                        val changedInstance11 = composer3.changedInstance(line)
                        var rememberedValue7 = composer3.rememberedValue()
                        if (changedInstance11 || rememberedValue7 === Composer.Empty) {
                            rememberedValue7 = MainActivityKtPosScreen44Lambda1(line, scopeState, onOpenState, nowState, 1)
                            composer3.updateRememberedValue(rememberedValue7)
                        }
                        composer3.endReplaceGroup()
                        Surface(modifierHeight3.clickable(onClick = rememberedValue7 as Function0<Unit>), null, transparent, 0L, 0.0f, 0.0f, null, rememberComposableLambda(1243991218, true, HandedLayoutKtHandedRow1(2, selectedModifier, posDb), composer3), composer3, 12583296, 122)
                    }
                    composer3.endReplaceGroup()
                    Qr.LineMods(line, composer3, 0)
                    composer3.startReplaceGroup(-132174720)
                    // The note chip appears only for a non-blank note, with 4 dp rounded corners,
                    // an 18 dp left indent and a 3 dp top gap.
                    if (!line.note.isBlank()) {
                        val noteColor = Color(4294963916L)
                        val shape = RoundedCornerShape(four)
                        val modifierFillMaxWidth4 = empty.fillMaxWidth(1.0f).padding(start = 18.dp, top = three)
                        composer3.startReplaceGroup(-132169999)
                        val changedInstance12 = composer3.changedInstance(line)
                        var rememberedValue8 = composer3.rememberedValue()
                        if (changedInstance12 || rememberedValue8 === Composer.Empty) {
                            // Here onOpen and now are cast to String and nullable-Line states, and
                            // the handler is rebuilt when the line instance changes.
                            rememberedValue8 = MainActivityKtPosScreen44Lambda2(line, this.onOpen as MutableState<String>, this.now as MutableState<Line?>)
                            composer3.updateRememberedValue(rememberedValue8)
                        }
                        composer3.endReplaceGroup()
                        Surface(modifierFillMaxWidth4.clickable(onClick = rememberedValue8 as Function0<Unit>), shape, noteColor, 0L, 0.0f, 0.0f, null, rememberComposableLambda(763169541, true, TablesKtSplitItemDialog5(line, 2), composer3), composer3, 12583296, 120)
                    }
                    composer3.endReplaceGroup()
                    // Closes the row's outer column.
                    composer3.endNode()
                }
                Unit
            }
            4 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(1381315991)
                    // The handler is rebuilt when the scope, the database instance or the label
                    // string changes.
                    val changedInstance = composer.changedInstance(this.scope as CoroutineScope) or composer.changedInstance(this.db as TordetixDb)
                    val label = this.st as String
                    val eventId = changedInstance or composer.changed(label)
                    var rememberedValue = composer.rememberedValue()
                    if (eventId || rememberedValue === Composer.Empty) {
                        // Captures the scope, database, label and three state holders. The new
                        // lambda is stored before it is used, so the next composition finds it
                        // cached.
                        val lambda = CheckoutRewardsKtExternalSyntheticLambda3(this.scope as CoroutineScope, this.db as TordetixDb, label, this.onOpen as MutableState<*>, this.now as MutableState<*>, this.hostAtDelegate as MutableState<*>)
                        composer.updateRememberedValue(lambda)
                        rememberedValue = lambda
                    }
                    composer.endReplaceGroup()
                    // A 56 dp tall button whose content is a shared singleton lambda.
                    Button(rememberedValue as Function0<Unit>, empty.height(56.dp), false, null, null, null, null, null, ComposableSingletonsMainActivityKt.lambda_8, composer, 805306416, 508)
                }
                Unit
            }
            else -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(-1688012419)
                    // The handler is rebuilt when the scope, the st string or the db callback
                    // changes.
                    val changedInstance = composer.changedInstance(this.scope as CoroutineScope) or composer.changed(this.st as String) or composer.changed(this.db as Function0<Unit>)
                    var rememberedValue = composer.rememberedValue()
                    if (changedInstance || rememberedValue === Composer.Empty) {
                        // In this branch onOpen is a Boolean busy state, now is the entered text
                        // state, and db is a callback rather than a database.
                        rememberedValue = HostKtExternalSyntheticLambda7(this.scope as CoroutineScope, this.onOpen as MutableState<Boolean>, this.now as MutableState<String>, this.st as String, this.db as Function0<Unit>, this.hostAtDelegate as MutableState<String>, 22)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    composer.endReplaceGroup()
                    // Reads the entered text length to gate the button.
                    val length = ((this.now as MutableState<*>).value as String).length
                    val onOpenState = this.onOpen as MutableState<Boolean>
                    // Enabled only with at least four characters and while onOpen is false: "123"
                    // stays disabled, and "1234" enables unless busy. The label lambda reads the
                    // same busy state.
                    Button(rememberedValue as Function0<Unit>, null, length >= 4 && !(onOpenState.value as Boolean), null, null, null, null, null, rememberComposableLambda(778803632, true, TablesKtBankDialog5Lambda(onOpenState, 19), composer), composer, 805306368, 506)
                }
                Unit
            }
        }
    }
}
