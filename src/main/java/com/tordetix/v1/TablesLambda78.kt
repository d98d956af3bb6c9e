package com.tordetix.v1

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

/**
 * Renders a string list into a LazyColumn in one of two modes. The secondary constructors fix the
 * variant, so the casts in invoke match what was stored.
 */
class TablesLambda78 private constructor(
    // 0: list with two pick callbacks, otherwise: list with state and database
    private val variant: Int,
    private val list: ArrayList<String>,
    private val handlerOrState: Any,
    private val handlerOrDb: Any,
    private val sectionId: Long
) : (LazyListScope) -> Unit {

    constructor(list: ArrayList<String>, onPickItem: (String) -> Unit, onPickTable: (String) -> Unit, sectionId: Long) : this(
        0,
        list,
        onPickItem,
        onPickTable,
        sectionId
    ) {
    }

    constructor(list: ArrayList<String>, state: MutableState<*>, sectionId: Long, db: TordetixDb) : this(
        1,
        list,
        state,
        db,
        sectionId
    ) {
    }

    override fun invoke(LazyColumn: LazyListScope) {
        when (variant) {
            0 -> {
                val itemKey: (String) -> Any = { it }
                // Variant 0 stored onPickTable in handlerOrDb and onPickItem in handlerOrState.
                // Swapping these casts would hand each callback the other's role.
                val onPickTable = handlerOrDb as (String) -> Unit
                val onPickItem = handlerOrState as (String) -> Unit
                // Emits one item per string, so an empty list emits nothing. The key is built from
                // the same list, so it lines up with the item indices; a repeated name (two tabs of
                // one name) is told apart by its occurrence, as keys must be unique.
                LazyColumn.items(
                    count = list.size,
                    key = { index -> itemKey(list[index]) to list.subList(0, index).count { it == list[index] } },
                    itemContent = { index -> TabsListItemsDefault4(list, onPickItem, onPickTable, sectionId)(index) }
                )
            }
            else -> {
                val itemKey: (String) -> Any = { it }
                // Only the second constructor sets a variant other than 0, so these casts hold.
                val db = handlerOrDb as com.tordetix.v1.TordetixDb
                val state = handlerOrState as MutableState<*>
                LazyColumn.items(
                    count = list.size,
                    key = { index -> itemKey(list[index]) to list.subList(0, index).count { it == list[index] } },
                    itemContent = { index -> TabsListItemsDefault4(list, state, sectionId, db)(index) }
                )
            }
        }
    }
}
