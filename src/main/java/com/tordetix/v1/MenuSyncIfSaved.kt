package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Kick a menu sync only when EasyEdit has saved edits.
fun syncMenuIfSaved(scope: CoroutineScope, db: TordetixDb, ticket: SnapshotStateList<TicketLine>, menu: SnapshotStateList<MenuItem>, banner: MutableState<String>) {
    // Nothing is awaited, and a saved count of zero or less launches nothing.
    if (EasyEdit.saved > 0) scope.launch { syncMenu(false, db, true, ticket, menu, banner) }
}
