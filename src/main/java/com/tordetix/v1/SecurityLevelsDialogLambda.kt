package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.json.JSONObject

// Security levels dialog: a grid with one row per action in Staff.LABELS and
// one column per editable level, plus a fixed OWNER column that always has
// everything.
class SecurityLevelsDialogLambda(
    // which part this instance draws: 0 = the dialog panel, otherwise its content
    private val classId: Int,
    // the editable job ids, one column each.
    private val editable: ArrayList<String>,
    // staff data, used by jobName() for the column headers.
    private val data: JSONObject?,
    // job id -> set of permission keys that level currently holds.
    private val grid: SnapshotStateMap<String?, Set<String>?>,
    // error message shown above the buttons; blank when there is none.
    private val errorState: MutableState<String>,
    // closes the dialog.
    private val done: () -> Unit,
    // set to open the owner PIN prompt.
    private val askOwnerState: MutableState<Boolean>
) {

    @Composable
    fun Draw() {
        when (classId) {
            0 -> {
                // the dialog panel.
                Surface(
                    modifier = Modifier.fillMaxWidth(0.92f).fillMaxHeight(0.94f),
                    shape = RoundedCornerShape(12.dp),
                    color = Color(0xFF20262B)
                ) {
                    // The content is drawn by a second instance with classId 1 that shares the
                    // same grid and state objects, so edits made inside the panel go straight into
                    // the caller's map.
                    SecurityLevelsDialogLambda(1, editable, data, grid, errorState, done, askOwnerState)
                        .Draw()
                }
            }

            else -> {

                // the column headers: the editable levels, then OWNER.
                val levels = editable + "OWNER"

                // The grid body takes weight(1f) of this column and scrolls inside it. This keeps
                // the title, error line and buttons on screen however many LABELS there are.
                Column(
                    modifier = Modifier.padding(18.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Text("🔒 SECURITY LEVELS", color = Color.White, fontSize = 26.sp, fontWeight = FontWeight.ExtraBold)
                    Text(
                        "Tap a box to allow or remove a permission for that level. Anything a level " +
                                "can't do asks for the PIN of someone who can. OWNER always has everything.",
                        color = Color.LightGray,
                        style = MaterialTheme.typography.bodySmall
                    )

                    // header row: the permission-label column, then one
                    // equal-weight column per level.
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(top = 6.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            "PERMISSION",
                            color = Color.LightGray,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.weight(2.2f),
                        )
                        // Each level column uses weight 1f, and the label column uses 2.2f. The
                        // body rows must keep the same weights in the same order, or the headers
                        // drift out of line with the cells.
                        levels.forEach { jid ->
                            Text(
                                Staff.jobName(data, jid),
                                color = Color(0xFF98C9FF),
                                fontWeight = FontWeight.Bold,
                                maxLines = 2,
                                modifier = Modifier.weight(1f),
                            )
                        }
                    }

                    // the grid body: one row per action, one cell per editable
                    // level plus OWNER's cell.
                    Column(
                        modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        // Each row's key is the permission key stored in the grid sets. A tap only
                        // adds or removes its own row's key, so keys in a set that are not in
                        // LABELS are left as they are.
                        for ((key, label) in Staff.LABELS) {
                            Row(
                                modifier = Modifier.fillMaxWidth().background(Color(0xFF243545), RoundedCornerShape(8.dp))
                                    .padding(horizontal = 10.dp, vertical = 4.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // This weight must match the header's 2.2f so the label column
                                // lines up.
                                Text(
                                    label,
                                    color = Color.White,
                                    fontWeight = FontWeight.SemiBold,
                                    modifier = Modifier.weight(2.2f),
                                )
                                // one toggle cell per editable level; it is checked
                                // when that level's set holds this row's key.
                                editable.forEach { jid ->
                                    // read from the shared state map so the cell
                                    // recomposes when its set changes
                                    val has = (grid[jid] ?: emptySet()).contains(key)
                                    // The tap handler reads the map again instead of reusing a
                                    // cached set, and it writes back a new set rather than
                                    // changing the old one. The new value assigned to the
                                    // SnapshotStateMap is what makes the cells recompose. A level
                                    // with no entry counts as empty, so its first tap creates the
                                    // entry.
                                    Box(modifier = Modifier.weight(1f)) {
                                        Surface(
                                            onClick = {
                                                val current = grid[jid] ?: emptySet()
                                                grid[jid] = if (has) current - key else current + key
                                            },
                                            modifier = Modifier.fillMaxWidth().padding(horizontal = 3.dp)
                                                .height(44.dp),
                                            shape = RoundedCornerShape(8.dp),
                                            color = if (has) Color(0xFF12A83E) else Color(0xFF394149),
                                        ) {
                                            // The cell still has its full size when unchecked, so
                                            // only the check mark appears or disappears and the
                                            // row height stays the same.
                                            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                                                if (has) Text("✓", color = Color.White, fontWeight = FontWeight.Bold)
                                            }
                                        }
                                    }
                                }

                                // OWNER's column: read-only, OWNER always has everything.
                                Box(modifier = Modifier.weight(1f)) {
                                    // This cell has no onClick, so OWNER can never be toggled
                                    // here, and the grid never gets an OWNER entry from this
                                    // dialog.
                                    Surface(
                                        modifier = Modifier.fillMaxWidth().padding(horizontal = 3.dp)
                                            .height(44.dp),
                                        shape = RoundedCornerShape(8.dp),
                                        color = Color(0xFF1E5F36)
                                    )
                                    {
                                        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                                            Text("✓", color = Color.White, fontWeight = FontWeight.Bold)
                                        }
                                    }

                                }

                            }
                        }
                    }

                    // error line, shown only when there is an error

                    if (errorState.value.isNotBlank())
                        // errorState is set outside this dialog. This line shows only when the
                        // text is not blank, and SAVE clears it.
                        Text(
                            errorState.value,
                            color = Color(0xFFFF8A80),
                            fontWeight = FontWeight.Bold
                        )

                    // button pair: ask for the owner's PIN, and close.
                    Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {

                        // SAVE writes nothing itself. It clears any old error and opens the owner
                        // PIN prompt, so the grid is only committed through that prompt.
                        Button(
                            onClick = {
                                errorState.value = ""
                                askOwnerState.value = true
                            },
                            modifier = Modifier.weight(1f).height(56.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF12A83E))
                        ) {
                            Text("SAVE")
                        }


                        // CLOSE only calls done(). It leaves the grid and errorState untouched.
                        OutlinedButton(
                            { done() },
                            Modifier.weight(1f).height(56.dp)
                        )
                        {
                            Text("CLOSE")
                        }


                    }
                }
            }
        }
    }
}
