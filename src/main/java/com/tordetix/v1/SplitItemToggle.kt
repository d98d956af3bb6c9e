/*
 * Builds a tap handler that adds a string to the selection list or removes it.
 */
package com.tordetix.v1

import androidx.compose.runtime.snapshots.SnapshotStateList

fun SplitItemToggle(list: SnapshotStateList<String>, s: String, classId: Int): () -> Unit = {
    when(classId) {
        // Additions stop at 9 entries, but removal still works, so with 9 picked only taps on
        // picked entries change the list.
        0 -> { if(list.contains(s)) list.remove(s) else if(list.size < 9) list.add(s) }
        else -> { if(list.contains(s)) list.remove(s) else list.add(s) }
    }
}
