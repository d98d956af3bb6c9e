/*
 * Implements plus/minus picking of modifiers on an order line: the − and + handlers edit
 * line.mods, a chip row sets a pending action, and two card composables draw each option and send
 * taps back into the handlers. Pending state lives in PlusMinus.act and ModReplace.slot, and a
 * press that completes clears both. Inserting and taking back picks goes through callbacks carried
 * in a KdsHub.Req and cast to function types: method counts a group's picks, body gives an insert
 * index for a group, pathQuery inserts at an index, and headers is handed a pick to undo or step
 * down. The handlers finish by repricing the group, so free picks follow list order.
 */
package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** + / - ordering. - replaces before subtracting. */
object PlusMinus {
    /**
     * Pending action picked from the chip row (one of OTHER), or null. As Compose state, setting
     * it redraws the chips and cards. minus, plus and a completed replaceWith reset it to null
     * once they consume it.
     */
    var act by mutableStateOf<String?>(null)
    /**
     * Actions that change an option rather than add more of it. minus, and plus without a pending
     * act, hand an existing one of these to headers before doing anything else. The cards show
     * only the first one found.
     */
    val OTHER = listOf("LIGHT", "ON SIDE", "SUB")
    /**
     * Actions that cost money. reprice counts only these toward the group's freeCount, so NO,
     * LIGHT and ON SIDE never use up a free slot.
     */
    val CHARGED = listOf("ADD", "EXTRA", "SUB")

    /**
     * All picks on the line for one option within one group, in line order. The handlers take the
     * first or last entry of this list, so list order decides which pick is stepped down.
     */
    fun mine(line: Line, gid: Long, oid: Long) =
        line.mods.filter { it.groupId == gid && it.optionId == oid }

    /**
     * Handles − for one option. A live replace slot in this group takes the press first; otherwise
     * act is cleared and the option steps down in a fixed order: an OTHER action, then the newest
     * EXTRA, then the newest ADD. The pick chosen goes to headers. Only when none exist and
     * changing is set does it insert a NO, and never a second one. Example: with ADD, EXTRA, EXTRA
     * on the option, the last EXTRA is handed over. A null db skips replace mode.
     */
    @Suppress("UNCHECKED_CAST")
    fun minus(ops: KdsHub.Req, line: Line, a: TordetixDb.ItemGroupAssignment, o: TordetixDb.ModifierOptionRow,
              db: TordetixDb?, changing: Boolean) {
        if (db != null && replaceWith(db, line, a, o, changing, false)) return
        act = null
        val g = a.group
        val oid = o.id
        val gid = g.id
        val mine = mine(line, gid, oid)
        val kotlinx = ops.headers as (SelectedModifier) -> Unit
        var sub = mine.firstOrNull { it.action in OTHER }
        // - on a previous charged pick steps that pick down, not a fresh NO above it.
        if (sub == null) sub = mine.lastOrNull { it.action == "EXTRA" }
        if (sub == null) sub = mine.lastOrNull { it.action == "ADD" }
        if (sub != null) kotlinx(sub)
        else if (changing) {
            if (mine.none { it.action == "NO" }) {
                // The NO goes at the group's insert index from body, and null becomes -1. It
                // carries the option price as base but 0.0 as charged price; NO is not in CHARGED,
                // so reprice never changes it.
                val at = (ops.body as (Long) -> Int?)(gid) ?: -1
                (ops.pathQuery as (Int, SelectedModifier) -> Unit)(
                    at,
                    SelectedModifier(o.id, g.id, g.name, o.name, "NO", o.price, 0.0, a.mode)
                )
            }
        }
        // Repricing after every change keeps the first freeCount charged picks free even when an
        // earlier one was stepped down.
        reprice(line, g)
    }

