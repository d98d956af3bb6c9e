/*
 * Holds Compose label content as stored lambdas with a RowScope receiver, the receiver type
 * Material 3 Button uses for its content slot, and each lambda draws one Text. The lambdas are
 * built once when the object is initialized, so every reference returns the same instance. Most
 * labels are fixed strings. LAMBDA_24 and LAMBDA_27 read shared state from WebScreen and Words
 * each time they compose.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object ZDayLambda1 {

    /**
     * The escape is a surrogate pair forming one emoji, and the two spaces after it separate it
     * from the words.
     */
    val LAMBDA_1: @Composable RowScope.() -> Unit = {
        Text(
            "\ud83d\udda8  REPRINT MY BANK OUTS",
            fontWeight = FontWeight.Bold,
        )
    }

    val LAMBDA_2: @Composable RowScope.() -> Unit = {
        Text("NOBODY")
    }

    val LAMBDA_3: @Composable RowScope.() -> Unit = {
        Text("PRINT")
    }

    val LAMBDA_4: @Composable RowScope.() -> Unit = {
        Text("CLOSE")
    }

    val LAMBDA_5: @Composable RowScope.() -> Unit = {
        Text("NO TIP")
    }

    val LAMBDA_6: @Composable RowScope.() -> Unit = {
        Text("LATER")
    }

    val LAMBDA_7: @Composable RowScope.() -> Unit = {
        Text("CLOSE")
    }

    /**
     * The backslash escapes the dollar sign so the label shows a literal "$0" instead of starting
     * a string template.
     */
    val LAMBDA_8: @Composable RowScope.() -> Unit = {
        Text(
            "NO TIP (\$0)",
            fontWeight = FontWeight.Bold,
        )
    }

    val LAMBDA_9: @Composable RowScope.() -> Unit = {
        Text("CANCEL")
    }

    val LAMBDA_10: @Composable RowScope.() -> Unit = {
        Text("CANCEL")
    }

    val LAMBDA_11: @Composable RowScope.() -> Unit = {
        Text("NEW CHECK ON THIS TABLE")
    }

    val LAMBDA_12: @Composable RowScope.() -> Unit = {
        Text("CANCEL")
    }

    val LAMBDA_13: @Composable RowScope.() -> Unit = {
        Text("CANCEL")
    }

    /**
     * The explicit color overrides the content color that Text would otherwise take from its
     * container. The size is fixed, so this glyph does not follow the surrounding text style.
     */
    val LAMBDA_14: @Composable RowScope.() -> Unit = {
        Text(
            "✕",
            color = Color(0xFF17202B),
            fontSize = 18.sp,
        )
    }

    val LAMBDA_15: @Composable RowScope.() -> Unit = {
        Text("CANCEL")
    }

    val LAMBDA_16: @Composable RowScope.() -> Unit = {
        Text(
            "END TRAINING",
            fontWeight = FontWeight.ExtraBold,
        )
    }

    val LAMBDA_17: @Composable RowScope.() -> Unit = {
        Text(
            "DONE",
            fontWeight = FontWeight.ExtraBold,
        )
    }

    val LAMBDA_18: @Composable RowScope.() -> Unit = {
        Text(
            "END TRAINING",
            fontWeight = FontWeight.ExtraBold,
        )
    }

    val LAMBDA_19: @Composable RowScope.() -> Unit = {
        Text(
            "← BACK TO CASH / CARD",
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
        )
    }

    val LAMBDA_20: @Composable RowScope.() -> Unit = {
        Text("START")
    }

    val LAMBDA_21: @Composable RowScope.() -> Unit = {
        Text("CANCEL")
    }

    val LAMBDA_22: @Composable RowScope.() -> Unit = {
        Text("CANCEL")
    }

    val LAMBDA_23: @Composable RowScope.() -> Unit = {
        Text("RELOAD PAGE")
    }

    /**
     * When the KINDS lookup for WebScreen.on yields null, "SCREEN" is used, so the label reads
     * "STOP SCREEN MODE (use as register)".
     */
    val LAMBDA_24: @Composable RowScope.() -> Unit = {
        Text(
            "STOP " + (WebScreen.KINDS[WebScreen.on] ?: "SCREEN") + " MODE (use as register)",
        )
    }

    val LAMBDA_25: @Composable RowScope.() -> Unit = {
        Text("EXIT TORDETIX")
    }

    val LAMBDA_26: @Composable RowScope.() -> Unit = {
        Text("CANCEL")
    }

    /**
     * When Words.on is false, the label shows "EN" whatever Words.lang holds. Otherwise lang is
     * upper-cased with Kotlin's locale-independent uppercase(), so "de" becomes "DE". maxLines = 1
     * keeps the code from wrapping in a narrow slot.
     */
    val LAMBDA_27: @Composable RowScope.() -> Unit = {
        Text(
            "\ud83c\udf10 " + if (Words.on) Words.lang.uppercase() else "EN",
            color = Color.White,
            fontSize = 13.sp,
            maxLines = 1,
        )
    }

    /**
     * Each initializer stands alone, so declaring LAMBDA_0 after LAMBDA_27 does not change any
     * value.
     */
    val LAMBDA_0: @Composable RowScope.() -> Unit = {
        Text(
            "− HOUR",
            color = Color.White,
        )
    }

    val LAMBDA_28: @Composable RowScope.() -> Unit = {
        Text(
            "+ HOUR",
            color = Color.White,
        )
    }

    val LAMBDA_29: @Composable RowScope.() -> Unit = {
        Text(
            "− 15 MIN",
            color = Color.White,
        )
    }
}
