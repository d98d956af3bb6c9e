/*
 * Loads one record into the shared editor states. classId 0 casts item to MenuItem and hands it to
 * menuManagerLoad. Any other classId casts it to PrinterConfig and copies its fields directly.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

class MenuManagerEditorLambda(
    private val item: Any,
    private val showItemEditor: MutableState<Any?>,
    private val editingId: MutableState<Any?>,
    private val name: MutableState<Any?>,
    private val price: MutableState<Any?>,
    private val route: MutableState<Any?>,
    private val sameAsItem: MutableState<Any?>,
    private val confirmDelete: MutableState<Any?>,
    private val classId: Int
) : Function0<Unit> {
    override fun invoke(): Unit = when (classId) {
       0 -> menuManagerLoad(showItemEditor, editingId, name, price, route, sameAsItem, confirmDelete, (item as MenuItem))
        else -> { val config: PrinterConfig = item as PrinterConfig; val l = config.id
            showItemEditor.value = l
            editingId.value = config.name; name.value = config.ip; price.value = config.port.toString()
            route.value = config.role; sameAsItem.value = config.model; confirmDelete.value = "" } }
}
