/*
 * Renders the text of a button label picked by an integer id, with a fixed string and optional
 * weight, color, line limit and typography per id. The class implements the composable function
 * type over RowScope, so an instance can be passed wherever a @Composable RowScope.() -> Unit is
 * expected. The companion object preallocates one instance for each id from 0 to 29. Every id at
 * or above 29, and any negative one, falls to the same AUTHORIZE label. There is no mutable state;
 * the id is fixed at construction.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

/**
 * Shared button label content for the main activity; [id] selects which label is shown.
 */
class MainActivityButtonLabel(val id: Int) :
    @Composable (RowScope) -> Unit {
    /**
     * Runs when the instance is called as a receiver lambda; the RowScope arrives as an ordinary
     * parameter because an extension function type and a function type taking the receiver first
     * are the same type in Kotlin.
     */
    @Composable
    override fun invoke(scope: RowScope) {
        // Each branch emits exactly one Text; branches that set no color take the default, which
        // Compose resolves from the surrounding content color.
        when (id) {
            0 -> {
                Text("CLOCK IN NOW", fontWeight = FontWeight.Bold)
            }
            1 -> {
                // Ids 1, 8, 17 and 28 produce identical plain CANCEL labels.
                Text("CANCEL")
            }
            2 -> {
                // Ids 2 and 4 produce identical output; the explicit white overrides whatever
                // content color the enclosing container supplies, so the text stays white whatever
                // background it sits on.
                Text("CANCEL", color = Color.White, fontWeight = FontWeight.Bold)
            }
            3 -> {
                // Ids 3 and 7 both give an extra-bold DONE, while id 5 gives a DONE in the default
                // weight.
                Text("DONE", fontWeight = FontWeight.ExtraBold)
            }
            4 -> {
                Text("CANCEL", color = Color.White, fontWeight = FontWeight.Bold)
            }
            5 -> {
                Text("DONE")
            }
            6 -> {
                Text("REMOVE MEAL", fontWeight = FontWeight.Bold)
            }
            7 -> {
                Text("DONE", fontWeight = FontWeight.ExtraBold)
            }
            8 -> {
                Text("CANCEL")
            }
            9 -> {
                Text("SAVE ALL", fontWeight = FontWeight.Bold)
            }
            10 -> {
                Text("CREATE PAIRING CODE")
            }
            11 -> {
                Text("REVOKE")
            }
            12 -> {
                Text("TEST MAIN STATION CONNECTION")
            }
            13 -> {
                Text("CREATE & VERIFY BACKUP NOW")
            }
            14 -> {
                Text("IMPORT BACKUP FROM USB / GOOGLE DRIVE")
            }
            15 -> {
                Text("EXPORT")
            }
            16 -> {
                Text("RESTORE")
            }
            17 -> {
                Text("CANCEL")
            }
            18 -> {
                Text("CONFIRM RESTORE ON RESTART")
            }
            19 -> {
                Text("OPEN ORDER", fontWeight = FontWeight.Bold)
            }
            20 -> {
                // Ids 20 to 22 limit the text to one line, so a narrow row clips the label instead
                // of wrapping it onto a second line.
                Text(
                    "SEARCH ORDERS",
                    fontWeight = FontWeight.Bold,
                    maxLines = 1
                )
            }
            21 -> {
                Text(
                    "PRINT CHECK",
                    fontWeight = FontWeight.Bold,
                    maxLines = 1
                )
            }
            22 -> {
                Text(
                    "VOID PAYMENT",
                    fontWeight = FontWeight.Bold,
                    maxLines = 1
                )
            }
            23 -> {
                Text("REOPEN CHECK", fontWeight = FontWeight.Bold)
            }
            24 -> {
                Text("NEW ORDER / BACK", fontWeight = FontWeight.Bold)
            }
            25 -> {
                // The cross symbol and the two spaces after it are part of the displayed string.
                Text("✕  CLOSE", fontWeight = FontWeight.Bold)
            }
            26 -> {
                Text("CLEAR ALL", fontWeight = FontWeight.ExtraBold)
            }
            27 -> {
                // Same text as id 20, but extra-bold, in the theme's titleMedium style and with no
                // line limit, so it can wrap.
                Text(
                    "SEARCH ORDERS",
                    fontWeight = FontWeight.ExtraBold,
                    style = MaterialTheme.typography.titleMedium
                )
            }
            28 -> {
                Text("CANCEL")
            }
            else -> {
                // Catches every id without its own branch; for example
                // MainActivityButtonLabel(29), (30) or (-1) all show AUTHORIZE.
                Text("AUTHORIZE")
            }
        }
    }

    /**
     * Instances are built once, when the companion object is initialized; the class does not
     * override equals, so two labels compare equal only when they are the same object, which
     * reusing these shared instances provides and constructing new ones each time does not.
     */
    companion object {
        /**
         * Each instanceN wraps id N and is typed as the receiver form, so it can be handed
         * straight to a RowScope content parameter.
         */
        val instance0: @Composable (RowScope.() -> Unit) = MainActivityButtonLabel(0)
        val instance1: @Composable (RowScope.() -> Unit) = MainActivityButtonLabel(1)
        val instance2: @Composable (RowScope.() -> Unit) = MainActivityButtonLabel(2)
        val instance3: @Composable (RowScope.() -> Unit) = MainActivityButtonLabel(3)
        val instance4: @Composable (RowScope.() -> Unit) = MainActivityButtonLabel(4)
        val instance5: @Composable (RowScope.() -> Unit) = MainActivityButtonLabel(5)
        val instance6: @Composable (RowScope.() -> Unit) = MainActivityButtonLabel(6)
        val instance7: @Composable (RowScope.() -> Unit) = MainActivityButtonLabel(7)
        val instance8: @Composable (RowScope.() -> Unit) = MainActivityButtonLabel(8)
        val instance9: @Composable (RowScope.() -> Unit) = MainActivityButtonLabel(9)
        val instance10: @Composable (RowScope.() -> Unit) = MainActivityButtonLabel(10)
        val instance11: @Composable (RowScope.() -> Unit) = MainActivityButtonLabel(11)
        val instance12: @Composable (RowScope.() -> Unit) = MainActivityButtonLabel(12)
        val instance13: @Composable (RowScope.() -> Unit) = MainActivityButtonLabel(13)
        val instance14: @Composable (RowScope.() -> Unit) = MainActivityButtonLabel(14)
        val instance15: @Composable (RowScope.() -> Unit) = MainActivityButtonLabel(15)
        val instance16: @Composable (RowScope.() -> Unit) = MainActivityButtonLabel(16)
        val instance17: @Composable (RowScope.() -> Unit) = MainActivityButtonLabel(17)
        val instance18: @Composable (RowScope.() -> Unit) = MainActivityButtonLabel(18)
        val instance19: @Composable (RowScope.() -> Unit) = MainActivityButtonLabel(19)
        val instance20: @Composable (RowScope.() -> Unit) = MainActivityButtonLabel(20)
        val instance21: @Composable (RowScope.() -> Unit) = MainActivityButtonLabel(21)
        val instance22: @Composable (RowScope.() -> Unit) = MainActivityButtonLabel(22)
        val instance23: @Composable (RowScope.() -> Unit) = MainActivityButtonLabel(23)
        val instance24: @Composable (RowScope.() -> Unit) = MainActivityButtonLabel(24)
        val instance25: @Composable (RowScope.() -> Unit) = MainActivityButtonLabel(25)
        val instance26: @Composable (RowScope.() -> Unit) = MainActivityButtonLabel(26)
        val instance27: @Composable (RowScope.() -> Unit) = MainActivityButtonLabel(27)
        val instance28: @Composable (RowScope.() -> Unit) = MainActivityButtonLabel(28)
        /**
         * Id 29 has no branch of its own and renders through the else case.
         */
        val instance29: @Composable (RowScope.() -> Unit) = MainActivityButtonLabel(29)
    }
}
