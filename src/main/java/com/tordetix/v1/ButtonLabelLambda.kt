/*
 * Supplies fixed button labels as composable lambdas whose RowScope receiver type fits the content
 * slot of Material 3 buttons. Each instance holds one integer. Its content lambda branches on that
 * integer each time it is composed and emits a single Text with that label, using a heavier font
 * weight for some ids. The companion object builds one instance for each id from 0 to 29 and
 * exposes only its content lambda, so callers read a prebuilt lambda instead of constructing the
 * class. Nothing changes after construction, so the values can be read in any order.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/**
 * Label content for the Button, TextButton and OutlinedButton calls of the main activity;
 * [id] picks which label is shown.
 */
public class ButtonLabelLambda(public val id: Int) {
    /**
     * The lambda captures this instance, so id is read when the content is composed rather than
     * when the property is built. The RowScope receiver is not used by Text; it is there only so
     * the lambda matches the button content parameter type.
     */
    public val content: @Composable RowScope.() -> Unit = {
        when (id) {
            // Branches that pass no fontWeight take the weight of the surrounding text style. Only
            // ids 18 to 22 and 25 set a weight of their own.
            0 -> Text(
                text = "OK",
            )
            1 -> Text(
                text = "NEW PILOT CHECK",
            )
            2 -> Text(
                text = "ADD TEST ITEM",
            )
            3 -> Text(
                text = "COUPON",
            )
            // Several ids share a label, such as CLOSE at 4, 7, 12 and 22, or CANCEL at 6, 15 and
            // 27. A caller must choose the id for the place the button sits rather than for its
            // text alone. Id 22 differs from the other CLOSE ids only by its bold weight.
            4 -> Text(
                text = "CLOSE",
            )
            5 -> Text(
                text = "APPLY SERVER MENU TO THIS STATION",
            )
            6 -> Text(
                text = "CANCEL",
            )
            7 -> Text(
                text = "CLOSE",
            )
            8 -> Text(
                text = "REFRESH SERVER CHECKS",
            )
            9 -> Text(
                text = "CREATE",
            )
            10 -> Text(
                text = "ADD TEST ITEM",
            )
            11 -> Text(
                text = "ORDER NOTE",
            )
            12 -> Text(
                text = "CLOSE",
            )
            13 -> Text(
                text = "TEST CLAIM PAYMENT (NO CHARGE)",
            )
            14 -> Text(
                text = "RELEASE TEST PAYMENT CLAIM",
            )
            15 -> Text(
                text = "CANCEL",
            )
            16 -> Text(
                text = "YES, CONTINUE",
            )
            17 -> Text(
                text = "NO",
            )
            // ExtraBold appears only in this branch, which makes this label heavier than the bold
            // ones that follow.
            18 -> Text(
                text = "YES - REMOVE",
                fontWeight = FontWeight.ExtraBold,
            )
            19 -> Text(
                text = "NO - KEEP IT",
                fontWeight = FontWeight.Bold,
            )
            20 -> Text(
                text = "YES — SIGN OUT",
                fontWeight = FontWeight.Bold,
            )
            21 -> Text(
                text = "CANCEL — STAY LOGGED IN",
                fontWeight = FontWeight.Bold,
            )
            22 -> Text(
                text = "CLOSE",
                fontWeight = FontWeight.Bold,
            )
            23 -> Text(
                text = "BROWSE DEVICE / CHOOSE IMAGE",
            )
            24 -> Text(
                text = "BACK TO MANAGER TOOLS",
            )
            25 -> Text(
                text = "OK",
                fontWeight = FontWeight.Bold,
            )
            26 -> Text(
                text = "VOID SENT ITEM (MANAGER)",
            )
            27 -> Text(
                text = "CANCEL",
            )
            // This is the last explicit branch. The else below catches every remaining integer, so
            // an unknown id still shows a label rather than an empty button.
            28 -> Text(
                text = "REPLACE",
            )
            else -> Text(
                text = "REMOVE",
            )
        }
    }

    /**
     * Each property below is set once, when the companion object is initialized. Every read
     * returns that same lambda object, not a new one per call. The wrapping instance stays alive
     * only through the lambda's capture of it.
     */
    public companion object {
        public val instance0: @Composable RowScope.() -> Unit = ButtonLabelLambda(
            0,
        ).content
        public val instance1: @Composable RowScope.() -> Unit = ButtonLabelLambda(
            1,
        ).content
        public val instance2: @Composable RowScope.() -> Unit = ButtonLabelLambda(
            2,
        ).content
        public val instance3: @Composable RowScope.() -> Unit = ButtonLabelLambda(
            3,
        ).content
        public val instance4: @Composable RowScope.() -> Unit = ButtonLabelLambda(
            4,
        ).content
        public val instance5: @Composable RowScope.() -> Unit = ButtonLabelLambda(
            5,
        ).content
        public val instance6: @Composable RowScope.() -> Unit = ButtonLabelLambda(
            6,
        ).content
        public val instance7: @Composable RowScope.() -> Unit = ButtonLabelLambda(
            7,
        ).content
        public val instance8: @Composable RowScope.() -> Unit = ButtonLabelLambda(
            8,
        ).content
        public val instance9: @Composable RowScope.() -> Unit = ButtonLabelLambda(
            9,
        ).content
        public val instance10: @Composable RowScope.() -> Unit = ButtonLabelLambda(
            10,
        ).content
        public val instance11: @Composable RowScope.() -> Unit = ButtonLabelLambda(
            11,
        ).content
        public val instance12: @Composable RowScope.() -> Unit = ButtonLabelLambda(
            12,
        ).content
        public val instance13: @Composable RowScope.() -> Unit = ButtonLabelLambda(
            13,
        ).content
        public val instance14: @Composable RowScope.() -> Unit = ButtonLabelLambda(
            14,
        ).content
        public val instance15: @Composable RowScope.() -> Unit = ButtonLabelLambda(
            15,
        ).content
        public val instance16: @Composable RowScope.() -> Unit = ButtonLabelLambda(
            16,
        ).content
        public val instance17: @Composable RowScope.() -> Unit = ButtonLabelLambda(
            17,
        ).content
        public val instance18: @Composable RowScope.() -> Unit = ButtonLabelLambda(
            18,
        ).content
        public val instance19: @Composable RowScope.() -> Unit = ButtonLabelLambda(
            19,
        ).content
        public val instance20: @Composable RowScope.() -> Unit = ButtonLabelLambda(
            20,
        ).content
        public val instance21: @Composable RowScope.() -> Unit = ButtonLabelLambda(
            21,
        ).content
        public val instance22: @Composable RowScope.() -> Unit = ButtonLabelLambda(
            22,
        ).content
        public val instance23: @Composable RowScope.() -> Unit = ButtonLabelLambda(
            23,
        ).content
        public val instance24: @Composable RowScope.() -> Unit = ButtonLabelLambda(
            24,
        ).content
        public val instance25: @Composable RowScope.() -> Unit = ButtonLabelLambda(
            25,
        ).content
        public val instance26: @Composable RowScope.() -> Unit = ButtonLabelLambda(
            26,
        ).content
        public val instance27: @Composable RowScope.() -> Unit = ButtonLabelLambda(
            27,
        ).content
        public val instance28: @Composable RowScope.() -> Unit = ButtonLabelLambda(
            28,
        ).content
        /**
         * No branch matches 29, so this lambda shows the else label. Tracing it: id 29 passes
         * cases 0 through 28 without a match and renders REMOVE in the default weight.
         */
        public val instance29: @Composable RowScope.() -> Unit = ButtonLabelLambda(
            29,
        ).content
    }
}