    /**
     * Handles + for one option in three modes. With a replace slot in this group, replaceWith
     * takes the press. With a pending act, an existing pick of that action is handed back to
     * headers as an undo. Otherwise a new pick is made: a SUB goes under an uncovered NO, and any
     * other action takes the place of the option's non-SUB picks. Without act, NO-groups
     * (changing) first clear an OTHER or a NO and then stack EXTRA, while other groups add an ADD
     * within the group max.
     */
    @Suppress("UNCHECKED_CAST")
    fun plus(changing: Boolean, line: Line, a: TordetixDb.ItemGroupAssignment, o: TordetixDb.ModifierOptionRow,
             resizable: Boolean, ops: KdsHub.Req, db: TordetixDb) {
        if (replaceWith(db, line, a, o, changing, true)) return
        // Local snapshot of the pending act. this.act is cleared below, while this copy still
        // chooses the branch.
        val act = this.act
        val g = a.group
        val oid = o.id
        val mods = line.mods
        val max = g.max
        val gid = g.id
        // The four Req callbacks as used in this method: method counts the group's picks, body
        // gives an insert index or null, pathQuery inserts at an index, and headers takes back a
        // pick.
        val gcount = ops.method as (Long) -> Int
        val add = ops.body as (Long) -> Int?
        val add1 = ops.pathQuery as (Int, SelectedModifier) -> Unit
        val kotlinx = ops.headers as (SelectedModifier) -> Unit
        if (act != null) {
            val mine = mine(line, gid, oid)
            // Same pick again: repeated-press undo.
            val undo = mine.firstOrNull { it.action == act }
            if (undo != null) kotlinx(undo)
            else {
                val n = mk(db, o, a, act)
                if (n != null) {
                    // A SUB goes right after the group's last NO that has no SUB under it yet.
                    if (act == "SUB") {
                        // Example: with group mods [NO a, SUB a1, NO b], index 2 (NO b) is chosen
                        // and the SUB is inserted at 3. With no uncovered NO, q is null and -1 is
                        // passed.
                        val q = mods.indices.lastOrNull { val y = mods[it]
                            y.groupId == gid && y.action == "NO" &&
                                !(mods.getOrNull(it + 1)?.let { next -> next.groupId == gid && next.action == "SUB" } ?: false)
                        }
                        add1(q?.plus(1) ?: -1, n)
                    } else {
                        // The option's non-SUB picks are removed by identity so the new action
                        // replaces them at the first one's position. o0 stays -1 when the option
                        // had none.
                        val rm = mine.filter { it.action != "SUB" }
                        val into = rm.firstOrNull()
                        var o0 = -1
                        if (into != null) o0 = mods.indexOfFirst { it === into }
                        for (g in rm) mods.removeAll { it === g }
                        // Swapping out an ADD of this option does not count against the cap.
                        val tiered = rm.any { it.action == "ADD" }
                        // The cap is checked after removal. A max of 1 is exempt. Example: max 3,
                        // method reports 3, and no ADD of this option was swapped out: act clears,
                        // the group is repriced and nothing is inserted.
                        if (!changing && !tiered && gcount(gid) >= max && max != 1) { this.act = null; reprice(line, g); return }
                        // Reuses the removed pick's index, capped at the list size because removal
                        // may have shortened the list. Otherwise it uses the group's insert index,
                        // or -1.
                        val at = when { o0 >= 0 -> o0.coerceAtMost(mods.size); else -> add(gid) ?: -1 }
                        add1(at, n)
                    }
                }
            }
            this.act = null
            reprice(line, g)
            return
        }
        val mine = mine(line, gid, oid)
        val sub = mine.firstOrNull { it.action in OTHER }
        // In a NO-group, + first clears an OTHER action, then a NO. Only when neither is present
        // does it add or stack EXTRA.
        if (changing) {
            val neg = mine.firstOrNull { it.action == "NO" }
            if (sub != null)
                kotlinx(sub)
            else if (neg != null) {
                kotlinx(neg)
            } else if (mine.any { it.action == "EXTRA" }) {
                // Stacking needs resizable and stops at five EXTRAs. Each new EXTRA goes right
                // after the newest one, so they stay together. Example: with two EXTRAs, a third
                // is inserted after the second.
                if (resizable) {
                    val extras = mine.count { it.action == "EXTRA" }
                    if (extras < 5) {
                        val ption = mk(db, o, a, "EXTRA")
                        if (ption != null) {
                            val extra = mine.last { it.action == "EXTRA" }
                            val sub3 = mods.indexOfFirst { it === extra }
                            add1(sub3 + 1, ption)
                        }
                    }
                }
            } else {
                val extra = mk(db, o, a, "EXTRA")
                if (extra != null) {
                    add1(add(gid) ?: -1, extra)
                }
            }
        } else {
            // Outside NO-groups, + means ADD. An OTHER pick is handed back first. The next check
            // is not an else of that one, so a max-1 group that already holds an ADD of this
            // option also hands back that ADD, which makes + toggle it.
            val sub3 = mine.filter { it.action == "ADD" }
            if (sub != null)
                kotlinx(sub)
            if (max == 1 && sub3.isNotEmpty())
                kotlinx(sub3.last())
            else if (max == 1 || gcount(gid) < max) {
                val ption = mk(db, o, a, "ADD")
                if (ption != null) {
                    var at = -1
                    if (max == 1)
                        // In a single-choice group the new ADD is inserted at the group's first
                        // non-NO pick, and the group's NOs are dropped.
                        at = mods.indexOfFirst { it.groupId == gid && it.action != "NO" }
                    if (max == 1)
                        mods.removeAll { it.groupId == gid && it.action == "NO" }
                    if (at < 0) at = add(gid) ?: -1
                    // No insert point: place right after this option's newest ADD.
                    if (at < 0 && sub3.isNotEmpty()) at = (mods.indexOfFirst { q ->
                        q === sub3.last()
                    } + 1)
                    add1(at, ption)
                }
            }
        }
        // Every path that reaches this point reprices, including presses that changed nothing.
        reprice(line, g)
    }

