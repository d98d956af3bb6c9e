package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** + / - ordering. - replaces before subtracting. */
object PlusMinus {
    /**
     * Pending action picked before pressing + or -. It is read by the next press and cleared
     * afterwards. It is Compose state, so the UI redraws when it changes.
     */
    var act by mutableStateOf<String?>(null)
    val OTHER = listOf("LIGHT", "ON SIDE", "SUB")
    /**
     * Only these actions count toward the group's free picks in reprice.
     */
    val CHARGED = listOf("ADD", "EXTRA", "SUB")

    /**
     * All picks of exactly this option in this group, kept in line order.
     */
    fun mine(line: Line, gid: Long, oid: Long) =
        line.mods.filter { it.groupId == gid && it.optionId == oid }

    /**
     * Order of steps: first an armed replace slot, then taking back LIGHT/ON SIDE/SUB, then the
     * newest EXTRA, then the newest ADD. In changing mode with nothing to take back, a single NO
     * is added.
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
                // A missing insert point becomes -1. The NO is charged 0.0 but keeps the option
                // price as its base.
                val at = (ops.body as (Long) -> Int?)(gid) ?: -1
                (ops.pathQuery as (Int, SelectedModifier) -> Unit)(
                    at,
                    SelectedModifier(o.id, g.id, g.name, o.name, "NO", o.price, 0.0, a.mode)
                )
            }
        }
        reprice(line, g)
    }

    @Suppress("UNCHECKED_CAST")
    fun plus(changing: Boolean, line: Line, a: TordetixDb.ItemGroupAssignment, o: TordetixDb.ModifierOptionRow,
             resizable: Boolean, ops: KdsHub.Req, db: TordetixDb) {
        // An armed replace slot takes the press before any pending action is used.
        if (replaceWith(db, line, a, o, changing, true)) return
        // Local snapshot of act, because this.act is cleared before returning.
        val act = this.act
        val g = a.group
        val oid = o.id
        val mods = line.mods
        val max = g.max
        val gid = g.id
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
                // If the action is disabled, mk gives null: nothing is added, but act is still
                // cleared.
                val n = mk(db, o, a, act)
                if (n != null) {
                    // A SUB goes right after the group's last NO that has no SUB under it yet.
                    if (act == "SUB") {
                        // If there is no such NO, q is null and the SUB goes to -1.
                        val q = mods.indices.lastOrNull { val y = mods[it]
                            y.groupId == gid && y.action == "NO" &&
                                !(mods.getOrNull(it + 1)?.let { next -> next.groupId == gid && next.action == "SUB" } ?: false)
                        }
                        add1(q?.plus(1) ?: -1, n)
                    } else {
                        // Every non-SUB pick of this option gives way to the new one. The new one
                        // takes the earliest freed position.
                        val rm = mine.filter { it.action != "SUB" }
                        val into = rm.firstOrNull()
                        var o0 = -1
                        if (into != null) o0 = mods.indexOfFirst { it === into }
                        for (g in rm) mods.removeAll { it === g }
                        // Swapping out an ADD of this option does not count against the cap.
                        val tiered = rm.any { it.action == "ADD" }
                        // A single-choice group (max 1) is never blocked here.
                        if (!changing && !tiered && gcount(gid) >= max && max != 1) { this.act = null; reprice(line, g); return }
                        // Clamped because the removals shrink the list. Example: the first pick
                        // was at 4 in a 5-item list; after removing it the list has 4 items, so
                        // the new pick goes in at 4, the end.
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
        // In changing mode, + first takes back LIGHT/ON SIDE/SUB, then a NO. It stacks EXTRA only
        // when neither is present.
        if (changing) {
            val neg = mine.firstOrNull { it.action == "NO" }
            if (sub != null)
                kotlinx(sub)
            else if (neg != null) {
                kotlinx(neg)
            } else if (mine.any { it.action == "EXTRA" }) {
                if (resizable) {
                    val extras = mine.count { it.action == "EXTRA" }
                    // At most 5 EXTRA picks per option. Each new one goes right after the last.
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
            val sub3 = mine.filter { it.action == "ADD" }
            if (sub != null)
                kotlinx(sub)
            // Not an else-if of the line above: a + here can take back a LIGHT/ON SIDE/SUB and
            // also toggle off the newest ADD.
            if (max == 1 && sub3.isNotEmpty())
                kotlinx(sub3.last())
            else if (max == 1 || gcount(gid) < max) {
                val ption = mk(db, o, a, "ADD")
                if (ption != null) {
                    var at = -1
                    if (max == 1)
                        // In a single-choice group the new ADD goes before the group's first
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
        reprice(line, g)
    }

    /** Puts the pick into the slot chosen for replacing, when that slot belongs to this group. */
    fun replaceWith(db: TordetixDb, line: Line, a: TordetixDb.ItemGroupAssignment, o: TordetixDb.ModifierOptionRow,
                    changing: Boolean, hasAction: Boolean): Boolean {
        val old = replaceSlot(line, a.group.id) ?: return false
        // With no pending action, + means EXTRA or ADD. - means NO only in changing mode;
        // otherwise - returns false and takes the normal path.
        val action = act ?: if (hasAction) {
            if (changing) "EXTRA" else "ADD"
        } else if (changing) "NO" else return false
        // Same pick again: leave replace mode without changes.
        if (old.optionId == o.id && old.action == action) { ModReplace.slot = null; act = null; return true }
        val g = a.group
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
        val idx = slot.indexOfFirst { it === old }
        // replaceSlot found old by identity, so idx is never -1 here.
        slot[idx] = n
        // Other picks of this option that clash with the new one go.
        slot.removeAll {
            it !== n && it.groupId == g.id && it.optionId == o.id &&
                (it.action == "NO" || action == "NO" || OTHER.contains(it.action))
        }
        ModReplace.slot = null
        act = null
        reprice(line, g)
        return true
    }

    /**
     * The slot counts only if it is in this group and that very object is still in the line.
     * Otherwise the slot is ignored.
     */
    fun replaceSlot(line: Line, gid: Long): SelectedModifier? {
        val slot = ModReplace.slot
        return if (slot != null && slot.groupId == gid && line.mods.any { it === slot }) slot else null
    }

    fun mk(db: TordetixDb, button: TordetixDb.ModifierOptionRow, assignment: TordetixDb.ItemGroupAssignment,
           action: String): SelectedModifier? {
        val resolved = db.effectiveModifierAction(button, action)
        if (!resolved.enabled)
            return null
        val g = assignment.group
        // Example: 150 cents gives 1.5. Base and charged price start equal until reprice runs.
        val price = resolved.priceCents / 100.0
        return SelectedModifier(button.id, g.id, g.name, button.name, action, price, price, assignment.mode)
    }

    fun on(db: TordetixDb): Boolean =
        db.setting("store_choice_style", "TABS").uppercase() == "PLUSMINUS"

    /** The group's first freeCount charged picks cost nothing; the rest pay their base price. */
    fun reprice(line: Line, g: TordetixDb.ModifierGroupRow) {
        var counted = 0
        val mods2 = line.mods
        for (m in mods2.indices) {
            val mod = mods2[m]
            if (mod.groupId == g.id && mod.action in CHARGED) {
                val basePrice = if (counted++ < g.freeCount) 0.0 else mod.basePrice
                if (basePrice != mod.chargedPrice)
                    // The copy is a new object, so an earlier reference no longer matches this
                    // entry by ===.
                    mods2[m] = mod.copy(chargedPrice = basePrice)
            }
        }
    }
}
