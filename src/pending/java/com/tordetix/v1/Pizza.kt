package com.tordetix.v1

import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Optional
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.min
import org.json.JSONArray
import org.json.JSONObject

/**
 * Pizza pricing and receipt rendering. Active only when the pizza_config setting carries a
 * size_group.
 */
object Pizza {

    /** The on-paper half marker: 32 wide, the label centered in dashes. */
    fun halfLabel(side: String): String {
        val tag = " $side HALF "
        // With "LEFT", the tag " LEFT HALF " is 11 wide: 10 dashes before and 11 after. An odd
        // remainder goes on the right, and a tag over 32 makes repeat throw.
        val l = (32 - tag.length) / 2
        return "-".repeat(l) + tag + "-".repeat(32 - l - tag.length)
    }

    /** Receipt rows for a pizza's modifiers: the size with its crust folded in when that fits,
     *  halves under a centered divider. */
    fun printRows(lineWidth: Int, mods: List<SelectedModifier>):
        ArrayList<Pair<String, Double>> {
        val rows = arrayListOf<Pair<String, Double>>()
        var side: String? = null
        var i = 0
        while (i < mods.size) {
            val m = mods[i]
            val next = mods.getOrNull(i + 1)
            // "EXTRA LEFT" and "EXTRA RIGHT" also match, so extras stay on their half.
            val itemSide = when {
                m.action.endsWith("LEFT") -> "LEFT"
                m.action.endsWith("RIGHT") -> "RIGHT"
                else -> null
            }
            // A divider is added only when the side changes and a return to the whole pie adds
            // none, so halves must arrive grouped after whole-pie rows.
            if (itemSide != side) {
                side = itemSide
                if (side != null) rows.add(halfLabel(side) to 0.0)
            }
            when {
                // Size and crust fold only when adjacent and the joined text fits: "Large" +
                // "Thin" needs a width of 10.
                m.action == "SIZE" && next?.action == "CRUST" &&
                    m.name.length + 1 + next.name.length <= lineWidth -> {
                    rows.add("${m.name} ${next.name}" to 0.0)
                    i += 2
                    continue
                }
                // The divider already names the side, so only "EXTRA" is kept from the action.
                side != null ->
                    rows.add((if (m.action.startsWith("EXTRA")) "EXTRA " else "") + m.name to
                        modShown(m))
                else -> rows.add(m.display() to modShown(m))
            }
            i++
        }
        return rows
    }

    /** Folded pizza rows show no price of their own — it is shown in the item's unit price. */
    fun folded(m: SelectedModifier) =
        m.action == "SIZE" || m.action == "CRUST"

    fun modShown(m: SelectedModifier) = if (folded(m)) 0.0 else m.chargedPrice

    /** A line's unit price at card price, including the prices of its folded rows. */
    fun unitShown(db: TordetixDb, l: Line): Double =
        CardFees.cardPrice(db, l.item.price) +
            l.mods.filter { folded(it) }.sumOf { CardFees.cardPrice(db, it.chargedPrice) }

    private val SIDES = setOf("LEFT", "RIGHT", "EXTRA LEFT", "EXTRA RIGHT")

    /** The price engine over one item's modifiers, in order: writes each priced value down as
     *  chargedPrice/basePrice. Toppings first use up the item's free allowance. */
    fun priced(t: Table, qty: Double, mods: List<SelectedModifier>): ArrayList<SelectedModifier> {
        // The first size modifier sets the size. Without one, crust and toppings price at 0.
        val sizeId = mods.firstOrNull { it.groupId == t.sizeGroup }?.optionId
        var free = t.free
        // Cents of one modifier: size price, crust price for the size, or the topping's tier price.
        val sortCentsOf = { m: SelectedModifier -> when (m.groupId) {
            t.sizeGroup -> (t.sizes[m.optionId] ?: 0) - Math.round(100 * qty).toInt()
            t.crustGroup -> sizeId?.let { t.crust[m.optionId]?.get(it) } ?: 0
            else -> {
                // A default topping is free unless its action is exactly "EXTRA". Others cost 1
                // unit, or 2 for extra, times half on a side: EXTRA LEFT at 0.5 is 1.0 unit.
                val base = if (m.optionId in t.defaults)
                    (if (m.action == "EXTRA") 1.0 else 0.0)
                else (if (m.action.startsWith("EXTRA")) 2.0 else 1.0) * (if (m.action in SIDES) t.half else 1.0)
                // The allowance is used up in list order. With free 1.0, two half toppings at 0.5
                // are both covered.
                val covered = min(free, base)
                free -= covered
                val charged = base - covered
                if (sizeId != null) {
                    // A topping without a tier bills the first tier, and a missing size price
                    // bills 0. For example, 1.5 units at 200 cents is 300 cents.
                    val menu = t.tierOf[m.optionId]?.let { t.tierPrices[it] } ?: t.tierPrices[t.firstTier]
                    Math.round(charged * (menu?.get(sizeId) ?: 0)).toInt()
                } else 0
            }
        } }
        // The lambda changes free, so it must run exactly once per modifier, in order.
        return ArrayList(mods.map { m ->
            val priceShown = sortCentsOf(m) / 100.0
            // Already-priced PIZZA modifiers are reused, and all others are copied with both
            // prices set.
            if (m.chargedPrice == priceShown && m.basePrice == priceShown &&
                m.displayMode == "PIZZA") m
            else m.copy(chargedPrice = priceShown, basePrice = priceShown)
        })
    }