    /** − as the cards call it: [changing] is the card's allowNo (a NO-group). */
    fun minus(db: TordetixDb, line: Line, a: TordetixDb.ItemGroupAssignment, o: TordetixDb.ModifierOptionRow,
              changing: Boolean, ops: KdsHub.Req) = minus(ops, line, a, o, db, changing)

    /** + as the cards call it; EXTRA stacks only where [resizable]. */
    fun plus(db: TordetixDb, line: Line, a: TordetixDb.ItemGroupAssignment, o: TordetixDb.ModifierOptionRow,
             changing: Boolean, ops: KdsHub.Req, resizable: Boolean = false) = plus(changing, line, a, o, resizable, ops, db)

    /** Puts the pick into the slot chosen for replacing, when that slot belongs to this group. */
    fun replaceWith(db: TordetixDb, line: Line, a: TordetixDb.ItemGroupAssignment, o: TordetixDb.ModifierOptionRow,
                    changing: Boolean, hasAction: Boolean): Boolean {
        // Only a slot still present on this line and in this group counts. Returning false lets
        // the normal − or + handler run.
        val old = replaceSlot(line, a.group.id) ?: return false
        // The action comes from act first. Otherwise + gives EXTRA in a NO-group and ADD
        // elsewhere, and − gives NO in a NO-group. A − in any other group returns false, so minus
        // falls back to stepping down. Example: changing true, act null, + gives EXTRA.
        val action = act ?: if (hasAction) {
            if (changing) "EXTRA" else "ADD"
        } else if (changing) "NO" else return false
        // Same pick again: leave replace mode without changes.
        if (old.optionId == o.id && old.action == action) { ModReplace.slot = null; act = null; return true }
        val g = a.group
        // A NO is built directly with 0.0 charged. Other actions go through mk, and when mk yields
        // null the press ends with the slot and act still set.
        val n = if (action == "NO") SelectedModifier(
            o.id,
            g.id,
            g.name,
            o.name,
            "NO",
            o.price,
            0.0,
            a.mode
        ) else mk(db, o, a, action) ?: return true
        val slot = line.mods
        // The old pick is found by identity, not equality, so an equal pick elsewhere on the line
        // is not the one replaced. replaceSlot already ensured it is present.
        val idx = slot.indexOfFirst { it === old }
        slot[idx] = n
        // Other picks of this option that clash with the new one go.
        slot.removeAll {
            it !== n && it.groupId == g.id && it.optionId == o.id &&
                (it.action == "NO" || action == "NO" || OTHER.contains(it.action))
        }
        // Clearing the slot and act ends replace mode.
        ModReplace.slot = null
        act = null
        reprice(line, g)
        return true
    }

