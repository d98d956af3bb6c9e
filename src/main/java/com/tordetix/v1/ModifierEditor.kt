package com.tordetix.v1

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Takes [mod] off the line, keeping its place for the group's next pick. */
fun takeOff(line: Line, seats: MutableMap<Long, Int>, mod: SelectedModifier) {
    val at = line.mods.indexOf(mod)
    if (at >= 0) seats[mod.groupId] = at
    line.mods.remove(mod)
}

/** Takes [mod] off [line] (a tap on a picked modifier in the editor). */
@Suppress("UNUSED_PARAMETER")
fun modifierEditorTakeOff(line: Line, modifiers: Map<*, *>, mod: SelectedModifier) {
    line.mods.remove(mod)
}

/** Puts [mod] on the line at [pos], or last when [pos] is not a place on it. */
fun modifierEditorPutAt(line: Line, db: TordetixDb, seats: Map<Long, *>, pos: Int, mod: SelectedModifier) {
    if (pos in 0..line.mods.size) line.mods.add(pos, mod) else line.mods.add(mod)
}

/** [modifierEditorPutAt] under the name [ToGoPanelLambda7] calls it by. */
@Suppress("UNCHECKED_CAST")
fun `ModifierEditor$putAt`(line: Line, db: TordetixDb, seats: Map<*, *>, pos: Int, mod: SelectedModifier) =
    modifierEditorPutAt(line, db, seats as Map<Long, *>, pos, mod)

/** How many picks the line holds in group [groupId]; a NO is not a pick. */
fun modifierEditorCountFor(groupId: Long, line: Line, db: TordetixDb, counts: HashMap<Long, Int>): Int =
    line.mods.count { it.groupId == groupId && it.action != "NO" }.also { counts[groupId] = it }

/** A pizza's modifiers ([Pizza.item]) in [PizzaOrderComparator]'s order (size, crust, whole pie, LEFT,
 *  RIGHT) at [Pizza.priced]'s prices; its size rows are priced against the item's own price. */
fun pizzaPriced(db: TordetixDb, line: Line) {
    val item = Pizza.item(db, line.item.id) ?: return
    val t = Pizza.Table(Pizza.config(db)!!, item)
    val p = Pizza.priced(t, line.item.price, line.mods.sortedWith(PizzaOrderComparator(t.sizeGroup, t.crustGroup)))
    if (p != line.mods) { line.mods.clear(); line.mods.addAll(p) }
}

