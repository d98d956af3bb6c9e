/*
 * Shows a modal for one modifier group of an item's line, with one plus/minus card per option.
 * Options are laid out in rows of five. The last row is padded so every card keeps the same width.
 * The trailing PlusMinusBig only reorders its arguments into the other PlusMinusBig overload. The
 * modal stays up while the receiver's pop is set; dismissing it or pressing Done sets pop to null.
 */
package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties


    /** Modal with −/+ option cards for one group. */
    @Composable
    fun ShowWhen.Popup(
        db: TordetixDb,
        line: Line,
        assignment: TordetixDb.ItemGroupAssignment,
        opts: List<TordetixDb.ModifierOptionRow>,
        defaults: Set<Long>,
        ops: KdsHub.Req,
    ) {
        val group = assignment.group
        // Tapping outside or pressing back closes the modal exactly as Done does, by clearing pop.
        Dialog(
            onDismissRequest = { pop = null },
            properties = DialogProperties(usePlatformDefaultWidth = false),
        ) {
            // Takes 90% of the window's width but never more than 1000dp, so cards do not stretch
            // on wide screens.
            Surface(
                Modifier.widthIn(max = 1000.dp).fillMaxWidth(0.9f),
                shape = RoundedCornerShape(18.dp),
                color = Color(0xFF20262B),
            ) {
                Column(Modifier.padding(18.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(
                        group.name.uppercase(),
                        fontSize = 26.sp,
                        fontWeight = FontWeight.ExtraBold,
                        color = Color.White,
                    )
                    Text(
                        "−  = less / NO      +  = more",
                        color = Color(0xFFB9C6D2),
                        fontWeight = FontWeight.Bold,
                    )
                    ReplaceBar(line)
                    // Options in rows of 5; short rows are padded with spacers.
                    Column(
                        Modifier.heightIn(max = 520.dp).verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // For example, 12 options give rows of 5, 5 and 2.
                        for (row in opts.chunked(5)) {
                            Row(
                                Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                                verticalAlignment = Alignment.Top,
                            ) {
                                for (o in row) {
                                    // A default option is one the item carries unless removed,
                                    // which is why its card offers NO.
                                    val isDefault = o.id in defaults
                                    // An option is disabled only if it is sold out, is not a
                                    // default, and is not already on this line in this group. A
                                    // sold-out option already chosen stays enabled so it can still
                                    // be taken off.
                                    val optOut = SoldOut.optionOut(o.id) && !isDefault &&
                                        line.mods.none { it.groupId == group.id && it.optionId == o.id }
                                    // The same height goes to both the modifier and the card's
                                    // height parameter, so the card's layout matches the space it
                                    // is given.
                                    val cardHeight = 100.dp
                                    PlusMinusBig(
                                        line,
                                        assignment,
                                        o,
                                        db,
                                        isDefault,
                                        disabled = optOut,
                                        ops = ops,
                                        modifier = Modifier.weight(1f).height(cardHeight),
                                        height = cardHeight,
                                        color = Color(0xFF344B63),
                                        valFont = 20.sp,
                                    )
                                }
                                // A row of 2 gets 3 spacers of weight 1, so its cards stay one
                                // fifth of the width, like cards in full rows.
                                repeat(5 - row.size) { Spacer(Modifier.weight(1f)) }
                            }
                        }
                    }
                    // Done only clears pop, so the modal closes without writing anything itself.
                    Button(
                        { pop = null },
                        Modifier.fillMaxWidth().height(64.dp),
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF12A83E)),
                    ) { Text("Done", fontSize = 17.sp, fontWeight = FontWeight.ExtraBold) }
                }
            }
        }
    }

/** [PlusMinusBig] in the show-when popup's order: a default option ([isDefault]) takes NO, a sold-out
 *  one is [disabled], [height] and [valFont] size the card and its name, [color] its ground. */
@Composable
fun PlusMinusBig(
    line: Line, assignment: TordetixDb.ItemGroupAssignment, o: TordetixDb.ModifierOptionRow, db: TordetixDb, isDefault: Boolean,
    disabled: Boolean, ops: KdsHub.Req, modifier: Modifier, height: androidx.compose.ui.unit.Dp, color: Color,
    valFont: androidx.compose.ui.unit.TextUnit,
) = PlusMinusBig(db, line, assignment, o, isDefault, color, disabled, height, valFont, ops, modifier)
