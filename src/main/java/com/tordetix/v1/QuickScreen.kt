/*
 * Reads the QUICK screen setting as JSON, keeps the parsed Cfg cached, and turns its ordered picks
 * into headed sections of menu items drawn as a scrolling tile grid. cfg parses again only when
 * the stored string differs from the last one seen. label, shows and withQuick decide how the rail
 * presents the sentinel category. Grid resolves the sections through sections and Qr.apply inside
 * a remember, then sizes its tiles from the height available. Header draws each section title with
 * its group colour.
 */
package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.json.JSONObject

/* The QUICK screen: a page of menu picks the owner configures. The "\u26a1QUICK" sentinel
   sits first in the category rail when the owner has turned it on. This surface paints
   the config as a grid of tiles, optionally under section headers; the column scrolls. */
object QuickScreen {
    /**
     * Matched by plain equality in label, and placed at index 0 by withQuick.
     */
    const val SENTINEL = "\u26a1QUICK"
    internal val orange = Color(0xFFFF7A1A)

    /**
     * picks keeps only entries with those two prefixes, so code reading it can assume a
     * two-character prefix.
     */
    class Cfg(val on: Boolean, val name: String, val heads: Boolean, val hand: Boolean,
              val picks: List<String>)           // ordered, "g:<name>" groups and "i:<id>" items

    // Parsed once per change of the stored setting, not per call.
    private var raw: String? = null
    /**
     * The fallback for a setting that is missing or fails to parse: off, named QUICK, with
     * headers, not offered in the order window, and no picks.
     */
    private var cfg: Cfg = Cfg(false, "QUICK", true, false, emptyList())

    /**
     * An empty or malformed string makes JSONObject throw, and runCatching then returns the
     * default; for example the default "" gives a screen that is off.
     */
    fun cfg(db: TordetixDb): Cfg {
        val s = db.setting(KEY, "")
        if (s != raw) {
            cfg = runCatching {
                val o = JSONObject(s)
                // When "picks" is absent, a is null and the range is 0 until 0, so a!! never runs.
                val a = o.optJSONArray("picks")
                Cfg(
                    o.optBoolean("on"),
                    o.optString("name").ifBlank { "QUICK" },
                    o.optBoolean("heads", true),
                    o.optBoolean("hand"),
                    (0 until (a?.length() ?: 0)).map { a!!.optString(it) }
                        .filter { it.startsWith("g:") || it.startsWith("i:") },
                )
            }.getOrElse { Cfg(false, "QUICK", true, false, emptyList()) }
            // Set whether or not parsing succeeded, so a bad string is not parsed again on every
            // call until it changes.
            raw = s
        }
        return cfg
    }

    /* The rail label: the owner's name for the QUICK screen behind the lightning mark,
       any other category upper-cased. */
    fun label(db: TordetixDb, c: String): String =
        if (c == SENTINEL) "\u26a1 " + cfg(db).name else c.uppercase()

    /* The picks resolved into headed sections: a group pick lists its group under the
       group's name, an item pick heads under its own category. */
    fun sections(db: TordetixDb, menu: List<MenuItem>): List<Pair<String, List<MenuItem>>> {
        // If two items share an id, associateBy keeps the last one.
        val byId = menu.associateBy { it.id }
        val seen = HashSet<String>()
        val out = ArrayList<Pair<String, MutableList<MenuItem>>>()
        fun add(head: String, item: MenuItem) {
            // seen spans every section, so an item reached by both a group pick and an item pick
            // shows only under whichever pick comes first.
            if (!seen.add(item.id)) return   // a pick listed twice shows once
            // Only adjacent entries merge. For example, two Drinks items in a row share one
            // section, but a Drinks item that follows a Food item opens a second Drinks section.
            if (out.isNotEmpty() && out.last().first == head) out.last().second.add(item)
            else out.add(head to mutableListOf(item))
        }
        for (k in cfg(db).picks) {
            // An item id that is not in the menu is skipped without notice.
            val v = k.substring(2)
            if (k.startsWith("g:")) db.orderedMenuItems(v, menu).forEach { add(v, it) }
            else byId[v]?.let { add(it.category, it) }
        }
        return out
    }

    /* Whether the QUICK screen is offered: on and non-empty, and when asked for the order
       window, also enabled there. */
    fun shows(db: TordetixDb, ordering: Boolean): Boolean {
        StoreSync.settingsVersion // read so callers recompose when settings change
        val c = cfg(db)
        // For the order window, hand must also be true.
        return c.on && c.picks.isNotEmpty() && (!ordering || c.hand)
    }