    /** The pizza config (null without a usable pizza_config) and each pizza item's config
     *  (null = plain item). Each is parsed once per process and cached. */
    val cache = ConcurrentHashMap<String, Optional<JSONObject>>()
    fun config(db: TordetixDb): JSONObject? {
        // A missing config is cached too, so setting changes go unseen until the process restarts.
        val k = ""; val o = cache[k] ?: run {
            val cfg = runCatching { JSONObject(db.setting("pizza_config", "")) }.getOrNull()
                ?.takeIf { it.has("size_group") }
            // If another thread stored first, its value wins, so every caller sees one result.
            cache.putIfAbsent(k, Optional.ofNullable(cfg)) ?: Optional.ofNullable(cfg)
        }
        return o.orElse(null)
    }

    fun item(db: TordetixDb, itemId: String): JSONObject? {
        // Item configs are read only when a pizza config exists.
        config(db) ?: return null
        val k = "item:$itemId"; val o = cache[k] ?: run {
            val cfg = runCatching { JSONObject(db.setting("pizza_item_$itemId", "")) }.getOrNull()
                ?.takeIf { (it.optJSONObject("sizes")?.length() ?: 0) > 0 }
            cache.putIfAbsent(k, Optional.ofNullable(cfg)) ?: Optional.ofNullable(cfg)
        }
        return o.orElse(null)
    }

    /** The option ids in the item's "defaults" list. */
    fun defaults(item: JSONObject): Set<Long> {
        val arr = item.optJSONArray("defaults") ?: return emptySet()
        // Entries that do not parse as numbers are dropped.
        return (0 until arr.length()).mapNotNull { arr.optString(it).toLongOrNull() }.toSet()
    }

    /** The pizza config and one item's config, parsed for the price engine: the three groups,
     *  the item's size prices, its free allowance and defaults. */
    class Table(config: JSONObject, item: JSONObject) {
        /**
         * getLong throws when a group is absent, and config() checks only size_group.
         */
        val sizeGroup = config.getLong("size_group")
        val crustGroup = config.getLong("crust_group")
        val toppingGroup = config.getLong("topping_group")
        /**
         * Option id to cents. Every key must parse as a Long, or toLong throws.
         */
        val sizes: LinkedHashMap<Long, Int> = item.getJSONObject("sizes").let { o ->
            LinkedHashMap<Long, Int>().also { m -> o.keys().forEach { m[it.toLong()] = o.optInt(it) } }
        }
        val crust: LinkedHashMap<Long, Map<Long, Int>> = config.optJSONObject("crust_prices").let { o ->
            LinkedHashMap<Long, Map<Long, Int>>().also { m ->
                (o ?: JSONObject()).keys().forEach { k -> m[k.toLong()] =
                    o!!.getJSONObject(k).let { p -> LinkedHashMap<Long, Int>().also { q -> p.keys().forEach { s -> q[s.toLong()] = p.optInt(s) } } } }
            }
        }
        /** Topping pricing by tier: `tiers`=[{id,prices{size→cents}}],
         *  `topping_tier`{toppingOptionId→tierId}. A topping not listed bills the FIRST tier. */
        val tierPrices: LinkedHashMap<String, Map<Long, Int>> = config.optJSONArray("tiers").let { arr ->
            LinkedHashMap<String, Map<Long, Int>>().also { m ->
                for (i in 0 until (arr ?: JSONArray()).length()) {
                    val t = arr!!.getJSONObject(i); val p = t.optJSONObject("prices") ?: JSONObject()
                    m[t.optString("id")] = LinkedHashMap<Long, Int>()
                        .also { q -> p.keys().forEach { s -> q[s.toLong()] = p.optInt(s) } }
                }
            }
        }
        /**
         * With no tiers, unlisted toppings find no price and bill 0.
         */
        val firstTier: String = config.optJSONArray("tiers")?.optJSONObject(0)?.optString("id") ?: ""
        val tierOf: LinkedHashMap<Long, String> = config.optJSONObject("topping_tier").let { o ->
            LinkedHashMap<Long, String>().also { m -> (o ?: JSONObject()).keys().forEach { k -> m[k.toLong()] = o!!.optString(k) } }
        }
        /**
         * Only "FULL" makes a half topping cost as much as a whole one.
         */
        val half = if (config.optString("half") == "FULL") 1.0 else 0.5
        /** Free-topping allowance of the item. */
        val free = item.optDouble("free", 0.0)
        val defaults: Set<Long> = defaults(item)
    }

}
