/*
 * Holds fixed button labels for the staff, tab and order screens as composable lambdas with a
 * RowScope receiver, which is the shape of a Material 3 button's content slot. Each value draws
 * one Text with a set string and, for some, a color, weight or size. None of them reads state or
 * takes arguments, so a caller passes one straight in as a button's content.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * As vals of an object, each label is created once, on the object's first use, and the same
 * instance is then shared by every button that uses it.
 */
object StaffButtonLabels {
    /**
     * Plain CANCEL with no color takes the content color the enclosing button provides.
     */
    val lambda0: @Composable RowScope.() -> Unit = {
        Text("CANCEL")
    }
    val lambda1: @Composable RowScope.() -> Unit = {
        Text("SAVE • MANAGER PIN", fontWeight = FontWeight.ExtraBold)
    }
    /**
     * Color.White overrides the button's own content color, so this label stays white whatever the
     * button's color scheme.
     */
    val lambda2: @Composable RowScope.() -> Unit = {
        Text("CANCEL", color = Color.White)
    }
    val lambda3: @Composable RowScope.() -> Unit = {
        Text("CLOSE", color = Color.White)
    }
    val lambda4: @Composable RowScope.() -> Unit = {
        Text("⏱ TIME CLOCK REPORT")
    }
    val lambda5: @Composable RowScope.() -> Unit = {
        Text("🔒 SECURITY LEVELS", fontWeight = FontWeight.Bold)
    }
    val lambda6: @Composable RowScope.() -> Unit = {
        Text("+ ADD EMPLOYEE", fontWeight = FontWeight.Bold)
    }
    val lambda7: @Composable RowScope.() -> Unit = {
        Text("SAVE • OWNER PIN", fontWeight = FontWeight.ExtraBold)
    }
    val lambda8: @Composable RowScope.() -> Unit = {
        Text("CANCEL", color = Color.White)
    }
    /**
     * This long text runs at 18.sp and uses Text's default wrapping, so it may take more than one
     * line on a narrow button.
     */
    val lambda9: @Composable RowScope.() -> Unit = {
        Text("BECOME STORE HUB (manager) - the store hub register is dead", fontSize = 18.sp, fontWeight = FontWeight.ExtraBold)
    }
    val lambda10: @Composable RowScope.() -> Unit = {
        Text("DONE - HAND BACK TO YOUR SERVER", fontSize = 17.sp, fontWeight = FontWeight.ExtraBold)
    }
    val lambda11: @Composable RowScope.() -> Unit = {
        Text("CANCEL", color = Color.White)
    }
    val lambda12: @Composable RowScope.() -> Unit = {
        Text("CLOSE")
    }
    val lambda13: @Composable RowScope.() -> Unit = {
        Text("TAKE OWNERSHIP", fontWeight = FontWeight.ExtraBold)
    }
    val lambda14: @Composable RowScope.() -> Unit = {
        Text("CANCEL")
    }
    val lambda15: @Composable RowScope.() -> Unit = {
        Text("OPEN TAB")
    }
    val lambda16: @Composable RowScope.() -> Unit = {
        Text("CANCEL")
    }
    val lambda17: @Composable RowScope.() -> Unit = {
        Text("+ NEW BAR TAB", fontWeight = FontWeight.ExtraBold)
    }
    val lambda18: @Composable RowScope.() -> Unit = {
        Text("CANCEL", color = Color.White)
    }
    /**
     * Unlike the other CANCEL variants, this one sets both a 20.sp size and ExtraBold.
     */
    val lambda19: @Composable RowScope.() -> Unit = {
        Text("CANCEL", fontSize = 20.sp, fontWeight = FontWeight.ExtraBold)
    }
    val lambda20: @Composable RowScope.() -> Unit = {
        Text("BY SEAT", color = Color.White, fontWeight = FontWeight.Bold)
    }
    val lambda21: @Composable RowScope.() -> Unit = {
        Text("CANCEL", color = Color.White, fontWeight = FontWeight.Bold)
    }
    val lambda22: @Composable RowScope.() -> Unit = {
        Text("CANCEL")
    }
    /**
     * This FIRE label and the FIRE RUSH label below share size and weight and differ only in their
     * string.
     */
    val lambda23: @Composable RowScope.() -> Unit = {
        Text("🔥 FIRE", fontSize = 18.sp, fontWeight = FontWeight.ExtraBold)
    }
    val lambda24: @Composable RowScope.() -> Unit = {
        Text("🔥 FIRE RUSH", fontSize = 18.sp, fontWeight = FontWeight.ExtraBold)
    }
    val lambda25: @Composable RowScope.() -> Unit = {
        Text("SPLIT ITEM (SHARE BETWEEN GUESTS)")
    }
    val lambda26: @Composable RowScope.() -> Unit = {
        Text("CANCEL")
    }
    val lambda27: @Composable RowScope.() -> Unit = {
        Text("PRINT", fontWeight = FontWeight.Bold)
    }
    val lambda28: @Composable RowScope.() -> Unit = {
        Text("CANCEL", color = Color.White)
    }
    /**
     * Bold with no color, so it takes the enclosing button's content color.
     */
    val lambda29: @Composable RowScope.() -> Unit = {
        Text("BANK IN", fontWeight = FontWeight.Bold)
    }
}
