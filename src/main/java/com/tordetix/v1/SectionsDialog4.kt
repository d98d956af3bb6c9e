/*
 * Renders a scrollable dialog body with two modes, chosen by the shared pickFor state. With no
 * section picked, it shows one colored button per section and a load summary per server. Tapping a
 * section stores its name in pickFor, which recomposes the body into a list of staff buttons.
 * Choosing a staff member calls done and then launches db.assignSection on the given scope,
 * writing its returned text into msg. pickFor is never reset here, so returning to the section
 * list is up to the caller.
 */
package com.tordetix.v1

import android.graphics.Color
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

// Sections dialog body: once a section is picked it lists the staff to assign to it,
// otherwise it lists the sections and the current load per server.
class SectionsDialog4(
    private val secs: ArrayList<JSONObject>,
    private val load: ArrayList<JSONObject>,
    private val scope: CoroutineScope,
    private val db: TordetixDb,
    private val done: (JSONObject?) -> Unit,
    private val pickFor: MutableState<String?>,
    private val staff: MutableState<List<Pair<String, String>>>,
    private val msg: MutableState<String>
) {
    /**
     * invoke lets an instance be called like a composable function.
     */
    @Composable
    operator fun invoke() {
        val scroll = Modifier.verticalScroll(rememberScrollState())
        Column(modifier = scroll, verticalArrangement = Arrangement.spacedBy(6.dp)) {
            // A non-null value is the name stored by a section button below.
            val section = pickFor.value
            if (section != null) {
                // Each pair's first value is passed to assignSection and its second is the button
                // label.
                staff.value.forEach { sv ->
                    Button(onClick = {
                        done(JSONObject()); scope.launch { msg.value = db.assignSection(section, sv.first) }
                    }, modifier = Modifier.fillMaxWidth().height(50.dp)) { Text(sv.second) }
                }
                // Cancel also passes an empty JSONObject rather than null, and it leaves pickFor
                // unchanged.
                OutlinedButton(onClick = { done(JSONObject()) }, modifier = Modifier.fillMaxWidth()) { Text("Cancel") }
            } else {
                if (secs.isEmpty()) androidx.compose.material3.Text("No sections yet: Back Office -> Tables -> give each table a section.")
                secs.forEach { s ->
                    // Sections with a missing or unparsable color fall back to gray.
                    val col = try { ComposeColor(Color.parseColor(s.optString("color"))) } catch (_: Throwable) { ComposeColor.Gray }
                    Button(onClick = { pickFor.value = s.optString("name") }, modifier = Modifier.fillMaxWidth().height(54.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = col)) { androidx.compose.material3.Text(s.optString("name")) }
                }
                if (load.isNotEmpty()) {
                    androidx.compose.material3.Text("NOW", fontWeight = FontWeight.Bold)
                    // optString and optInt return empty text and 0 for missing keys instead of
                    // throwing.
                    load.forEach { n -> androidx.compose.material3.Text("${n.optString("server")}: ${n.optInt("tables")} tables, ${n.optInt("guests")} guests") }
                }
            }
            // The message is shown beneath either mode until the caller clears msg.
            if (msg.value.isNotBlank()) androidx.compose.material3.Text(msg.value, color = ComposeColor(0xFF096AC4), fontWeight = FontWeight.Bold)
        }
    }
}
