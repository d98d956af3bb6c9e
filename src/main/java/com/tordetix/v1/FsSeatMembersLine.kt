/*
 * Draws one seat row from the seat JSON, showing its number and the seated customer's name, with a
 * REMOVE button that calls fsSeatMembersUnseat for that seat and FsOnePass.seatsFor.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import kotlinx.coroutines.launch
import org.json.JSONObject

/** One seat of the check's rewards members ([FsOnePass.seats]): the seat and who sits there;
 *  REMOVE frees the seat ([fsSeatMembersUnseat]). */
@Composable
fun AppInfo.FsSeatMembersLine(db: TordetixDb, s: JSONObject) {
    val scope = rememberCoroutineScope()
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // A seat without "seat" shows 0; a missing customer or name leaves the text after the
        // bullet empty.
        Text("SEAT ${s.optInt("seat")} \u2022 ${s.optJSONObject("customer")?.optString("name").orEmpty()}",
            Modifier.weight(1f), fontWeight = FontWeight.Bold)
        // The unseat call runs in the row's remembered scope, so it is cancelled if the row leaves
        // composition.
        TextButton({ scope.launch { fsSeatMembersUnseat(db, FsOnePass.seatsFor, s) } }) { Text("REMOVE") }
    }
}
