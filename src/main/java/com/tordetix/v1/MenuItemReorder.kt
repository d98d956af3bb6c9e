package com.tordetix.v1

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

// The item list's card of the menu manager (MenuItemCard, MenuItemContent): a tap loads the item
// into the editor, the handle and the arrows move it within its group.

/** A tap on an item card: the item editor loaded with [item] ([menuManagerLoad]). */
@Suppress("UNCHECKED_CAST")
fun MenuItemClick(
    item: MenuItem, showItemEditor: MutableState<Boolean>, editingId: MutableState<String>, name: MutableState<String>,
    price: MutableState<String>, route: MutableState<String>, sameAsItem: MutableState<Boolean>, confirmDelete: MutableState<Boolean>,
): () -> Unit = {
    menuManagerLoad(showItemEditor as MutableState<Any?>, editingId as MutableState<Any?>, name as MutableState<Any?>, price as MutableState<Any?>,
        route as MutableState<Any?>, sameAsItem as MutableState<Any?>, confirmDelete as MutableState<Any?>, item)
}

/** An arrow of the card: [item] moved to place [targetIndex] of [orderedItems], one up or down, by the
 *  first commit's [MenuManagerStepLambda] (a place outside the list moves nothing), which marks it
 *  in [movedId] and has the list read again; its group stays selected. */
fun moveMenuItem(
    db: TordetixDb, item: MenuItem, orderedItems: List<MenuItem>, targetIndex: Int, movedId: MutableState<String>,
    selectedGroup: MutableState<String>, refresh: MutableIntState,
) {
    selectedGroup.value = item.category
    @Suppress("UNCHECKED_CAST")
    MenuManagerStepLambda(db, item, orderedItems, selectedGroup, movedId as MutableState<String?>, refresh,
        if (targetIndex < orderedItems.indexOf(item)) 0 else 1)()
}

/** A drag handle: held and dragged up or down, each row's height passed hands -1 or +1 to
 *  [onDropReorder] ([ReorderHandleDragHandler]). */
@Composable
fun ReorderHandle(modifier: Modifier, onDropReorder: (Int) -> Unit) {
    val threshold = with(LocalDensity.current) { 40.dp.toPx() }
    Box(modifier.pointerInput(onDropReorder, ReorderHandleDragHandler(threshold, onDropReorder)), contentAlignment = Alignment.Center) {
        Text("≡", color = Color(0xFF5B6772))
    }
}

/** A drag handle: held and dragged, each vertical move (in px) handed to [onDrag]. */
@Composable
@JvmName("ReorderHandleByDrag")
fun ReorderHandle(modifier: Modifier, onDrag: (Float) -> Unit) {
    Box(modifier.pointerInput(onDrag) { detectDragGesturesAfterLongPress(onDrag = { change, amount -> change.consume(); onDrag(amount.y) }) },
        contentAlignment = Alignment.Center) {
        Text("≡", color = Color(0xFF5B6772))
    }
}
