/*
 * Adds "extra", "double" and half-and-half choices to single-choice modifier groups, configured
 * per group by a JSON setting that cfg parses. The selected state lives only in a line's modifier
 * names, through the prefixes in PRE, and in the waiting flag, so every call re-reads the state
 * from the line. tap and step build new SelectedModifier lists with one or halvesPriced and hand
 * them to replace, which writes them back through functions held in a KdsHub.Req.
 */
package com.tordetix.v1

import androidx.compose.runtime.snapshots.SnapshotStateMap
import org.json.JSONObject

/** Ekstra, dobbelt og halv-halv-valg for tilvalgsgrupper med én valgmulighed. */
object MoreMeat {
    /**
     * Longer prefixes come first so that pre matches "EXTRA ½ " before "EXTRA " or "½ ".
     */
    val PRE = listOf("EXTRA ½ ", "DOUBLE ", "EXTRA ", "½ ")
    /**
     * Keyed by key(line, gid); true keeps half mode active after the last half is removed.
     */
    val waiting = SnapshotStateMap<String, Boolean>()

    /**
     * x maps an option id to its (extra, double) surcharges in cents, where -1 means that level is
     * not offered.
     */
    class Cfg(val half: Boolean, val x: LinkedHashMap<Long, Pair<Int, Int>>) {
        fun extra(id: Long): Int = x[id]?.first ?: -1
    }

    /**
     * For example {"x":{"5":300,"5:d":500},"half":1} gives Cfg(true, {5=(300,500)}). A key like
     * "5:d" fails toLongOrNull and is only read as the second value of key "5". Entries with both
     * values below zero are dropped. The result is null for a blank or unparsable setting, and for
     * a setting with no half flag and no surcharges.
     */
    fun cfg(db: TordetixDb, groupId: Long): Cfg? {
        val raw = db.setting("choice_order:$groupId:more", "")
        if (raw.isBlank()) return null
        return runCatching {
            val j = JSONObject(raw)
            val xs = j.optJSONObject("x") ?: JSONObject()
            val map = xs.keys().asSequence().mapNotNull { k ->
                k.toLongOrNull()?.let { it to Pair(xs.optInt(k, -1), xs.optInt("$k:d", -1)) }
            }.toMap().filterTo(LinkedHashMap()) { it.value.first >= 0 || it.value.second >= 0 }
            val half = j.optInt("half", 0) == 1
            if (!half && map.isEmpty()) null else Cfg(half, map)
        }.getOrNull()
    }

    fun on(db: TordetixDb, g: TordetixDb.ModifierGroupRow): Boolean =
        g.max == 1 && cfg(db, g.id) != null

    fun key(line: Line, gid: Long) = "${line.id}:$gid"
    fun mods(line: Line, gid: Long) = line.mods.filter { it.groupId == gid && it.action != "NO" }
    fun halfMode(line: Line, gid: Long) = MoreMeat.waiting[key(line, gid)] == true || halves(line, gid).isNotEmpty()
    fun halves(line: Line, gid: Long) = mods(line, gid).filter {
        it.name.startsWith("½ ") || it.name.startsWith("EXTRA ½ ")
    }

    /**
     * Only PICK modifiers carry a prefix. Every other action yields "".
     */
    fun pre(m: SelectedModifier): String =
        if (m.action == "PICK") PRE.firstOrNull { m.name.startsWith(it) } ?: "" else ""

    /**
     * Only the word EXTRA is localised, and a blank translation falls back to "EXTRA".
     */
    fun preIn(m: SelectedModifier, l: String): String =
        pre(m).replace("EXTRA", Words.word(l, "EXTRA").ifBlank { "EXTRA" })

    /**
     * Null when the id is not among the group's options.
     */
    fun opt(db: TordetixDb, line: Line, gid: Long, id: Long): TordetixDb.ModifierOptionRow? {
        val defaults = db.itemDefaultChoiceIds(gid, line.item.id)
        return db.modifierOptions(gid)
            .sortedWith(compareBy<TordetixDb.ModifierOptionRow> { it.id !in defaults }.thenBy { it.id })
            .firstOrNull { it.id == id }
    }

    /**
     * The price is the option's ADD price plus the prefix's surcharge. For example 2500 + 300 for
     * "EXTRA " gives 28.0. No prefix adds 0. The result is null if the action is disabled, its
     * price is negative, or the chosen level is -1.
     */
    fun one(db: TordetixDb, a: TordetixDb.ItemGroupAssignment,
            o: TordetixDb.ModifierOptionRow, prefix: String, cfg: Cfg): SelectedModifier? {
        val act = db.effectiveModifierAction(o, "ADD")
        if (!act.enabled || act.priceCents < 0) return null
        val extra = when (prefix) {
            "EXTRA " -> cfg.extra(o.id); "DOUBLE " -> cfg.x[o.id]?.second ?: -1; else -> 0
        }
        if (extra < 0) return null
        val dkk = (act.priceCents + extra) / 100.0
        return SelectedModifier(o.id, a.group.id, a.group.name, prefix + o.name, "PICK", dkk, dkk,
            a.mode)
    }