    /**
     * Returns ModReplace.slot only while it belongs to group gid and that exact object is still in
     * line.mods. A slot from another line, or one whose pick was removed, is ignored.
     */
    fun replaceSlot(line: Line, gid: Long): SelectedModifier? {
        val slot = ModReplace.slot
        return if (slot != null && slot.groupId == gid && line.mods.any { it === slot }) slot else null
    }

    /**
     * Builds a pick from the database's effective action for this option. A disabled result gives
     * null, which callers treat as no change. priceCents becomes dollars for both base and charged
     * price, e.g. 150 → 1.5, and reprice may later set the charged price to zero.
     */
    fun mk(db: TordetixDb, button: TordetixDb.ModifierOptionRow, assignment: TordetixDb.ItemGroupAssignment,
           action: String): SelectedModifier? {
        val resolved = db.effectiveModifierAction(button, action)
        if (!resolved.enabled)
            return null
        val g = assignment.group
        val price = resolved.priceCents / 100.0
        return SelectedModifier(button.id, g.id, g.name, button.name, action, price, price, assignment.mode)
    }

    /**
     * True when store_choice_style, defaulting to TABS, reads PLUSMINUS in any letter case.
     */
    fun on(db: TordetixDb): Boolean =
        db.setting("store_choice_style", "TABS").uppercase() == "PLUSMINUS"

    /** The group's first freeCount charged picks cost nothing; the rest pay their base price. */
    fun reprice(line: Line, g: TordetixDb.ModifierGroupRow) {
        // Walks the line in order, so the earliest charged picks of the group get the free slots.
        // Example: freeCount 2 and three ADDs at 1.00 give 0.00, 0.00, 1.00. Only entries whose
        // price differs are copied back.
        var counted = 0
        val mods2 = line.mods
        for (m in mods2.indices) {
            val mod = mods2[m]
            if (mod.groupId == g.id && mod.action in CHARGED) {
                val basePrice = if (counted++ < g.freeCount) 0.0 else mod.basePrice
                if (basePrice != mod.chargedPrice)
                    mods2[m] = mod.copy(chargedPrice = basePrice)
            }
        }
    }
}

/** Act chip selector: one chip per PlusMinus.OTHER action, followed by a hint caption. */
@Composable
fun PlusMinusActs(big: Boolean, rich: Boolean = false) {
    // One chip per OTHER action. Tapping the selected chip clears act and tapping any other sets
    // it, so at most one chip is active. big changes only the chip height, 48dp versus 46dp.
    Row(Modifier.fillMaxWidth(), Arrangement.spacedBy(6.dp), Alignment.CenterVertically) {
        PlusMinus.OTHER.forEach { t ->
            val sel = PlusMinus.act == t
            Box(Modifier
                .height(if (big) 48.dp else 46.dp).clip(RoundedCornerShape(8.dp))
                .background(if (sel) pmOrange else Color(0xFF394149))
                .border(2.dp, if (sel) pmOrange else Color(0xFF59606A), RoundedCornerShape(8.dp))
                .clickable { PlusMinus.act = if (sel) null else t }
                .padding(horizontal = 16.dp), Alignment.Center) {
                Qr.BiText(t, FontWeight.ExtraBold, color = if (sel) Color(0xFF1D2430) else Color.White, bn = 10.sp)
            }
        }
        // The caption follows act first, then OneScreen.big, then rich.
        val caption = when {
            PlusMinus.act != null -> "Now tap the choice"
            OneScreen.big -> "− = less / NO     + = more"
            rich -> "Tap = add / NO    hold = less / EXTRA"
            else -> "Tap = +   the black − = less"
        }
        Text(caption, Modifier.padding(start = 6.dp), color = Color(0xFFB8C4CF), fontSize = 13.sp)
    }
}
/**
 * Card colors. pmSolidGreen washes a card with picks, pmSolidRed one with a NO, pmOrange marks an
 * OTHER action and pmYellow rings the replace slot.
 */
