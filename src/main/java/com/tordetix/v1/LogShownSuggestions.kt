package com.tordetix.v1

/**
 * Logs a SHOWN event once per (line, pick kind, item) and once per usual item; keys already in
 * [Suggest.logged] are not logged again.
 */
internal fun logShownSuggestions(
    found: Pair<Line, List<Suggest.Pick>>?,
    usualItem: MenuItem?,
    db: TordetixDb,
) {
    if (found != null) {
        for (p in found.second) {
            val k = "${found.first.id}:${p.what}:${p.item?.id.orEmpty()}"
            if (Suggest.logged.add(k))
                // With no pick item, the line's own item is logged as target.
                Suggest.log(db, "SHOWN", p.what, found.first.item.id, if (p.item != null) p.item.id else found.first.item.id, 0L)
        }
    }
    if (usualItem != null && Suggest.logged.add("usual:${usualItem.id}"))
        Suggest.log(db, "SHOWN", "USUAL", usualItem.id, usualItem.id, 0L)
}
