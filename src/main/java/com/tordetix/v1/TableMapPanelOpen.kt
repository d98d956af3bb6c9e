/*
 * Runs one table action as a suspend call, choosing the branch by variant and casting the untyped
 * fields to suit it. Variants 0 and 1 fetch a tab by id on the IO dispatcher, start a new order,
 * then pass the tab to the callback. Variant 2 clears the table on IO, then posts a notice to the
 * map state.
 */
package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

internal class TableMapPanelOpen private constructor(
    val variant: Int,
    val onOpen: Any,
    val n: Any,
    val db: TordetixDb
) {

    constructor(state: MapState, table: JSONObject, db: TordetixDb) : this(2, state, table, db)

    /**
     * Callers must pass variant 0 or 1; any other value reaches the branch that casts the String
     * to JSONObject and throws.
     */
    constructor(onOpen: (JSONObject) -> Unit, db: TordetixDb, n: String, variant: Int) :
        this(variant, onOpen, n, db)

    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke() {
        when (variant) {
            0 -> {
                val tabId = n as String
                // Open the tab off the main thread.
                val tab = withContext(Dispatchers.IO) { FullService.openTab(db, tabId) }
                FullService.newOrder()
                (onOpen as (JSONObject) -> Unit).invoke(tab)
            }
            1 -> {
                val tabId = n as String
                val tab = withContext(Dispatchers.IO) { handheldTablesOpen(db, tabId) }
                FullService.newOrder()
                (onOpen as (JSONObject) -> Unit).invoke(tab)
            }
            else -> {
                val table = n as JSONObject
                withContext(Dispatchers.IO) {
                    clearTable(db, table)
                }
                (onOpen as MapState).setNotice("Table ${table.optString("label")} is free")
            }
        }
    }
}
