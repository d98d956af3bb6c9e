/*
 * Turns a numeric id into one fixed piece of Compose UI, mostly a single Text label, using the
 * two-argument shape that a composable lambda takes: a Composer and an Int of change flags. Each
 * call first decides whether the current group may be skipped. Only if it may not be skipped does
 * the call hand a content block to the private render helper, which runs that block with the same
 * composer. The companion object holds one shared instance for each id from 0 to 29, so callers
 * can reuse a constant object instead of creating a new one on each composition.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Labels and placeholders of the handheld screens; [classId] picks the content drawn. */
class HandheldLambda2(val classId: Int) : Function2<Any?, Any?, Unit> {
    /**
     * p1 must be a Composer and p2 a Number, or the casts throw ClassCastException. No other state
     * is read or kept, so the result depends only on classId, the flags and whether the composer
     * is currently skipping.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        // Every branch uses the same test: the group is skipped only when the two lowest bits of
        // the flags are exactly 0b10 and the composer reports skipping. For example, flags 2 or 6
        // both mask to 0b10 and skip while skipping is true, flags 3 masks to 0b11 and draws, and
        // flags 0 masks to 0b00 and draws.
        when (classId) {
            0 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0b11) != 0b10 || !composer.skipping) {
                    // render passes 0 as the change flags, and 0 masks to 0b00, which never
                    // matches 0b10. So the inner block gets no "unchanged" hint from this call and
                    // always emits its Text once it is reached.
                    composer.render { Text("RECALL (all open orders)") }
                } else {
                    // skipToGroupEnd leaves what this group drew before in place instead of
                    // emitting the label again. That is why it is called only when both halves of
                    // the skip test hold.
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0b11) != 0b10 || !composer.skipping) {
                    composer.render { Text("Email (optional) — card + QR emailed") }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0b11) != 0b10 || !composer.skipping) {
                    composer.render { Text("Search card number (any digits, e.g. last 4)") }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0b11) != 0b10 || !composer.skipping) {
                    composer.render { Text("Card number — scan or type — or the customer's phone") }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0b11) != 0b10 || !composer.skipping) {
                    // Ids 4 and 5 draw exactly the same label, so swapping one for the other
                    // changes nothing on screen.
                    composer.render { Text("Reason (required)") }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            5 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0b11) != 0b10 || !composer.skipping) {
                    composer.render { Text("Reason (required)") }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Ids 6, 7 and 21 draw nothing at all. When the skip test fails they return without
            // emitting content, and when it passes they only call skipToGroupEnd.
            6 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0b11) == 0b10 && composer.skipping) {
                    composer.skipToGroupEnd()
                }
            }
            7 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0b11) == 0b10 && composer.skipping) {
                    composer.skipToGroupEnd()
                }
            }
            8 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0b11) != 0b10 || !composer.skipping) {
                    composer.render {
                        // uppercase applies only to the sentence, so the emoji and its trailing
                        // space are joined unchanged in front. The result is "🔌 PUT THE HANDHELD
                        // ON THE CHARGER TO SIGN OUT" in extra-bold weight.
                        Text("🔌 " + ("Put the handheld on the charger to sign out").uppercase(), fontWeight = FontWeight.ExtraBold)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            9 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0b11) != 0b10 || !composer.skipping) {
                    composer.render {
                        // Only the font size is set, to 18 sp. Weight and color fall back to the
                        // text style that Text receives from its surroundings.
                        Text("Plug the handheld in: you are signed out by itself. Not charging? A manager can sign you out.", fontSize = 18.sp)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            10 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0b11) != 0b10 || !composer.skipping) {
                    composer.render { Text("CHECK OPTIONS", fontWeight = FontWeight.ExtraBold) }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            11 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0b11) != 0b10 || !composer.skipping) {
                    // The "(manager)" suffix here and on the other labels is only text. No role or
                    // permission is checked anywhere in this class, so any gating must happen in
                    // whatever shows these labels.
                    composer.render { Text("STATION NAME (manager)") }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            12 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0b11) != 0b10 || !composer.skipping) {
                    composer.render { Text("Table number (table tent)") }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            13 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0b11) != 0b10 || !composer.skipping) {
                    composer.render { Text("Name or car (e.g. RED TAHOE)") }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            14 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0b11) != 0b10 || !composer.skipping) {
                    composer.render { Text("Phone") }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            15 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0b11) != 0b10 || !composer.skipping) {
                    composer.render { Text("CONNECT TO SERVER (manager)") }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            16 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0b11) != 0b10 || !composer.skipping) {
                    // The words "optional" and "required" in the labels are hints for the user.
                    // Nothing in this class validates what is entered next to them.
                    composer.render { Text("Pickup time (optional, e.g. 6:30 PM)") }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            17 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0b11) != 0b10 || !composer.skipping) {
                    composer.render { Text("Delivery address") }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            18 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0b11) != 0b10 || !composer.skipping) {
                    composer.render { Text("Other amount received") }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            19 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0b11) != 0b10 || !composer.skipping) {
                    composer.render { Text("SWITCH TO REGISTER MODE (manager)") }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            20 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0b11) != 0b10 || !composer.skipping) {
                    composer.render { Text("Tip amount") }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            21 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0b11) == 0b10 && composer.skipping) {
                    composer.skipToGroupEnd()
                }
            }
            22 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0b11) != 0b10 || !composer.skipping) {
                    composer.render { Text("WI-FI SETTINGS (manager)") }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            23 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0b11) != 0b10 || !composer.skipping) {
                    composer.render { Text("HANDHELD NAME") }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            24 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0b11) != 0b10 || !composer.skipping) {
                    composer.render { Text("Name") }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            25 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0b11) != 0b10 || !composer.skipping) {
                    // The color is given as a packed ARGB literal. Ids 25 and 27 are the only
                    // branches that set an explicit color; every other label uses the default text
                    // color.
                    composer.render { Text("EXIT PROGRAM (manager)", color = Color(0xFFB63B32)) }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            26 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0b11) != 0b10 || !composer.skipping) {
                    composer.render { Text("SIGN OUT") }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            27 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0b11) != 0b10 || !composer.skipping) {
                    composer.render {
                        // The Box gets a plain Modifier, so it has no size of its own and fits
                        // around the text. Alignment.Center only moves the white 26 sp extra-bold
                        // NO when the parent forces the Box larger than the text.
                        Box(Modifier, Alignment.Center) {
                            Text("NO", color = Color.White, fontSize = 26.sp, fontWeight = FontWeight.ExtraBold)
                        }
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            28 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0b11) != 0b10 || !composer.skipping) {
                    // Only a hint string is drawn for the start of a date range. No date format is
                    // parsed or checked here.
                    composer.render { Text("From YYYY-MM-DD") }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // The else arm serves id 29 and also any id outside 0..28, including negative
                // ones. An unknown id therefore draws the "To YYYY-MM-DD" label instead of
                // failing.
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0b11) != 0b10 || !composer.skipping) {
                    composer.render { Text("To YYYY-MM-DD") }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }

    /**
     * Thirty shared instances cover ids 0 through 29. The order of declaration has no effect,
     * because each instance is built independently when the class initializes. Constructing
     * HandheldLambda2 with another id is still allowed, and any id above 28 or below 0 behaves
     * like 29.
     */
    companion object {
        val instance1 = HandheldLambda2(1)
        val instance2 = HandheldLambda2(2)
        val instance3 = HandheldLambda2(3)
        val instance4 = HandheldLambda2(4)
        val instance5 = HandheldLambda2(5)
        val instance6 = HandheldLambda2(6)
        val instance7 = HandheldLambda2(7)
        val instance8 = HandheldLambda2(8)
        val instance0 = HandheldLambda2(0)
        val instance9 = HandheldLambda2(9)
        val instance10 = HandheldLambda2(10)
        val instance11 = HandheldLambda2(11)
        val instance12 = HandheldLambda2(12)
        val instance13 = HandheldLambda2(13)
        val instance14 = HandheldLambda2(14)
        val instance15 = HandheldLambda2(15)
        val instance16 = HandheldLambda2(16)
        val instance17 = HandheldLambda2(17)
        val instance18 = HandheldLambda2(18)
        val instance19 = HandheldLambda2(19)
        val instance20 = HandheldLambda2(20)
        val instance21 = HandheldLambda2(21)
        val instance22 = HandheldLambda2(22)
        val instance23 = HandheldLambda2(23)
        val instance24 = HandheldLambda2(24)
        val instance25 = HandheldLambda2(25)
        val instance26 = HandheldLambda2(26)
        val instance27 = HandheldLambda2(27)
        val instance28 = HandheldLambda2(28)
        /**
         * instance29 is the only instance that reaches the else arm, since no branch names 29
         * explicitly.
         */
        val instance29 = HandheldLambda2(29)
    }
}

/** Runs [content] with this composer; a composable lambda is compiled to a function of the composer and its change flags. */
@Suppress("UNCHECKED_CAST")
private fun Composer.render(content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(this, 0)
}
