package com.tordetix.v1

import androidx.compose.runtime.MutableState

/**
 * Updates a toggle's state and persists it at once. Variant 0 writes
 * "backup_hub", 1 writes "print_relay", anything else writes "kds_hub".
 */
internal class SettingToggle(private val db: TordetixDb, private val state: MutableState<Boolean>, private val variant: Int) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        // The state changes before the write, so it stays changed even if setSetting throws.
        state.value = b
        // Stored as the string "true" or "false".
        val v = b.toString()
        when (variant) {
            0 -> db.setSetting("backup_hub", v)
            1 -> db.setSetting("print_relay", v)
            else -> db.setSetting("kds_hub", v)
        }
    }
}
