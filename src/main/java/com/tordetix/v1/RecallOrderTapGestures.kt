package com.tordetix.v1

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

/** Recall list row: double tap opens the order, single tap toggles its selection. */
suspend fun PointerInputScope.detectRecallOrderTaps(
     order: com.tordetix.v1.OpenOrder,  open: (com.tordetix.v1.OpenOrder) -> Unit,
     selected: MutableState<com.tordetix.v1.OpenOrder?>,
) { detectTapGestures(onDoubleTap = { open(order) }, onTap = { selected.value = if (selected.value == order) null else order }) }
