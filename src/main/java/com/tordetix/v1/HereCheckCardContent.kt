/*
 * Puts the check-in card body on a full-width surface with rounded corners, passing every argument
 * through unchanged.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

@Composable
internal fun HereCheckCardContent(
    a: JSONObject,
    member: JSONObject?,
    busy: MutableState<Boolean>,
    scope: CoroutineScope,
    db: TordetixDb,
    checkId: String,
    onPending: (JSONObject) -> Unit,
    onMember: (JSONObject) -> Unit,
    onNote: (String) -> Unit,
) {
    // The background colour and the 16.dp corners come from here; spacing, text and buttons come
    // from HereCheckCardBody.
    Surface(modifier = Modifier.fillMaxWidth() , shape = RoundedCornerShape(size = 16.dp),
        color = Color(color = -15445203)) {
        HereCheckCardBody(a = a, member = member, busy = busy, scope = scope, db = db,
                checkId = checkId, onPending = onPending, onMember = onMember, onNote = onNote)
    }
}
