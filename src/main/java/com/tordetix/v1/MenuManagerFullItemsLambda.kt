/*
 * Fills a LazyListScope with one row per MenuItem in list. Each row is rendered by the content
 * that menuItemsFullContent builds from id and the shared editor states.
 */
package com.tordetix.v1

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

class MenuManagerFullItemsLambda(
    private val list: List<MenuItem>,
    private val id: Long,
    private val showState: MutableState<Boolean?>,
    private val nameState: MutableState<String?>,
    private val priceState: MutableState<String?>,
    private val routeState: MutableState<String?>,
    private val sameState: MutableState<Boolean?>,
    private val deleteState: MutableState<Boolean?>,
    private val editState: MutableState<String?>,
    private val idState: MutableState<String?>
) : Function1<LazyListScope, Unit> {
    /**
     * A null key makes the lazy list key rows by position. The contentType lambda reads
     * list[index] but returns null, so all rows share one content type, and an empty list emits no
     * rows.
     */
    override fun invoke(content: LazyListScope) {  content.items(
        count = list.size, key = null, contentType = { index -> list[index]; null },
        itemContent = menuItemsFullContent(list, id, showState, nameState, priceState, routeState, sameState, deleteState, editState, idState)) } }
