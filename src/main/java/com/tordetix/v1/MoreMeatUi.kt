/*
 * Draws two kinds of Compose tiles for a modifier group on an order line: one tile per option and
 * one half-and-half toggle. Neither keeps its own state; labels, colors and prices are worked out
 * from line.mods on each call. Taps go to MoreMeat helpers, which rewrite the group's mods through
 * replace, tap or step with the KdsHub request. Every price shown goes through CardFees.cardPrice
 * first. A long press on an option cycles none, EXTRA and DOUBLE, or in half mode turns EXTRA on
 * or off for both halves.
 */
package com.tordetix.v1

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
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * mmGreen fills a tile whose option is picked, and mmGold marks half picks and the active half
 * toggle.
 */
internal val mmGreen = Color(0xFF12A83E)
internal val mmGold = Color(0xFFFFD27F)

@Composable
internal fun MoreMeatChoice(
    db: TordetixDb,
    line: Line,
    assignment: TordetixDb.ItemGroupAssignment,
    row: TordetixDb.ModifierOptionRow,
    color: Color,
    soldOut: Boolean,
    height: Dp,
    fontSize: TextUnit,
    req: KdsHub.Req,
    modifier: Modifier,
    expanded: Boolean
) {
    // A mod with action "NO" counts as unpicked here.
    val pick = line.mods.firstOrNull { it.groupId == assignment.group.id && it.optionId == row.id && it.action != "NO" }
    // pref is empty when nothing is picked, and a prefix ending in "½ " marks the pick as a half.
    val pref = pick?.let(MoreMeat::pre).orEmpty()
    val mLabel = pref.endsWith("½ ")
    // The "ADD" action settings price and enable only unpicked tiles.
    val priceSlot = db.effectiveModifierAction(row, "ADD")
    val pretty = row.name
    val label = if (soldOut && pick == null) pretty else if (pick != null) "${if (mLabel) "½ " else "✓ "}$pretty" else pretty
    // The first matching case wins. For example, an "EXTRA " pick with chargedPrice 0 shows just
    // "EXTRA", and an unpicked option with priceCents 150 shows the card price of 1.5, since cents
    // are divided by 100 while chargedPrice is passed to cardPrice as it is.
    val status = when {
        soldOut && pick == null -> "86 SOLD OUT"
        pick != null && pref.startsWith("EXTRA") -> "EXTRA" + pick.chargedPrice.takeIf { it > 0 }?.let { "\n+\$%.2f".format(CardFees.cardPrice(db, it)) }.orEmpty()
        pick != null && pref.startsWith("DOUBLE") -> "DOUBLE\n+\$%.2f".format(CardFees.cardPrice(db, pick.chargedPrice))
        pick != null -> pick.chargedPrice.takeIf { it > 0 }?.let { "+\$%.2f".format(CardFees.cardPrice(db, it)) }.orEmpty()
        !priceSlot.enabled -> "NOT AVAILABLE"
        priceSlot.priceCents > 0 -> priceSlot.priceCents.let { "+\$%.2f".format(CardFees.cardPrice(db, it / 100.0)) }
        else -> ""
    }
    // A sold-out unpicked tile is gray, a picked tile is green, and any other tile uses the
    // caller's color.
    val container = if (soldOut && pick == null) Color(0xFF4A505B)
    else if (pick != null) mmGreen else color
    val border = if (mLabel) mmGold else if (pick != null) Color.White else Color(0xFF6985A2)
    // When the caller leaves the font size unspecified, it falls back to 15.sp, as in
    // MoreMeatHalf.
    val size = if (fontSize == TextUnit.Unspecified) 15.sp else fontSize
    fun tap() {
        MoreMeat.tap(db, line, assignment, row, req)
    }
    // Long press cycles the amount; in half & half mode it re-prices the halves instead.
    fun longTap() {
        val groupId = assignment.group.id
        val cfg = MoreMeat.cfg(db, groupId) ?: return
        // now is the current prefix's index in cycle, and 0 for no pick or an unknown prefix. The
        // loop tries the next slots in turn, wrapping around, and applies the first one that
        // MoreMeat.one prices. It skips "" when nothing is picked. For example, a current "EXTRA "
        // tries "DOUBLE ", then "", then "EXTRA " again.
        if (!MoreMeat.halfMode(line, groupId)) {
            val current = MoreMeat.mods(line, groupId).firstOrNull { it.optionId == row.id }
            val currentPref = if (current != null) MoreMeat.pre(current) else ""
            val cycle = listOf("", "EXTRA ", "DOUBLE ")
            val now = if (current != null) cycle.indexOf(currentPref).coerceAtLeast(0) else 0
            for (i in 1 until 4) {
                val option = cycle[(now + i) % 3]
                val priced = MoreMeat.one(db, assignment, row, option, cfg)
                if (priced != null && (current != null || option != "")) {
                    MoreMeat.replace(line, groupId, listOf(priced), req)
                    return
                }
            }
            return
        }
        // In half mode, a long press on a picked half turns EXTRA on for all halves if none has it
        // and off if any has it. It does nothing when no half has an extra setting of 0 or more.
        // On an option that is not a half, it acts like a tap.
        val halves = MoreMeat.halves(line, groupId)
        if (halves.any { it.optionId == row.id }) {
            val extra = halves.any { it.name.startsWith("EXTRA ") }
            if (!extra && halves.none { cfg.extra(it.optionId) >= 0 }) return
            MoreMeat.replace(line, groupId, MoreMeat.halvesPriced(db, line, assignment, halves.map { it.optionId }, !extra, cfg), req)
            return
        }
        MoreMeat.tap(db, line, assignment, row, req)
    }
    Box(modifier
        .clip(RoundedCornerShape(10.dp))
        .background(container)
        .border(if (pick != null) 4.dp else 1.dp, border, RoundedCornerShape(10.dp))
        .combinedClickable(enabled = !soldOut || pick != null, onClick = ::tap, onLongClick = ::longTap),
        contentAlignment = Alignment.TopStart
    ) {
        // An expanded picked tile shows a stepper instead of the status text. The left side steps
        // down and the right side steps up through MoreMeat.step. Minus is dimmed with no EXTRA or
        // DOUBLE, and plus is dimmed at DOUBLE.
        if (expanded && pick != null) {
            Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Box(Modifier.weight(1f).fillMaxWidth().padding(start = 4.dp, top = 4.dp, end = 4.dp, bottom = 0.dp), contentAlignment = Alignment.Center) {
                    FitText(label, size, color = Color.White, maxLines = 2)
                }
                val kindTitle = when { pref.startsWith("EXTRA") -> "EXTRA"; pref.startsWith("DOUBLE") -> "DOUBLE"; else -> "" }
                // The stepper row takes 46% of the tile height, and the label box gets the rest
                // through its weight.
                Row(Modifier.fillMaxWidth().height(height * 0.46f), verticalAlignment = Alignment.CenterVertically) {
                    Box(Modifier.weight(1f).fillMaxSize().clickable { MoreMeat.step(req, line, assignment, row, db, false) }, contentAlignment = Alignment.Center) {
                        Box(Modifier.size(24.dp, 5.dp).background(Color.White.copy(if (kindTitle.isEmpty()) 0.3f else 1f)))
                    }
                    Column(Modifier.weight(1.1f), horizontalAlignment = Alignment.CenterHorizontally) {
                        if (kindTitle.isNotEmpty()) Text(kindTitle, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.ExtraBold, lineHeight = 17.sp, maxLines = 1)
                        if (pick.chargedPrice > 0) Text("+\$%.2f".format(CardFees.cardPrice(db, pick.chargedPrice)), color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold, lineHeight = 14.sp, maxLines = 1)
                    }
                    Box(Modifier.weight(1f).fillMaxSize().clickable { MoreMeat.step(req, line, assignment, row, db, true) }, contentAlignment = Alignment.Center) {
                        val tint = Color.White.copy(if (kindTitle == "DOUBLE") 0.3f else 1f)
                        Box(Modifier.size(24.dp, 5.dp).background(tint))
                        Box(Modifier.size(5.dp, 24.dp).background(tint))
                    }
                }
            }
        } else {
            Column(Modifier.fillMaxSize().padding(4.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                FitText(label, size, color = Color.White)
                if (status.isNotEmpty()) {
                    // The status font is 72% of the label size with a floor of 11 sp, and the line
                    // height is 80% with a floor of 12 sp; 15.sp gives 10.8, raised to 11 sp, and
                    // 12 sp.
                    Text(status, modifier = Modifier.clip(RoundedCornerShape(5.dp)).background(Color(0x47000000)).padding(horizontal = 6.dp), color = Color.White, fontSize = (size.value * 0.72f).coerceAtLeast(11f).sp, fontWeight = FontWeight.Bold, lineHeight = (size.value * 0.8f).coerceAtLeast(12f).sp, textAlign = TextAlign.Center, maxLines = 2)
                }
                Under("", 11.sp, zh = Words.option(row.id), textAlign = TextAlign.Center)
            }
        }
    }
}

