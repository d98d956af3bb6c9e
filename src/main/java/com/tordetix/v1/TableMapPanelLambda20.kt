package com.tordetix.v1

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// Composable slots of the table map panel; classId selects which slot this instance draws.
class TableMapPanelLambda20(state: MapState, val classId: Int) {
    val st = state

    @Composable
    operator fun invoke() {
        // Each instance draws one slot. Any classId outside 0 to 8, including negative values,
        // falls to the last branch.
        when (classId) {
            0 -> {
                // The click lambda is rebuilt only when st is a different instance or on the first
                // composition. Otherwise the remembered one is reused, so TextButton sees the same
                // onClick object.
                // All the button slots build the same lambda class with st. Only the code
                // differs: 20 here, then 16 to 19 and 21 to 23 elsewhere.
                val onClick = remember(st) { TablesLambda11(st, 20) }
                TextButton(onClick, content = `ComposableSingletons$TablesKt`.lambda_16)
            }
            1 -> {
                val onClick = remember(st) { TablesLambda11(st, 16) }
                TextButton(onClick, content = `ComposableSingletons$TablesKt`.lambda_7)
            }
            2 -> {
                val onClick = remember(st) { TablesLambda11(st, 17) }
                TextButton(onClick, content = `ComposableSingletons$TablesKt`.lambda_9)
            }
            3 -> {
                val onClick = remember(st) { TablesLambda11(st, 18) }
                TextButton(onClick, content = `ComposableSingletons$TablesKt`.lambda_11)
            }
            4 -> {
                val onClick = remember(st) { TablesLambda11(st, 19) }
                TextButton(onClick, content = `ComposableSingletons$TablesKt`.lambda_13)
            }
            5 -> {
                val text = st.tabName
                // The text field gets a remembered callback under the same rule as the
                // buttons: rebuilt only when st changes.
                val onValueChange = remember(st) { TablesLambda17(st, 3) }
                PosTextField(text, onValueChange, label = `ComposableSingletons$TablesKt`.lambda_18, singleLine = true)
            }
            6 -> {
                // Row(padding 8, centered vertically): hint text plus an outlined button
                val modifier = Modifier.padding(8.dp)
                Row(modifier, verticalAlignment = Alignment.CenterVertically) {
                    val color = Color.White
                    val weight = FontWeight.ExtraBold
                    // Weight 1 with fill true makes the text take all remaining row width, which
                    // pushes the button to the end.
                    Text("Tap a FREE table to assign it to a server", Modifier.weight(1f), color = color,
                        fontWeight = weight)
                    val onClick = remember(st) { TablesLambda11(st, 21) }
                    OutlinedButton(onClick, content = `ComposableSingletons$TablesKt`.lambda_2)
                }
            }
            7 -> {
                // Row(padding 8, centered vertically): pick-mode prompt plus an outlined button
                // This slot uses the same Row layout as slot 6. Only the text weight, the prompt
                // and the button differ.
                val modifier = Modifier.padding(8.dp)
                Row(modifier, verticalAlignment = Alignment.CenterVertically) {
                    // Any pick other than the three named values, including null, shows the MERGE
                    // prompt. If pickFrom is null, the label appears as the text "null".
                    val prompt = when (st.pick) {
                        "COMBINE" ->
                            "Tap the FREE table to add to table ${st.pickFrom?.optString("label")}'s party"
                        "MOVE" ->
                            "Tap the FREE table to move table ${st.pickFrom?.optString("label")} to"
                        "TOTABLE" ->
                            "Tap the dining table for ${st.pickFrom?.optString("label")}: a FREE table, or the guest's party"
                        else ->
                            "Tap the table to MERGE into ${st.pickFrom?.optString("label")}"
                    }
                    val color = Color.White
                    val weight = FontWeight.Bold
                    Text(prompt, Modifier.weight(1f), color = color, fontWeight = weight)
                    val onClick = remember(st) { TablesLambda11(st, 22) }
                    OutlinedButton(onClick, content = `ComposableSingletons$TablesKt`.lambda_3)
                }
            }
            8 -> {
                // This slot has no callback.
                val text = st.notice
                Text(text, Modifier.padding(8.dp), color = Color.White, fontWeight = FontWeight.Bold)
            }
            else -> {
                // This branch is reached for every unlisted classId, not only 9.
                val onClick = remember(st) { TablesLambda11(st, 23) }
                TextButton(onClick, content = `ComposableSingletons$TablesKt`.lambda_5)
            }
        }
    }
}
