/*
 * A no-argument click action. classId 0 resets the editor states through menuManagerLoad with a
 * null item and then opens the editor. Any other classId passes all the states to
 * rewardsSignupDeviceReset.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

class MenuManagerCreateItemLambda(
    private val showEditor: MutableState<Any?>,
    private val editingId: MutableState<Any?>,
    private val name: MutableState<Any?>,
    private val price: MutableState<Any?>,
    private val route: MutableState<Any?>,
    private val sameAsItem: MutableState<Any?>,
    private val confirmDelete: MutableState<Any?>,
    private val groupName: MutableState<String?>,
    private val message: MutableState<String?>,
    private val classId: Int
) : Function0<Unit> {
    override fun invoke(): Unit = when (classId) {
        0 -> { menuManagerLoad(showEditor, editingId, name, price, route, sameAsItem, confirmDelete, null)
            // These run after menuManagerLoad, so their values are the ones that stay. groupName
            // is read at click time, so a group of "Bar" gives "Creating a new item in Bar".
            showEditor.value = true; message.value = "Creating a new item in ${groupName.value}" }
        else -> rewardsSignupDeviceReset(showEditor, editingId, name, price, route, sameAsItem, confirmDelete, groupName, message)
    }
}