    /* The rail's categories, with the sentinel first when the QUICK screen is shown. */
    fun withQuick(db: TordetixDb, real: List<String>): List<String> =
        if (shows(db, ordering = false)) listOf(SENTINEL) + real else real

    @Composable
    fun Grid(db: TordetixDb, menu: List<MenuItem>, refresh: Long, onItem: (MenuItem) -> Unit) {
        // Read again here so that editing the setting changes the remember key and the sections
        // are resolved anew.
        val raw = db.setting(KEY, "")
        val heads = cfg(db).heads
        val version = LookSync.version
        // Resolved once per change of the keys, not per recomposition.
        val secs = remember(refresh, raw, version, menu.toList()) {
            sections(db, menu).map { (head, items) ->
                head to items.map { Qr.apply(db, it) }
            }.let { s -> if (heads || s.isEmpty()) s else listOf("" to s.flatMap { it.second }) }
        }
        if (secs.isEmpty()) {
            Text("Nothing on the QUICK screen yet: Back Office > Menu > Quick screen.",
                color = Color(0xFFB9CBE0)); return
        }
        BoxWithConstraints(Modifier.fillMaxSize()) {
            val headH = if (heads) 22.dp else 0.dp
            // Five columns up to 30 items, six above.
            val total = secs.sumOf { it.second.size }
            val cols = if (total <= 30) 5 else 6
            // Each section rounds up to whole rows. For example, sections of 7 and 5 with 5
            // columns give 2 + 1 = 3 rows.
            val units = secs.sumOf { (it.second.size + cols - 1) / cols }
                .coerceAtLeast(1)
            val gaps = 6.dp * (units - 1)
            // Continuing that example with a height of 600dp: the header space is (22 + 6) × 2 =
            // 56dp and the gaps are 12dp, so (600 − 56 − 12) / 3 × 0.9 ≈ 159.6, which is clamped
            // to 115dp. The name size is then 115 × 0.17 ≈ 19.6, clamped to 19sp.
            val btnH = (((maxHeight - (headH + 6.dp) * (if (heads) secs.size else 0) - gaps) / units) * 0.9f)
                .coerceIn(66.dp, 115.dp)
            // The tile name size follows the tile height.
            val nameSp = (btnH.value * 0.17f).coerceIn(13f, 19f).sp

            LazyColumn(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                secs.forEach { (g, chunk) ->
                    if (heads) item { Header(db, g, headH) }
                    // One lazy item per grid row.
                    items(chunk.chunked(cols)) { row ->
                        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp),
                            verticalAlignment = Alignment.Top) {
                            row.forEach { m -> MainActivityLambda353(db, m, btnH, nameSp, Modifier.weight(1f)) { onItem(m) }() }
                            // Pads a short last row so its tiles keep the same width as the tiles
                            // in full rows.
                            repeat(cols - row.size) { Spacer(Modifier.weight(1f)) }
                        }
                    }
                }
            }
        }
    }

    /* Section header: the group's color dot, its name, and a rule to the end of the row. */
    @Composable
    private fun Header(db: TordetixDb, name: String, height: Dp) {
        val version = LookSync.version
        // The saved colour is looked up once per name and per LookSync.version, not on every
        // recomposition.
        val dot = remember(name, version) {
            val saved = db.setting("menu_group_color:" + name, "")
            storedButtonColor(posGroupColor(name), saved)
        }
        Row(Modifier.fillMaxWidth().height(height).padding(start = 2.dp),
            verticalAlignment = Alignment.CenterVertically) {
            Spacer(Modifier.size(12.dp).background(dot, RoundedCornerShape(3.dp)))
            Spacer(Modifier.width(8.dp))
            Text(name.uppercase(), color = Color(0xFFC9D2DC), fontSize = 14.sp,
                fontWeight = FontWeight.ExtraBold, letterSpacing = 1.sp, maxLines = 1)
            Spacer(Modifier.width(10.dp))
            // Because of its weight, the rule takes up all the width left after the dot and the
            // name.
            Spacer(Modifier.weight(1f).height(2.dp).background(Color(0xFF39414B)))
        }
    }

    /**
     * The settings key read by both cfg and Grid.
     */
    private const val KEY = "store_quick_screen"
}