/**
 * A toggle tile that switches the group in and out of half-and-half mode, gold-filled while
 * active.
 */
@Composable
internal fun MoreMeatHalf(db: TordetixDb, line: Line, assignment: TordetixDb.ItemGroupAssignment, fontSize: TextUnit, req: KdsHub.Req, modifier: Modifier) {
    val active = MoreMeat.halfMode(line, assignment.group.id)
    val size = if (fontSize == TextUnit.Unspecified) 15.sp else fontSize
    fun tap() {
        val groupId = assignment.group.id
        val cfg = MoreMeat.cfg(db, groupId) ?: return
        // halfMode is read again when the tap happens instead of reusing active, which was taken
        // at composition. Leaving half mode clears every mod in the group. Entering it prices the
        // picked option ids as halves without extra.
        val half = MoreMeat.halfMode(line, groupId)
        val picked = MoreMeat.mods(line, groupId).map { it.optionId }
        MoreMeat.replace(line, groupId, if (half) emptyList() else MoreMeat.halvesPriced(db, line, assignment, picked, false, cfg), req)
    }
    Box(modifier
        .clip(RoundedCornerShape(10.dp))
        .background(if (active) mmGold else Color(0xFF3A3F45)
        )
        .border(3.dp, if (active) Color.White else mmGold, RoundedCornerShape(10.dp))
        .combinedClickable(onClick = ::tap), contentAlignment = Alignment.Center
    ) { FitText((if (active) "✓ " else "") + "½ + ½\nHALF & HALF", size, color = if (active) Color(0xFF3A2A00) else mmGold) }
}
