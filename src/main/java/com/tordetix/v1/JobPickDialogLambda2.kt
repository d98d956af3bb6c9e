/*
 * Draws a job-choice dialog from a JobPick.Ask. The instance with classId 0 lays down a rounded
 * grey panel and nests a second instance, with classId 1, that draws the contents. Both instances
 * get the same ask, done, picked and orange, so the job tapped in the list is the value the
 * confirm button reports. The contents greet the asker by first name and show each job as a
 * selectable card. Tapping a card writes its role into picked; confirm passes picked.value to
 * done, and the text button passes null.
 */
package com.tordetix.v1

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.collections.first
import kotlin.text.split

// classId 0 draws the dialog panel; any other id draws the scrollable job list inside it.
class JobPickDialogLambda2(
    private val ask: JobPick.Ask,
    private val done: (String?) -> Unit,
    private val picked: MutableState<String?>,
    private val orange: Long,
    private val classId: Int,
) {
    @Composable
    fun invoke(): Unit = when (classId) {
        0 -> {
            val panelColor = Color(0xFFF3F4F6)
            // The panel is 90% of the available width, but never wider than 560dp.
            Surface(Modifier.widthIn(max = 560.dp).fillMaxWidth(0.90f), RoundedCornerShape(18.dp), panelColor) {
                // The recursion stops after one level because the nested instance takes the else
                // branch.
                JobPickDialogLambda2(
                    ask, done, picked, orange,
                    1,
                ).invoke()
            }
        }
        else -> {
            // Scrolling keeps the confirm button reachable when the job list is taller than the
            // dialog.
            Column(Modifier.padding(22.dp).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // split always returns at least one element, so first() cannot throw; "Ana Lopez"
                // gives "Ana", and a name without spaces is used whole.
                val first = ask.name.split(" ").first()
                Text("Hi $first, which job today?", color = Color(0xFF111827),
                    fontSize = 26.sp, fontWeight = FontWeight.ExtraBold)
                ask.jobs.forEach { job ->
                    val sel = job.role == picked.value
                    Surface(
                        Modifier.fillMaxWidth().heightIn(min = 76.dp).clickable(onClick = remember(picked, job) {
                            fun() { picked.value = job.role }
                        }),
                        RoundedCornerShape(12.dp),
                        if (sel) Color(0xFFFFF1E8) else Color.White,
                        // orange holds a packed Color value, not ARGB
                        border = BorderStroke(if (sel) 2.dp else 1.dp, if (sel) Color(orange.toULong()) else Color(0xFFD1D5DB))
                    ) { JobPickDialogItemContent(sel, orange, job) }
                }
                // picked.value is read only when the button is clicked, so done receives the
                // latest choice, or null if nothing was tapped yet.
                Button(onClick = remember(done, picked) { fun() { done(picked.value) } },
                    modifier = Modifier.fillMaxWidth().height(64.dp), shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF22A04B))) {
                    `ComposableSingletons$JobPickKt`.lambda_1(this)
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("Changing jobs mid-shift: CLOCK OUT, then CLOCK IN and pick the other job.",
                        Modifier.weight(1f), color = Color(0xFF6B7280), fontSize = 13.sp)
                    // Passing null to done reports that the dialog closed without a job choice.
                    TextButton(onClick = remember(done) { fun() { done(null) } },
                        modifier = Modifier.height(52.dp)) { `ComposableSingletons$JobPickKt`.lambda_2(this) }
                }
            }
        }
    }
}
