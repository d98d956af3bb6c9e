package com.tordetix.v1

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Language picker screen: classId 0 is the surface, any other value its two-pane content.
public class WordsLangPicker2(
    val db: TordetixDb,
    val employee: Employees.Employee,
    val choices: ArrayList<String>,
    val pickState: MutableState<String?>,
    val classId: Int
) {

    /**
     * Both ids draw from the same captured db, employee, choice list and pick state. Id 0 creates
     * the id 1 instance as its surface content.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> {
                // Fills the whole screen with Look.bg and hosts the two-pane content.
                Surface(Modifier.fillMaxSize(), color = Look.bg) {
                    WordsLangPicker2(db, employee, choices, pickState, 1)()
                }
            }
            else -> {
                Row(Modifier.fillMaxSize()) {
                    // Left pane: brand and station name.
                    val leftWeight = 0.38f
                    // A layout weight must be positive, and values above Float.MAX_VALUE are
                    // capped. 0.38 and 0.62 sum to 1, so on a 1000 px row the panes get about 380
                    // px and 620 px.
                    // Background comes before padding, so the navy fill covers the 40 padding as
                    // well as the content.
                    val top = Arrangement.Top
                    val start = Alignment.Start
                    Column(Modifier.weight(leftWeight).fillMaxSize().background(Look.navy, RectangleShape).padding(40.dp), top, start) {
                        val white = Color.White
                        val weight = FontWeight.ExtraBold
                        Text("Tillhouse", color = white, fontSize = 34.sp, fontWeight = weight)
                        Spacer(Modifier.height(30.dp))
                        // Station name comes from settings, with "Station 1" used when none is stored.
                        Text(db.setting("station_name", "Station 1"), color = Color(0xFFB9C6D2), fontSize = 18.sp)
                    }

                    // Right pane: greeting, language choices and confirm button.
                    val rightWeight = 0.62f
                    // Children of the right column are spaced 16 apart.
                    Column(
                        Modifier.weight(rightWeight).fillMaxSize().padding(horizontal = 46.dp, vertical = 36.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                    ) {
                        Text(
                            "Hi " + Employees.shortName(employee) + ", choose your language", color = Look.ink,
                            fontSize = 28.sp, fontWeight = FontWeight.ExtraBold
                        )
                        // The prompt is repeated once per language from Lang.langs(), each translated
                        // by Words.word.
                        for (lang in Lang.langs()) {
                            Qr.Under("", 20.sp, Look.muted, Words.word(lang, "CHOOSE YOUR LANGUAGE"))
                        }
                        Spacer(Modifier.height(6.dp))
                        for (choice in choices) {
                            // A null pick matches no choice, so no tile is highlighted until one is
                            // tapped.
                            val selected = pickState.value == choice
                            val fill = if (selected) Color(0xFFFFF7F1) else Color.White
                            val borderWidth = if (selected) 4f else 2f
                            // The click handler is rebuilt when pickState or choice changes, so a slot
                            // reused for a different choice does not keep a stale handler.
                            val onPick = remember(pickState, choice) {
                                ZDayLambda2(choice, pickState as MutableState<String>, 20)
                            }
                            Surface(
                                Modifier.fillMaxWidth().height(96.dp).clickable(onClick = onPick),
                                shape = RoundedCornerShape(14.dp), color = fill,
                                border = BorderStroke(
                                    borderWidth.dp,
                                    if (selected) Look.orange else Color(0xFFD5DCE3)
                                ),
                            ) { KioskKeyLambda(selected, choice, 9)() }
                        }
                        // A weight-1 spacer takes the leftover height, pushing the hint and confirm
                        // button to the bottom of the column.
                        Spacer(Modifier.weight(1f))
                        Text("Change it any time with \uD83C\uDF10 on the register top bar.", color = Look.muted, fontSize = 16.sp)
                        // The confirm handler is rebuilt when db, employee or pickState changes.
                        val onConfirm = remember(db, employee, pickState) {
                            TrainingAction(db, employee, pickState)
                        }
                        Button(
                            { onConfirm.invoke() }, Modifier.fillMaxWidth().height(72.dp), shape = RoundedCornerShape(12.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = Look.green, contentColor = Color.White),
                        ) { BankDialogSlotContent(pickState as MutableState<Any?>, 20)() }
                    }
                }
            }
        }
    }
}

/** The language picker over the register while [Words.picker] names the employee it asks; the
 *  choices are the store's languages ([Lang.langs]). */
@Composable
fun Qr.LangPicker(db: TordetixDb) {
    val employee = Words.picker ?: return
    val pick = remember(employee) { mutableStateOf<String?>(Words.lang) }
    WordsLangPicker2(db, employee, ArrayList(Lang.langs()), pick, 0)()
}