/**
 * The modifier editor of [line]: each modifier group its item has (only [forcedGroup] when one is
 * given), with its options and the actions each allows; a tap runs the group's pick rules
 * ([ModifierSelectAction]). DONE ([onDone]) keeps the line as it is, DELETE ([onDelete]) takes it off
 * the ticket, CANCEL ([onCancel]) puts back what it held before.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ModifierEditor(
    db: TordetixDb, line: Line, mode: String, forcedGroup: Long?, onDone: () -> Unit, onDelete: () -> Unit, onCancel: () -> Unit,
    compact: Boolean = false,
) {
    val assigned = remember(line.item.id, forcedGroup) {
        db.groupAssignments(line.item.id).filter { forcedGroup == null || it.group.id == forcedGroup }
    }
    // The MEAL groups (a meal's side, then its drink) are picked in steps in the meal dialog.
    val visible = remember(assigned) { assigned.filter { it.mode != "MEAL" } }
    val mealGroups = remember(assigned) { assigned.filter { it.mode == "MEAL" } }
    val mealChoice = remember(line) { mutableStateOf<String?>(if (line.mods.any { it.displayMode == "MEAL" }) "YES" else "") }
    val mealStep = remember(line) { mutableStateOf<Int?>(null) }
    val showMealDialog = remember(line) { mutableStateOf(false) }
    val mealLine = remember(line) { mutableStateOf<Line?>(null) }
    val optsMemo = remember(line) { HashMap<Triple<Long, Double?, String>, List<TordetixDb.ModifierOptionRow>>() }
    val holes = remember(line) { HashMap<Long, List<String>>() }
    // A pizza ([Pizza.item]) is priced again after each pick.
    LaunchedEffect(line.mods.toList()) { pizzaPriced(db, line) }
    LaunchedEffect(line.id, Suggest.mealFor) { ModifierEditorMealEffect(line, mealGroups, mode, mealChoice, mealStep, showMealDialog)(this) }
    if (showMealDialog.value) Dialog({ showMealDialog.value = false }, DialogProperties(usePlatformDefaultWidth = false)) {
        ModifierEditorContent(Look.navy, db, line, mealGroups, mealLine, showMealDialog, compact, Look.blue, optsMemo, Look.green, holes)
    }
    // The meal is on once each of its groups has a pick.
    if (!showMealDialog.value && mealGroups.isNotEmpty() && mealGroups.all { a -> line.mods.any { it.groupId == a.group.id } }) mealChoice.value = "YES"
    // A group shown only when a parent option is on the line ([ShowWhen]) is hidden, and its picks go, while that option is off.
    val hidden = ShowWhen.hidden(db, line, assigned)
    LaunchedEffect(hidden) { ModifierEditorRemoveEffect(hidden, line)(this) }
    val options = remember(visible) { visible.associate { it.group.id to db.modifierOptions(it.group.id) } }
    val seats = remember(line) { mutableMapOf<Long, Int>() }
    val counts = remember(line) { HashMap<Long, Int>() }
    val activeId = remember(line) { mutableStateOf(visible.firstOrNull()?.group?.id) }
    // The group a required-pick check asks for ([RequiredPicks.open]) is made the active one.
    LaunchedEffect(RequiredPicks.open) { syncActiveGroup(visible, activeId) }
    // The store's +/- style ([PlusMinus]): one card per option, + and − instead of the action buttons.
    val plusMinus = PlusMinus.on(db)
    val oneScreen = plusMinus && OneScreen.on(db)
    DisposableEffect(oneScreen) { SetActsAndBig(oneScreen, oneScreen)(this) }
    val ops = remember(line) {
        KdsHub.Req({ gid -> modifierEditorCountFor(gid, line, db, counts) }, { gid -> seats.remove(gid) },
            { at, mod -> modifierEditorPutAt(line, db, seats, at, mod) }, { mod -> takeOff(line, seats, mod) })
    }
    // +/- style: a show-when group that has just come with its option opens in the show-when popup (the first
    // commit's popNewlyShown, ShowWhen.Popup) until its Done.
    val kids = remember(assigned) { ShowWhen.kids(db, assigned) } - hidden
    val shownKids = remember(line) { mutableStateOf(kids) }
    LaunchedEffect(kids) { if (plusMinus) popNewlyShown(kids, shownKids) }
    assigned.firstOrNull { plusMinus && it.group.id == ShowWhen.pop }?.let { a ->
        val opts = options[a.group.id].orEmpty()
        ShowWhen.Popup(db, line, a, opts, opts.filter { it.defaultSelected }.map { it.id }.toSet(), ops)
    }
    Column(Modifier.fillMaxSize().padding(8.dp)) {
        Text(line.item.name.uppercase(), color = Look.ink, fontSize = 22.sp, fontWeight = FontWeight.ExtraBold)
        if (mealGroups.isNotEmpty()) Row(Modifier.fillMaxWidth().padding(vertical = 6.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Button({ mealStep.value = 0; showMealDialog.value = true }, Modifier.weight(1f).height(72.dp),
                colors = ButtonDefaults.buttonColors(containerColor = if (mealChoice.value == "YES") Look.green else Look.orange)) {
                DriverPairContent(mealChoice, 18).invoke(this)
            }
            if (mealChoice.value == "YES") OutlinedButton(
                remember(line) { LineModifierAction(mealChoice as MutableState<String>, line, showMealDialog as MutableState<Boolean?>) },
                Modifier.height(72.dp),
            ) { MainActivityButtonLabel(6).invoke(this) }
        }
        if (plusMinus) PlusMinusActsContent(OneScreen.big, false)()
        Column(Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            for (a in visible) {
                if (a.group.id in hidden) continue
                val g = a.group
                val picked = modifierEditorCountFor(g.id, line, db, counts)
                Text(
                    g.name.uppercase() + "  " + (if (g.max == 1) "pick 1" else "up to ${g.max}") + (if (g.required) " • required" else "") +
                        if (picked > 0) "  ($picked)" else "",
                    Modifier.padding(top = 8.dp), color = if (activeId.value == g.id) Look.blue else Look.ink, fontWeight = FontWeight.ExtraBold,
                )
                // Read once per group, not per option card: the store's extra/double or half & half set-up ([MoreMeat]).
                val moreMeat = plusMinus && MoreMeat.on(db, g)
                if (moreMeat && MoreMeat.cfg(db, g.id)?.half == true)
                    MoreMeatHalf(db, line, a, TextUnit.Unspecified, ops, Modifier.fillMaxWidth().height(64.dp))
                if (plusMinus) for (row in options[g.id].orEmpty().chunked(if (compact) 3 else 5)) Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    for (o in row) {
                        val out = SoldOut.optionOut(o.id)
                        // A single-choice group the store gave extra/double or half & half ([MoreMeat]) shows the first commit's [MoreMeatChoice] cards.
                        if (moreMeat) MoreMeatChoice(db, line, a, o, Color(0xFF344B63), out, 80.dp, TextUnit.Unspecified, ops, Modifier.weight(1f).height(80.dp), false)
                        else if (OneScreen.big) PlusMinusBigContent(100.dp, Color(0xFF344B63), TextUnit.Unspecified, Modifier.weight(1f).height(100.dp), ops, line, a, o, db, o.defaultSelected, out)()
                        else PlusMinusChoiceContent(db, line, a, o, o.defaultSelected, Color(0xFF344B63), out, 80.dp, TextUnit.Unspecified, false, ops, Modifier.weight(1f).height(80.dp), false)()
                    }
                    repeat((if (compact) 3 else 5) - row.size) { Spacer(Modifier.weight(1f)) }
                }
                else for (o in options[g.id].orEmpty()) Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text(o.name + if (o.price > 0) "  +$%.2f".format(o.price) else "", Modifier.width(if (compact) 130.dp else 220.dp), color = Look.ink, fontSize = 17.sp)
                    val existing = line.mods.firstOrNull { it.groupId == g.id && it.optionId == o.id }
                    for (action in o.actions.split(",").map { it.trim() }.filter { it.isNotEmpty() }) {
                        val on = existing?.action == action || (existing?.action == "PICK" && action == "ADD")
                        Button(
                            ModifierSelectAction(
                                false, ModReplace.slot, db, o, action, mode == "STANDARD", line, g, existing, o.defaultSelected, a,
                                action == "ADD", seats, visible, counts, activeId,
                            ),
                            Modifier.height(52.dp), shape = RoundedCornerShape(8.dp), contentPadding = PaddingValues(horizontal = 12.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = if (on) Look.green else Color(0xFF344B63), contentColor = Color.White),
                            border = if (on) BorderStroke(2.dp, Color.White) else null,
                        ) { Text(action, fontWeight = FontWeight.ExtraBold) }
                    }
                }
            }
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Button(onCancel, Modifier.weight(1f).height(56.dp)) { Text("CANCEL") }
            Button(onDelete, Modifier.weight(1f).height(56.dp), colors = ButtonDefaults.buttonColors(containerColor = Look.red)) { Text("DELETE") }
            Button(onDone, Modifier.weight(1f).height(56.dp), colors = ButtonDefaults.buttonColors(containerColor = Look.green)) { Text("DONE") }
        }
    }
}
