/*
 * Draws one line of a check as a Compose row showing its name, total, modifier labels, note, a
 * status tag and, on open unvoided checks, an EDIT button. Pressing EDIT edits nothing itself. It
 * fills the caller's MutableState holders with a copy of the line, its note, a not-new flag and a
 * copy of the matching menu item, and the screen that owns those holders opens its editor from
 * them. Each call to invoke reads the values given to the constructor, so the caller must build
 * the row with current data.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.json.JSONArray
import org.json.JSONObject

/**
 * The flags and JSON are read-only inputs for drawing. The MutableState fields are shared with the
 * parent and are written only by the EDIT click.
 */
internal class LiveChecksRowContent(
    private val state: String?,
    private val open: Boolean,
    private val voided: Boolean,
    private val line: JSONObject,
    private val menuById: Map<String, JSONObject>,
    private val editSnapshot: MutableState<JSONObject?>,
    private val editNote: MutableState<String>,
    private val editingIsNew: MutableState<Boolean>,
    private val editing: MutableState<JSONObject?>,
    private val busy: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        Row(modifier = Modifier.padding(6.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(
                        "${if (voided) "VOID " else ""}${line.optString("name")}  ${LiveV2Codec.money(line.optInt("line_total_cents"))}",
                        color = Color.White,
                        fontWeight = FontWeight.Bold
                    )
                    val mods = line.optJSONArray("modifiers") ?: JSONArray()
                    for (i in 0 until mods.length()) {
                        val m = mods.getJSONObject(i)
                        // SIZE, CRUST and PICK modifiers show only their name. Any other action is
                        // put in front of the name, so action "NO" with name "onion" reads "NO
                        // onion".
                        val lab = if (setOf("SIZE", "CRUST", "PICK").contains(m.optString("action"))) {
                            m.optString("name")
                        } else {
                            "${m.optString("action")} ${m.optString("name")}".trim()
                        }
                        // A surcharge is shown only when charged_cents is above zero and the
                        // action is not SIZE or CRUST, so PICK charges still appear. With
                        // charged_cents 150 on an "EXTRA" modifier, the text is the label followed
                        // by "  +" and money(150).
                        Text(
                            "  $lab${if (m.optInt("charged_cents") > 0 && !setOf("SIZE", "CRUST").contains(m.optString("action"))) "  +${LiveV2Codec.money(m.optInt("charged_cents"))}" else ""}",
                            color = Color(0xFFBFD7EA), style = MaterialTheme.typography.labelMedium
                        )
                    }
                    if (line.optString("note").isNotBlank()) {
                        Text(
                            "  NOTE: ${line.optString("note")}",
                            color = LabAmber,
                            style = MaterialTheme.typography.labelMedium
                        )
                    }
                }
                // A null or unknown state is labelled "SENT". The colour, though, compares the
                // state to "SENT" exactly, so only a true "SENT" is green and everything else is
                // amber.
                Text(
                    when (state) {
                        "NEW" -> "NEW"; "CHANGED" -> "CHANGED"; "VOID_UNSENT" -> "VOID→KDS"; else -> "SENT"
                    },
                    color = if (state == "SENT") Color(0xFF7FD48A) else LabAmber,
                    style = MaterialTheme.typography.labelSmall
                )
                // Editing is offered only while the check is open and the line is not voided.
                if (open && !voided) {
                    Spacer(Modifier.width(4.dp))
                    OutlinedButton(
                        onClick = {
                            editSnapshot.value = JSONObject(line.toString())
                            editNote.value = line.optString("note")
                            editingIsNew.value = false
                            editing.value = if (line.has("menu_item_id")) {
                                val mi = menuById[line.optString("menu_item_id")]
                                if (mi != null) JSONObject(mi.toString()) else null
                            } else null
                        }, enabled = !busy.value,
                        contentPadding = PaddingValues(horizontal = 8.dp, vertical = 2.dp)
                    ) { Text("EDIT", style = MaterialTheme.typography.labelMedium) }
                }
            }
    }
}
