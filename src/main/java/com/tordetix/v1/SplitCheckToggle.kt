/*
 * A callback that removes item from the shared list or adds it, as fixed at construction.
 */
package com.tordetix.v1

import androidx.compose.runtime.snapshots.SnapshotStateList

internal class SplitCheckToggle(
    private val remove: Boolean,
    private val list: SnapshotStateList<String>,
    private val item: String,
) : () -> Unit {
    override fun invoke() { if (remove) list.remove(item) else list.add(item) }
}