    /**
     * Charges the dearest half, not the sum. For example, halves at 2000 and 2500 with extras 300
     * and -1 in extraMode give 28.0 on the first half and 0.0 on the second. Ids without a
     * matching option are skipped.
     */
    fun halvesPriced(db: TordetixDb, line: Line, a: TordetixDb.ItemGroupAssignment,
                     ids: List<Long>, extraMode: Boolean, cfg: Cfg): List<SelectedModifier> {
        val opts = ids.mapNotNull { opt(db, line, a.group.id, it) }
        fun add(o: TordetixDb.ModifierOptionRow): Int {
            val act = db.effectiveModifierAction(o, "ADD")
            return if (act.enabled) act.priceCents.coerceAtLeast(0) else 0
        }
        val sets = opts.maxOfOrNull(::add) ?: 0
        fun ext(o: TordetixDb.ModifierOptionRow): Int = cfg.extra(o.id).coerceAtLeast(0)
        val sexes = if (extraMode) opts.maxOfOrNull(::ext) ?: 0 else 0
        // Hele prisen ligger på den første halvdel
        return opts.mapIndexed { i, o ->
            val dkk = if (i == 0) (sets + sexes) / 100.0 else 0.0; val pre = if (extraMode) "EXTRA ½ " else "½ "
            SelectedModifier(o.id, a.group.id, a.group.name, pre + o.name, "PICK",
                dkk, dkk, a.mode)
        }
    }

    /**
     * idx is read before removal. Only group modifiers at or after it are removed, so the index
     * still marks where the group sat. With no existing pick, na.body supplies a position, and an
     * out-of-range value appends.
     */
    fun replace(line: Line, gid: Long, with: List<SelectedModifier>, na: KdsHub.Req) {
        var idx = line.mods.indexOfFirst { it.groupId == gid && it.action != "NO" }
        line.mods.removeAll { it.groupId == gid && it.action != "NO" }
        if (idx < 0) idx = (na.body as (Long) -> Int?).invoke(gid) ?: -1
        if (idx < 0 || idx > line.mods.size) idx = line.mods.size
        with.forEachIndexed { i, m ->
            (na.pathQuery as (Int, SelectedModifier) -> Unit).invoke(idx + i, m)
        }
    }

    /**
     * In half mode a tapped half is toggled. A third half replaces the second. Extra pricing
     * survives only if it was on and a half remains. Outside half mode, tapping the current pick
     * passes it to na.headers instead of re-adding it.
     */
    fun tap(db: TordetixDb, line: Line, a: TordetixDb.ItemGroupAssignment,
            o: TordetixDb.ModifierOptionRow, na: KdsHub.Req) {
        val gid = a.group.id
        val cfg = cfg(db, gid) ?: return
        val picked = mods(line, gid).find { it.optionId == o.id }
        if (halfMode(line, gid)) {
            val hv = halves(line, gid)
            val ext = hv.any { it.name.startsWith("EXTRA ") }
            val ids = hv.map { it.optionId }.toMutableList()
            if (ids.contains(o.id)) ids.remove(o.id)
            else { if (ids.size >= 2) ids.removeAt(1); ids.add(o.id) }
            MoreMeat.waiting[key(line, gid)] = true
            val nowPriced = ext && ids.isNotEmpty()
            replace(line, gid, halvesPriced(db, line, a, ids, nowPriced, cfg), na)
            return
        }
        if (picked != null) { (na.headers as (SelectedModifier) -> Unit).invoke(picked); return }
        one(db, a, o, "", cfg)?.let { replace(line, gid, listOf(it), na) }
    }

    /**
     * Outside half mode, down moves plain → EXTRA → DOUBLE and up moves back. A level that one
     * rejects is skipped, so a missing extra jumps straight to double. In half mode, down switches
     * all halves to extra pricing and up switches them back. A half with no prefix in order counts
     * as plain.
     */
    fun step(na: KdsHub.Req, line: Line, a: TordetixDb.ItemGroupAssignment,
             o: TordetixDb.ModifierOptionRow, db: TordetixDb, down: Boolean) {
        val gid = a.group.id
        val cfg = cfg(db, gid) ?: return
        val half = halfMode(line, gid)
        val picked = mods(line, gid)
        if (!half) {
            val m = picked.find { it.optionId == o.id } ?: return
            val order = listOf("", "EXTRA ", "DOUBLE ")
            val cur = order.indexOf(pre(m)).let { if (it >= 0) it else 0 }
            for (step in generateSequence(cur) { if (down) it + 1 else it - 1 }.drop(1)) {
                if (step !in order.indices) return
                one(db, a, o, order[step], cfg)?.let {
                    replace(line, gid, listOf(it), na); return
                }
            }
            return
        }
        val hv = halves(line, gid)
        if (hv.isEmpty()) return
        if (hv.none { it.optionId == o.id }) return
        val ext = hv.any { it.name.startsWith("EXTRA ") }
        if (ext == down) return // står allerede i den ønskede retning
        // Til ekstra kræves mindst én halvdel med ekstrapris
        if (down && hv.none { cfg.extra(it.optionId) >= 0 }) return
        val ids = hv.map { it.optionId }
        replace(line, gid, halvesPriced(db, line, a, ids, down, cfg), na)
    }

    fun withHalf(db: TordetixDb, g: TordetixDb.ModifierGroupRow,
                 opts: List<TordetixDb.ModifierOptionRow>): List<TordetixDb.ModifierOptionRow> {
        if (g.max != 1) return opts
        val cfg = cfg(db, g.id) ?: return opts
        if (!cfg.half) return opts
        // The synthetic option uses the negated group id, so it cannot share an id with a real
        // option, assuming real option ids are positive.
        return opts + TordetixDb.ModifierOptionRow(-g.id, g.id, "½ + ½", 0.0, false, "")
    }
}
