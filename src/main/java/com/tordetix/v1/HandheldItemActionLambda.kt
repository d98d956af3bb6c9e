package com.tordetix.v1

import androidx.compose.runtime.snapshots.SnapshotStateList
import java.util.UUID

// Shared `() -> Unit` item action, selected by kind:
//   kind 0     adds a copy of the line with a new id and its own copy of the mods, then calls onDone
//   otherwise  removes the line, then calls onDone
class HandheldItemActionLambda(private val lines:Any, private val line:Any, private val onDone:Any, private val kind:Int) : () -> Unit {
    override fun invoke() {
        if (kind==0) { val sh = lines as SnapshotStateList<Line>; val l = line as Line
            // The new id keeps the copy apart from the original, and the fresh mods list keeps
            // edits to one from changing the other.
            sh.add(l.copy(id = UUID.randomUUID().toString(), mods = SnapshotStateList<SelectedModifier>().apply { addAll(l.mods) }, sentToKitchen = false))
            (onDone as ()->Unit).invoke() }
        else { (lines as SnapshotStateList<Line>).remove(line as Line); (onDone as ()->Unit).invoke() }
    }
}
