/*
 * Fills a LazyListScope with one row per MenuItem, using the content that menuItemsContent builds
 * from id and the selected-item state.
 */
package com.tordetix.v1

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

class MenuManagerItemsLambda(
    private val list: List<MenuItem>,
    private val id: Long,
    private val state: MutableState<MenuItem?>
) : Function1<LazyListScope, Unit> {
    /**
     * A null key keys rows by position, and an empty list emits no rows.
     */
    override fun invoke(content: LazyListScope) { content.items(
        count = list.size, key = null,
        // items carry no content type
        contentType = { index -> list[index]; null },
        itemContent = menuItemsContent(list, id, state)) }
}
