package com.tordetix.v1

// An item's print route is a printer role ("Kitchen", "Bar"...) or "PRINTER_IDS:" and the ids of
// the printers that take its lines, comma separated (NetworkPrinter.ticket reads it so).

/** The printer ids a "PRINTER_IDS:" route names; none for a role route. */
fun printRouteIds(route: String): Set<Long> =
    if (!route.startsWith("PRINTER_IDS:")) emptySet()
    else route.removePrefix("PRINTER_IDS:").split(",").mapNotNull { it.trim().toLongOrNull() }.toCollection(LinkedHashSet())

/** [route] with printer [id] added; a role route becomes a printer list of [id] alone. */
fun addPrintRoute(route: String, id: Long): String = "PRINTER_IDS:" + (printRouteIds(route) + id).joinToString(",")

/** [route] without printer [id]. */
fun removePrintRoute(route: String, id: Long): String = "PRINTER_IDS:" + (printRouteIds(route) - id).joinToString(",")
