/*
 * Turns a one-argument callback into a write to a shared Compose snapshot map, casting the
 * incoming value by classId before storing it under the fixed key.
 */
package com.tordetix.v1

import androidx.compose.runtime.snapshots.SnapshotStateMap

// Stores the changed value under the key; ids 5 and up store booleans as text.
internal class DrawerSettingsLambda(
    private val classId: Int,
    private val map: SnapshotStateMap<String, Any?>,
    private val key: String,
) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        // Each branch yields Unit, which becomes the return value; a value of the wrong type fails
        // its cast before the map changes.
        return when (classId) {
            0 -> { val v = p1 as Boolean; map[key] = v }
            1 -> { val v = p1 as Boolean; map[key] = v }
            2 -> { val v = p1 as String; map[key] = v }
            3 -> { val v = p1 as Boolean; map[key] = v }
            4 -> { val v = p1 as String; map[key] = v }
            5 -> { val v = p1 as Boolean; map[key] = v.toString() }
            else -> { val v = p1 as Boolean; map[key] = v.toString() }
        }
    }
}
