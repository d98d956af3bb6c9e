package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Content that MenuGateComposeAction re-runs, chosen by kind; any kind other than 0 or 1 renders
 * ModifierGroupManager.
 */
fun MenuGateComposeAction(kind: Int, db: TordetixDb, list: SnapshotStateList<Dept>, function: () -> Unit): @Composable () -> Unit = {
    when (kind) {
        0 -> Offers.MenuManagementGate(db, list, function)
        1 -> MenuManagementWorkspace(db, list, function)
        else -> ModifierGroupManager(db, list, function)
    }
}
