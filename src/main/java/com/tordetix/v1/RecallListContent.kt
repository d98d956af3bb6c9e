/*
 * Fills a lazy list with order rows, as a function object applied to a LazyListScope. An empty
 * list yields a single placeholder item from ordersRecallEmptyRow. Otherwise each order becomes
 * one ordersRecallRow, and every row shares the same states.
 */
package com.tordetix.v1

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

internal class RecallListContent(
    private val list: List<JSONObject>,
    private val askOpen: MutableState<String?>,
    private val rows: MutableState<List<JSONObject>>,
    private val busy: MutableState<Boolean>,
    private val message: MutableState<String>,
    private val ticketItems: Int,
    private val scope: CoroutineScope,
    private val onOpen: (String) -> Unit,
    private val db: TordetixDb,
    private val selectedId: MutableState<String?>,
    private val tab: MutableState<String>,
    private val moneyAction: MutableState<String?>,
    private val notice: MutableState<String>,
    private val whenText: (JSONObject) -> String
) : (LazyListScope) -> Unit {
    override fun invoke(content: LazyListScope) = with(content) {
            if (list.isEmpty()) {
                item {
                    ordersRecallEmptyRow(askOpen, rows, busy, message)
                }
            }
            // The key joins id and status, such as "42-OPEN", so a status change gives the row a
            // new key and it is composed as a new item. Entries must not share both id and status,
            // because lazy list keys must be unique.
            items(list.size, key = { "${list[it].optString("id")}-${list[it].optString("status")}" }) { i ->
                ordersRecallRow(i, list, ticketItems, scope, onOpen, db, selectedId, tab, moneyAction, notice, askOpen, whenText, busy)
            }
    }
}
