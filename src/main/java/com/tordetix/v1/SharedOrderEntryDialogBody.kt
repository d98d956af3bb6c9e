/*
 * Lays out the shared order dialog as a near-full-screen dark surface holding a ModifierEditor.
 * Its save action appends the edited line to the opened shared draft, while its other two
 * callbacks just close the editor by clearing editingLine.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * The opened, info and busy states are shared with addLineToSharedDraft, which writes the
 * refreshed draft and message and clears busy when the request ends.
 */
@Composable fun SharedOrderEntryDialogBody(db: TordetixDb, selectedLine: Line, scope: CoroutineScope, config: LocalServerApi.Connection, station: String, editingLine: MutableState<Line?>, opened: MutableState<JSONObject?>, info: MutableState<String>, busy: MutableState<Boolean>, editingQty: IntState) {
    Surface(
        modifier = Modifier.fillMaxWidth(0.96f).fillMaxHeight(0.94f),
        color = Color(0xFF20262B)
    ) {
        // Appends the edited line to the opened shared draft on the server
        val add: () -> Unit = remember(scope, selectedLine, config, station) { { opened.value?.let { draft -> busy.value = true; editingLine.value = null; scope.launch { addLineToSharedDraft(selectedLine, JSONArray(draft.getString("lines_json")), editingQty, config, station, draft.getString("id"), draft.getInt("revision"), opened, info, busy) } } } }
        // The add action does nothing while no draft is opened. Otherwise it marks busy and closes
        // the editor before the request starts, taking lines_json, id and revision from the
        // current draft.
        ModifierEditor(db, selectedLine, "STANDARD", null, add, { editingLine.value = null }, { editingLine.value = null })
    }
}
