/*
 * Renders the staff picker for one table: an optional section header, then one full-width button
 * per staff member, with the selected waiter first and shown in green. Tapping a button asks
 * staffClickReport what to do. A null answer opens the table itself through onOpen. Otherwise a
 * coroutine loads that waiter's floor through runTableMap, which reloads the map afterwards, puts
 * any failure in the notice and clears busy. The shared MapState carries the staff list, floor,
 * notice and busy flag between this screen and those helpers.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import org.json.JSONObject

@Composable
internal fun TableMapStaffContent(
    t: JSONObject,
    st: MapState,
    def: Long?,
    load: Map<*, *>,
    scope: kotlinx.coroutines.CoroutineScope,
    db: TordetixDb,
    myId: Long?,
    n: Int,
    onOpen: (Any) -> Unit,
    now: MutableLongState,
    hostAt: MutableLongState,
) {
    Column(
        Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // optString returns an empty string for a missing key, so a table without a section shows
        // no header.
        if (!t.optString("section").isBlank()) {
            val sec = t.optString("section")
            // A blank or absent section_server falls back to the text "nobody yet".
            val who = t.optString("section_server").ifBlank { null } ?: "nobody yet"
            Text("Section $sec: $who", fontWeight = FontWeight.Bold)
        }
        // The selected waiter comes first, then everyone else.
        val sel = st.staffList.firstOrNull { def != null && it.first == def }
        // Example: staff ids 3, 5, 7 with def 5 give the order 5, 3, 7. When def is null or not in
        // the list, the order is unchanged. The filter drops def, so it never appears twice.
        listOfNotNull(sel)
            .plus(st.staffList.filter { def == null || it.first != def })
            .forEach { pair ->
                val sid = pair.first
                // A staff id missing from load gives null, which is passed to the label as is.
                val srv = load[sid] as JSONObject?
                Button(
                    onClick = remember(st, scope, db, pair, myId, t, n, onOpen) {
                        {
                            val report = staffClickReport(st, sid, myId)
                            // A null report means no floor switch is wanted, so the table opens
                            // directly instead.
                            if (report == null) {
                                onOpen(MapTarget.Table(t))
                            } else {
                                val (which, sname) = report!!
                                scope.launch {
                                    // This is set before the work starts, and runTableMap clears
                                    // it in finally whether the block succeeds or throws.
                                    st.busy = true
                                    runTableMap(
                                        {
                                            val jd = db.exec("map_load", n, "{}")
                                            // Only the sections array of the loaded result becomes
                                            // the new floor.
                                            st.floor = FullService.walk(
                                                jd,
                                                { obj -> guestsEnsureList(obj.optJSONArray("sections"), "obj.optJSONArray(\"sections\")") },
                                            )
                                            st.busFloor = true
                                            // An empty which means nothing was handed over, so the
                                            // notice only explains how to seat a check.
                                            st.notice = if (which.isEmpty()) {
                                                "Viewing $sname's floor — check in a check to seat it at one of their tables."
                                            } else {
                                                "Viewing $sname's floor — $which handed over; they show on the taker below any time."
                                            }
                                        },
                                        st, "View", now, db, hostAt,
                                    )
                                }
                            }
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(
                            if (def != null && sid == def) 0xFF12A83E else 0xFF394149,
                        ),
                    ),
                ) { MenuWorkspaceStaffLabel(pair, myId, srv) }
            }
        // While the list is empty, no buttons render, and this text stands in below any section
        // header.
        if (st.staffList.isEmpty()) Text("Loading the staff list…")
    }
}
