/*
 * Lays out the review dialog's buttons and routes their clicks into the shared rejecting, busy and
 * error states. While rejecting, only Back and Close show; otherwise Reject and Edit appear, and
 * both are disabled while busy is set.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/** Buttons of the review dialog: reject / edit while not rejecting, and close. */
@Composable
internal fun ReviewDialogButtons(
    scope: CoroutineScope,
    edit: (JSONObject?) -> Unit,
    db: TordetixDb,
    o: JSONObject,
    canEdit: Boolean,
    close: () -> Unit,
    rejecting: MutableState<Boolean>,
    busy: MutableState<Boolean>,
    error: MutableState<String?>,
) {
    Row {
        if (rejecting.value) {
            TextButton(onClick = { rejecting.value = false }) { Text("Back") }
        } else {
            TextButton(onClick = { rejecting.value = true }, enabled = !busy.value) { Text("Reject") }
            // runEditAction sets busy before it launches, so both buttons stay disabled until its
            // coroutine finishes; Edit also needs canEdit.
            TextButton(
                onClick = { runEditAction(scope, db, o, busy, error, edit) },
                enabled = !busy.value && canEdit,
            ) { Text("Edit") }
        }
        TextButton(onClick = close) { Text("Close") }
    }
}
