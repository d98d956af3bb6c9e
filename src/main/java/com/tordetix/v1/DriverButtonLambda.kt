/*
 * Draws the text label inside a button row on the driver screens, with the label chosen by an
 * integer id. The companion builds thirty instances, one for each id from 0 to 29. When one is
 * passed where a @Composable RowScope content lambda is expected, Compose calls invoke, which maps
 * the id through a single when to one Text call. Ids 0 to 28 each get a fixed label and styling.
 * Every other id, 29 included, shows the clock-out confirmation, whose wording is read from
 * EndShift.busy each time the content is composed.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

// Button labels of the driver screens; classId selects which label is drawn.
class DriverButtonLambda(private val classId: Int) : @Composable (RowScope) -> Unit {
    /**
     * Holds one shared instance per id from 0 to 29. The only field is the immutable classId, so
     * one instance can serve as content for any number of buttons, and no per-button state is
     * kept. Constructing with any other number still compiles and lands in the else branch.
     */
    companion object {
        val instance0 = DriverButtonLambda(0)
        val instance1 = DriverButtonLambda(1)
        val instance2 = DriverButtonLambda(2)
        val instance3 = DriverButtonLambda(3)
        val instance4 = DriverButtonLambda(4)
        val instance5 = DriverButtonLambda(5)
        val instance6 = DriverButtonLambda(6)
        val instance7 = DriverButtonLambda(7)
        val instance8 = DriverButtonLambda(8)
        val instance9 = DriverButtonLambda(9)
        val instance10 = DriverButtonLambda(10)
        val instance11 = DriverButtonLambda(11)
        val instance12 = DriverButtonLambda(12)
        val instance13 = DriverButtonLambda(13)
        val instance14 = DriverButtonLambda(14)
        val instance15 = DriverButtonLambda(15)
        val instance16 = DriverButtonLambda(16)
        val instance17 = DriverButtonLambda(17)
        val instance18 = DriverButtonLambda(18)
        val instance19 = DriverButtonLambda(19)
        val instance20 = DriverButtonLambda(20)
        val instance21 = DriverButtonLambda(21)
        val instance22 = DriverButtonLambda(22)
        val instance23 = DriverButtonLambda(23)
        val instance24 = DriverButtonLambda(24)
        val instance25 = DriverButtonLambda(25)
        val instance26 = DriverButtonLambda(26)
        val instance27 = DriverButtonLambda(27)
        val instance28 = DriverButtonLambda(28)
        /**
         * instance29 has no case of its own in invoke and is the one companion instance that
         * reaches the else branch.
         */
        val instance29 = DriverButtonLambda(29)
    }

    /**
     * The annotation must match the composable function type in the supertype. Without it the
     * override would not match, and Text could not be called from the body.
     */
    @Composable
    override fun invoke(scope: RowScope) {
        // Each branch emits exactly one Text, so the button gets a single label.
        // Color.Unspecified, TextUnit.Unspecified and a null fontWeight each leave that property
        // to the current text style and content colour, which inside a Material3 button come from
        // the button. Only the values a branch sets explicitly override them.
        when (classId) {
            0 -> {
                // This is the only label coloured with the file-level navy value rather than a
                // Color constant, and it is drawn bold.
                Text(
                    text = "\uD83D\uDCCB  TAKE ORDERS INSTEAD",
                    modifier = Modifier,
                    color = navy,
                    fontSize = TextUnit.Unspecified,
                    fontWeight = FontWeight.Bold,
                )
            }
            // Ids 1 and 17 render identically, so a change to this CLOSE label has to be repeated
            // in branch 17 if the two should stay alike.
            1 -> {
                Text(
                    text = "CLOSE",
                    modifier = Modifier,
                    color = Color.Unspecified,
                    fontSize = TextUnit.Unspecified,
                    fontWeight = null,
                )
            }
            2 -> {
                Text(
                    text = "TEST CARD DEVICE",
                    modifier = Modifier,
                    color = Color.Unspecified,
                    fontSize = TextUnit.Unspecified,
                    fontWeight = null,
                )
            }
            3 -> {
                Text(
                    text = "PARAM DOWNLOAD",
                    modifier = Modifier,
                    color = Color.Unspecified,
                    fontSize = TextUnit.Unspecified,
                    fontWeight = null,
                )
            }
            4 -> {
                Text(
                    text = "LIST DEVICES",
                    modifier = Modifier,
                    color = Color.Unspecified,
                    fontSize = TextUnit.Unspecified,
                    fontWeight = null,
                )
            }
            5 -> {
                Text(
                    text = "REMOVE DEVICE LOCK (owner)",
                    modifier = Modifier,
                    color = Color.Unspecified,
                    fontSize = TextUnit.Unspecified,
                    fontWeight = null,
                )
            }
            6 -> {
                Text(
                    text = "REMOVE LOCK",
                    modifier = Modifier,
                    color = Color.Unspecified,
                    fontSize = TextUnit.Unspecified,
                    fontWeight = null,
                )
            }
            // Ids 7, 14 and 15 all render the same plain CANCEL. Each has its own branch, so
            // editing one leaves the others untouched.
            7 -> {
                Text(
                    text = "CANCEL",
                    modifier = Modifier,
                    color = Color.Unspecified,
                    fontSize = TextUnit.Unspecified,
                    fontWeight = null,
                )
            }
            8 -> {
                Text(
                    text = "TRY AGAIN",
                    modifier = Modifier,
                    color = Color.Unspecified,
                    fontSize = TextUnit.Unspecified,
                    fontWeight = FontWeight.Bold,
                )
            }
            // Uses the same text as ids 1 and 17, but the colour is forced to white instead of
            // inheriting the button's content colour.
            9 -> {
                Text(
                    text = "CLOSE",
                    modifier = Modifier,
                    color = Color.White,
                    fontSize = TextUnit.Unspecified,
                    fontWeight = null,
                )
            }
            // The explicit 20.sp replaces the size from the surrounding style, and ExtraBold makes
            // this one of the heaviest labels here.
            10 -> {
                Text(
                    text = "DONE",
                    modifier = Modifier,
                    color = Color.Unspecified,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.ExtraBold,
                )
            }
            11 -> {
                // maxLines = 1 keeps this label on one line, so a button that is too narrow cuts
                // it off under Text's default clipping overflow. Because fontSize is Unspecified,
                // the labelSmall style supplies the size. The explicit Bold overrides the weight
                // that style would give.
                Text(
                    text = "\uD83D\uDE9A DISPATCH",
                    modifier = Modifier,
                    color = Color.Unspecified,
                    fontSize = TextUnit.Unspecified,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
            // Ids 12 and 16 produce the same DELIVERED label with the same styling.
            12 -> {
                Text(
                    text = "\u2705 DELIVERED",
                    modifier = Modifier,
                    color = Color.Unspecified,
                    fontSize = TextUnit.Unspecified,
                    fontWeight = FontWeight.ExtraBold,
                )
            }
            13 -> {
                Text(
                    text = "CASH TAKEN",
                    modifier = Modifier,
                    color = Color.Unspecified,
                    fontSize = TextUnit.Unspecified,
                    fontWeight = FontWeight.Bold,
                )
            }
            14 -> {
                Text(
                    text = "CANCEL",
                    modifier = Modifier,
                    color = Color.Unspecified,
                    fontSize = TextUnit.Unspecified,
                    fontWeight = null,
                )
            }
            15 -> {
                Text(
                    text = "CANCEL",
                    modifier = Modifier,
                    color = Color.Unspecified,
                    fontSize = TextUnit.Unspecified,
                    fontWeight = null,
                )
            }
            16 -> {
                Text(
                    text = "\u2705 DELIVERED",
                    modifier = Modifier,
                    color = Color.Unspecified,
                    fontSize = TextUnit.Unspecified,
                    fontWeight = FontWeight.ExtraBold,
                )
            }
            17 -> {
                Text(
                    text = "CLOSE",
                    modifier = Modifier,
                    color = Color.Unspecified,
                    fontSize = TextUnit.Unspecified,
                    fontWeight = null,
                )
            }
            // White and bold; both are set explicitly, so neither depends on the button's colours.
            18 -> {
                Text(
                    text = "OTHER AMOUNT",
                    modifier = Modifier,
                    color = Color.White,
                    fontSize = TextUnit.Unspecified,
                    fontWeight = FontWeight.Bold,
                )
            }
            19 -> {
                Text(
                    text = "NO TIP",
                    modifier = Modifier,
                    color = Color.Unspecified,
                    fontSize = TextUnit.Unspecified,
                    fontWeight = FontWeight.ExtraBold,
                )
            }
            // The colour is built from a packed ARGB Long, whose top byte is the alpha channel. It
            // is fixed here rather than inherited, unlike most labels.
            20 -> {
                Text(
                    text = "BACK (driver)",
                    modifier = Modifier,
                    color = Color(4290496978),
                    fontSize = TextUnit.Unspecified,
                    fontWeight = null,
                )
            }
            21 -> {
                Text(
                    text = "SAVE SERVER",
                    modifier = Modifier,
                    color = Color.Unspecified,
                    fontSize = TextUnit.Unspecified,
                    fontWeight = null,
                )
            }
            // White and bold, set explicitly like the OTHER AMOUNT label.
            22 -> {
                Text(
                    text = "REFRESH",
                    modifier = Modifier,
                    color = Color.White,
                    fontSize = TextUnit.Unspecified,
                    fontWeight = FontWeight.Bold,
                )
            }
            23 -> {
                Text(
                    text = "\uD83E\uDDED MAP",
                    modifier = Modifier,
                    color = Color.Unspecified,
                    fontSize = TextUnit.Unspecified,
                    fontWeight = FontWeight.Bold,
                )
            }
            24 -> {
                Text(
                    text = "\uD83D\uDCDE CALL",
                    modifier = Modifier,
                    color = Color.Unspecified,
                    fontSize = TextUnit.Unspecified,
                    fontWeight = FontWeight.Bold,
                )
            }
            25 -> {
                // ExtraBold, so this label is heavier than the bold MAP and CALL labels.
                Text(
                    text = "\uD83D\uDCF1 QR PAY LINK",
                    modifier = Modifier,
                    color = Color.Unspecified,
                    fontSize = TextUnit.Unspecified,
                    fontWeight = FontWeight.ExtraBold,
                )
            }
            26 -> {
                Text(
                    text = "\uD83D\uDCB5 CASH",
                    modifier = Modifier,
                    color = Color.Unspecified,
                    fontSize = TextUnit.Unspecified,
                    fontWeight = FontWeight.ExtraBold,
                )
            }
            27 -> {
                // At 28.sp this single-character label has the largest fixed size in the file,
                // overriding whatever size the button's style gives.
                Text(
                    text = "\u2715",
                    modifier = Modifier,
                    color = Color.Unspecified,
                    fontSize = 28.sp,
                    fontWeight = FontWeight.ExtraBold,
                )
            }
            28 -> {
                // The size is set to 19.sp and the colour forced to white, so neither follows the
                // button's text style.
                Text(
                    text = "\u2039 BACK",
                    modifier = Modifier,
                    color = Color.White,
                    fontSize = 19.sp,
                    fontWeight = FontWeight.ExtraBold,
                )
            }
            else -> {
                // Reached for classId 29 and for any id outside 0 to 28, negative ids included.
                // The wording is chosen from EndShift.busy when this content is composed, so it
                // only switches after a recomposition. The fixed 20.sp size keeps both wordings
                // the same size.
                Text(
                    text = if (EndShift.busy) "CLOCKING OUT\u2026" else "YES – CLOCK OUT",
                    modifier = Modifier,
                    color = Color.Unspecified,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.ExtraBold,
                )
            }
        }
    }
}