private val pmGreen = Color(0xFF12A83E)
private val pmBlue = Color(0xFF1685F8)
private val pmRed = Color(0xFFE5484D)
val pmOrange = Color(0xFFF2A33A)
val pmYellow = Color(0xFFFFD400)
val pmSolidGreen = Color(0xFF12A83E)
val pmSolidRed = Color(0xFFB3261E)

/** Big modifier card: option name on top, a − / status / + strip underneath. */
@Composable
fun PlusMinusBig(db: TordetixDb, line: Line, g: TordetixDb.ItemGroupAssignment, o: TordetixDb.ModifierOptionRow, allowNo: Boolean, bg: Color, soldOut: Boolean, cardHeight: Dp, nameSize: TextUnit, req: KdsHub.Req, modifier: Modifier) {
    val grp = g.group
    val mine = line.mods.filter { it.groupId == grp.id && it.optionId == o.id }
    // A NO only counts in a NO-group (allowNo).
    val anyNo = allowNo && mine.any { it.action == "NO" }
    val other = mine.firstOrNull { it.action in PlusMinus.OTHER }
    val extras = mine.filter { it.action == "EXTRA" }
    val adds = mine.filter { it.action == "ADD" }
    val pickedActs = PlusMinus.act
    // anyAdd covers any OTHER, EXTRA or ADD pick. It drives the check mark, the green wash and
    // canMinus.
    val anyAdd = other != null || extras.isNotEmpty() || adds.isNotEmpty()
    // Plus is capped: 5 extras in NO-groups, 6 adds and the group max elsewhere.
    val canPlus = !soldOut && if (pickedActs != null) true
        else if (allowNo) anyNo || other != null || extras.size < 5
        else if (other != null) true
        else if (adds.size >= 6) false else grp.max == 1 || req.method(grp.id) < grp.max
    // − is live when the option has any positive pick, or when a NO-group option has no NO yet. +
    // is always live while an act is pending, and in NO-groups a NO or OTHER pick keeps it live so
    // + can clear them. Sold out disables both sides.
    val canMinus = !soldOut && (anyAdd || (allowNo && !anyNo))
    // Price sums every stored mod of this option except NO.
    val chargedPrice = mine.filter { it.action != "NO" }.sumOf { it.chargedPrice }
    // Prices pass through CardFees.cardPrice before display. An empty tag is shown when the sum is
    // zero.
    val priceTag = if (chargedPrice > 0) "+$%.2f".format(CardFees.cardPrice(db, chargedPrice)) else ""

    // Without a pending act, the idle card previews the EXTRA price in NO-groups and the ADD price
    // elsewhere.
    val act = pickedActs ?: if (allowNo) "EXTRA" else "ADD"
    val eo = db.effectiveModifierAction(o, act)
    val lineMark: String
    val sub: String
    // Status precedence: sold out, OTHER, NO, EXTRA count, ADD count, then the idle states.
    // Example: three EXTRAs show x3 with the summed price, and one ADD at no charge shows ADD /
    // FREE.
    if (soldOut) { lineMark = "86"; sub = "SOLD OUT" }
    else if (other != null) { lineMark = other.action; sub = priceTag }
    else if (anyNo) { lineMark = "NO"; sub = "" }
    else if (extras.isNotEmpty()) { lineMark = if (extras.size == 1) "EXTRA" else "x${extras.size}"; sub = priceTag }
    else if (adds.isNotEmpty()) { lineMark = if (adds.size == 1) "ADD" else "x${adds.size}"; sub = priceTag.ifEmpty { "FREE" } }
    else if (allowNo) { lineMark = "✓"; sub = pickedActs ?: "" }
    else if (!eo.enabled) { lineMark = ""; sub = "NOT AVAILABLE" }
    else { lineMark = pickedActs ?: ""; sub = if (eo.priceCents > 0) "+$%.2f".format(CardFees.cardPrice(db, eo.priceCents / 100.0)) else "" }
    val repl = PlusMinus.replaceSlot(line, grp.id)
    // isRep marks the option whose pick is the current replace slot. It gets a yellow ring 5dp
    // wide instead of 3dp.
    val isRep = repl != null && repl.optionId == o.id
    val wash = when {
        soldOut -> Color(0xFF4A505B)
        anyNo -> pmSolidRed
        anyAdd -> pmSolidGreen
        !allowNo -> bg
        else -> Color(0xFF76BDEB)
    }
    val titleTint = if (allowNo && !anyNo && !anyAdd) Color(0xFF12385A) else Color.White
    val ring = when {
        isRep -> pmYellow
        other != null -> pmOrange
        anyNo -> Color(0xFFFFB4AB)
        !anyAdd -> Color.Transparent
        else -> Color(0xFFB9FFCF)
    }
    val markTint = if (other != null) pmOrange else titleTint
    val nameFont = if (nameSize == TextUnit.Unspecified) 18.sp else nameSize
    val rr = RoundedCornerShape(12.dp)
    // The whole card and the + region both call plusTap. The + region does not check canPlus
    // itself; canPlus is passed in instead.
    val plusTap = PlusMinusCallback(canPlus, db, line, g, o, allowNo, req)
    Box(modifier.clip(rr).background(wash)
        .border(BorderStroke(if (isRep) 5.dp else 3.dp, ring), rr)
        .clickable(enabled = !soldOut) { plusTap() }) {
        Column(Modifier.fillMaxSize()) {
            Column(Modifier.weight(1f).fillMaxWidth().padding(start = 4.dp, top = 4.dp, end = 4.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                Offers.FitText((if (anyAdd) "✓ " else "") + o.name, nameFont, color = titleTint, maxLines = 2, decoration = if (anyNo) TextDecoration.LineThrough else null)
                Qr.Under("", 11.sp, under = Words.option(o.id), textAlign = TextAlign.Center)
            }
            // The strip is 55% of the card, at least 48dp, at most the card minus 22dp.
            Row(Modifier.fillMaxWidth().height((cardHeight * 0.55f).coerceAtLeast(48.dp).coerceAtMost(cardHeight - 22.dp)), verticalAlignment = Alignment.CenterVertically) {
                // The − region calls minus only when canMinus is true, and its bar fades to 30%
                // alpha otherwise.
                Box(Modifier.weight(1f).fillMaxSize().clickable { if (canMinus) PlusMinus.minus(db, line, g, o, allowNo, req) }, Alignment.Center) {
                    Box(Modifier.size(16.dp, 4.dp).background((if (anyNo) Color.White else titleTint).copy(alpha = if (canMinus) 1f else 0.3f)))
                }
                Column(Modifier.weight(1.1f), horizontalAlignment = Alignment.CenterHorizontally) {
                    if (lineMark.isNotEmpty()) {
                        // ADD gets 15sp. EXTRA and ON SIDE are longer than four characters, so
                        // they drop to 13sp.
                        val markSize = if (lineMark == "✓") 24.sp else if (lineMark == "NO") 19.sp else if (lineMark.length <= 4) 15.sp else 13.sp
                        Text(lineMark, color = markTint, fontSize = markSize, fontWeight = FontWeight.ExtraBold, textAlign = TextAlign.Center, lineHeight = 17.sp, softWrap = false, maxLines = 1)
                    }
                    if (sub.isNotEmpty()) {
                        Text(sub, color = titleTint, fontSize = 12.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, lineHeight = 14.sp, maxLines = 1)
                    }
                }
                Box(Modifier.weight(1f).fillMaxSize().clickable { plusTap() }, Alignment.Center) {
                    val dot = (if (anyNo) Color.White else titleTint).copy(alpha = if (canPlus) 1f else 0.3f)
                    Box(Modifier.size(16.dp, 4.dp).background(dot))
                    Box(Modifier.size(4.dp, 16.dp).background(dot))
                }
            }
        }
    }
}

/** Generic choice tile: tap adds; a bottom strip carries − / + when not in rich mode. In rich mode a long press does the opposite action. */
@Composable
fun PlusMinusChoice(db: TordetixDb, line: Line, g: TordetixDb.ItemGroupAssignment, o: TordetixDb.ModifierOptionRow, allowNo: Boolean, bg: Color, soldOut: Boolean, cardHeight: Dp, nameSize: TextUnit, replaceMode: Boolean, req: KdsHub.Req, modifier: Modifier, rich: Boolean) {
    val grp = g.group
    val mine = line.mods.filter { it.groupId == grp.id && it.optionId == o.id }
    val anyNo = allowNo && mine.any { it.action == "NO" }
    val other = mine.firstOrNull { it.action in PlusMinus.OTHER }
    // Only the first EXTRA is kept. This card labels EXTRA with the summed price rather than a
    // count.
    val extra = mine.firstOrNull { it.action == "EXTRA" }
    val adds = mine.filter { it.action == "ADD" }
    val pickedActsC = PlusMinus.act
    val eo = db.effectiveModifierAction(o, pickedActsC ?: if (allowNo) "EXTRA" else "ADD")
    val addy = other != null || extra != null || adds.isNotEmpty()
    val repl = PlusMinus.replaceSlot(line, grp.id)
    val isRep = repl != null && repl.optionId == o.id
    val ring = when {
        isRep -> pmYellow
        other != null -> pmOrange
        anyNo -> Color(0xFFFFB4AB)
        addy -> Color(0xFFB9FFCF)
        !allowNo -> Color(0xFF6985A2)
        else -> Color(0xFFBEEAFF)
    }
    val wash = when {
        soldOut -> Color(0xFF4A505B)
        anyNo -> pmSolidRed
        addy -> pmSolidGreen
        !allowNo -> bg
        else -> Color(0xFF76BDEB)
    }
    val titleTint = if (allowNo && !anyNo && !addy) Color(0xFF12385A) else Color.White
    // − shows for an OTHER pick only outside NO-groups. Otherwise it shows whenever there is an
    // EXTRA or ADD, or for a NO-group option without a NO.
    val showMinus = !soldOut && (if (other != null) !allowNo else extra != null || adds.isNotEmpty() || (allowNo && !anyNo))
    // + shows only to undo something in a NO-group: a NO, or an OTHER pick.
    val showPlus = !soldOut && (anyNo || (allowNo && other != null))
    val chargedPrice = mine.filter { it.action != "NO" }.sumOf { it.chargedPrice }
    // An OTHER pick shows its own price only, while EXTRA and ADD show the sum over all non-NO
    // picks. In the idle enabled case outside NO-groups, a free option shows $0.00 unless an act
    // is pending.
    val status = when {
        soldOut -> "86 SOLD OUT"
        other != null -> other.action + if (other.chargedPrice > 0) "  +$%.2f".format(CardFees.cardPrice(db, other.chargedPrice)) else ""
        anyNo -> "NO"
        extra != null -> "EXTRA" + if (chargedPrice > 0) "  +$%.2f".format(CardFees.cardPrice(db, chargedPrice)) else ""
        adds.isNotEmpty() -> if (chargedPrice > 0) "+$%.2f".format(CardFees.cardPrice(db, chargedPrice)) else "FREE"
        eo.enabled -> if (allowNo) pickedActsC ?: ""
            else if (eo.priceCents > 0) (if (pickedActsC != null) "$pickedActsC " else "") + "+$%.2f".format(CardFees.cardPrice(db, eo.priceCents / 100.0))
            else pickedActsC ?: "\$0.00"
        !allowNo -> "NOT AVAILABLE"
        else -> ""
    }
    val nameFont = if (nameSize == TextUnit.Unspecified) 15.sp else nameSize
    // The strip is drawn only outside rich mode and only when it carries a button. Otherwise the
    // status appears under the name.
    val showBar = !rich && (showMinus || showPlus)
    // Bottom strip height: 30% of the card, kept between 24dp and 34dp.
    val barH = (cardHeight * 0.3f).coerceIn(24.dp, 34.dp)
    // Example: a 100dp card gives a 30dp strip, and its − and + boxes are 33dp wide.
    val btnW = barH * 1.1f
    // With only ADD picks, the strip shows xN for several, the price status for one, and the
    // pending act for none.
    val barText = if (showBar) {
        if (other == null && !anyNo && extra == null) {
            if (adds.isEmpty()) pickedActsC ?: "" else if (adds.size > 1) "x${adds.size}" else status
        } else status
    } else ""
    // The 1dp border is used only for the plain idle ring of a non-NO group. The replace slot gets
    // 5dp and every other ring 4dp.
    val borderW = if (isRep) 5.dp else if (ring == Color(0xFF6985A2)) 1.dp else 4.dp
    // In rich mode a tap goes to PlusMinusToggle. A long press runs plus for a NO-group option
    // without an EXTRA and minus otherwise. Without rich, a tap goes to PlusMinusActionCallback
    // with 0.
    val tapMod = if (rich) {
        Modifier.combinedClickable(
            enabled = !soldOut,
            onLongClick = { if (allowNo && extra == null) PlusMinus.plus(db, line, g, o, allowNo, req) else PlusMinus.minus(db, line, g, o, allowNo, req) },
            onClick = PlusMinusToggle(allowNo, pickedActsC, anyNo, line, g, o, req, db))
    } else {
        Modifier.clickable(enabled = !soldOut, onClick = PlusMinusActionCallback(db, line, g, o, allowNo, req, 0))
    }
    Box(modifier.clip(RoundedCornerShape(10.dp)).background(wash)
        .border(BorderStroke(borderW, ring), RoundedCornerShape(10.dp))
        .then(tapMod)) {
        // The bottom padding reserves the strip height plus 2dp, so the name is not drawn under
        // the overlay.
        Column(Modifier.fillMaxSize().padding(4.dp, 4.dp, 4.dp, if (showBar) barH + 2.dp else 4.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            if (rich) {
                Offers.FitText((if (addy) "✓ " else "") + o.name, nameFont, color = titleTint, decoration = if (anyNo) TextDecoration.LineThrough else null)
            } else {
                Text((if (addy) "✓ " else "") + o.name, color = titleTint, fontSize = nameFont, fontWeight = FontWeight.ExtraBold, textDecoration = if (anyNo) TextDecoration.LineThrough else null, textAlign = TextAlign.Center, lineHeight = nameFont * 1.1f, maxLines = 2)
            }
            // In rich mode several ADDs get a count before the status, e.g. 3x  +$2.00.
            val statusLine = if (rich && adds.size > 1) "${adds.size}x  $status" else status
            if (!showBar && statusLine.isNotEmpty()) {
                // The status font is 72% of the name size with an 11sp floor: 15sp → 10.8 → 11sp.
                Text(statusLine, color = titleTint.copy(alpha = 0.8f), fontSize = (nameFont.value * 0.72f).coerceAtLeast(11f).sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, maxLines = 1)
            }
            Qr.Under("", 11.sp, under = Words.option(o.id), textAlign = TextAlign.Center)
        }
        // The strip overlays the card bottom on translucent black. The − box is solid black, and
        // barText takes the remaining width between the boxes.
        if (showBar) Row(Modifier.align(Alignment.BottomCenter).fillMaxWidth().height(barH).background(Color(0x8C000000)), verticalAlignment = Alignment.CenterVertically) {
            if (showMinus) {
                Box(Modifier.size(btnW, barH).background(Color.Black).clickable(onClick = PlusMinusActionCallback(req, line, g, o, db, allowNo)), Alignment.Center) {
                    Box(Modifier.size(16.dp, 4.dp).background(Color.White))
                }
            }
            Text(barText, Modifier.weight(1f), color = if (other != null) pmOrange else Color.White, fontSize = 12.sp, fontWeight = FontWeight.ExtraBold, textAlign = TextAlign.Center, maxLines = 1)
            if (showPlus) {
                Box(Modifier.size(btnW, barH).clickable(onClick = PlusMinusActionCallback(db, line, g, o, allowNo, req, 2)), Alignment.Center) {
                    Text("+", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.ExtraBold)
                }
            }
        }
    }
}
