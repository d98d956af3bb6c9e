/*
 * Holds the button content for the main activity screens as composable lambdas with a RowScope
 * receiver, the form Material3 Button takes for its content slot. Each label is a val in a
 * singleton object, so every read returns the same lambda instance. Most labels draw a single
 * Text, and four go through BiText instead. Several labels share the same text, such as the five
 * cancel labels, yet each stays a separate property.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// Content lambdas for the buttons of the main activity screens.
object MainActivityButtonLabels {

    /**
     * Uses the same BiText arguments as signOutLabel: normal weight, white, and a secondary size
     * of 10.sp.
     */
    val managerLabel: @Composable RowScope.() -> Unit = {
        BiText("MANAGER", fontWeight = androidx.compose.ui.text.font.FontWeight.Normal, color = Color.White, secondaryFontSize = 10.sp)
    }
    
    /**
     * cancelLabel1 through cancelLabel5 render identical text, so restyling one changes only the
     * buttons that reference that property.
     */
    val cancelLabel1: @Composable RowScope.() -> Unit = {
        Text("CANCEL")
    }
    
    val deleteLabel1: @Composable RowScope.() -> Unit = {
        Text("DELETE")
    }
    
    val cancelLabel2: @Composable RowScope.() -> Unit = {
        Text("CANCEL")
    }
    
    val saveChoiceLabel: @Composable RowScope.() -> Unit = {
        Text("SAVE CHOICE")
    }
    
    val cancelLabel3: @Composable RowScope.() -> Unit = {
        Text("CANCEL")
    }
    
    val useGroupDefaultColorLabel: @Composable RowScope.() -> Unit = {
        Text("USE GROUP DEFAULT COLOR")
    }
    
    val saveActionsLabel: @Composable RowScope.() -> Unit = {
        Text("SAVE ACTIONS")
    }
    
    val cancelLabel4: @Composable RowScope.() -> Unit = {
        Text("CANCEL")
    }

    val signOutLabel: @Composable RowScope.() -> Unit = {
        BiText("SIGN OUT", fontWeight = androidx.compose.ui.text.font.FontWeight.Normal, color = Color.White, secondaryFontSize = 10.sp)
    }
    
    val deleteLabel2: @Composable RowScope.() -> Unit = {
        Text("DELETE")
    }
    
    val cancelLabel5: @Composable RowScope.() -> Unit = {
        Text("CANCEL")
    }
    
    val doneLabel: @Composable RowScope.() -> Unit = {
        Text("DONE")
    }
    
    val addChoiceLabel: @Composable RowScope.() -> Unit = {
        Text("+ ADD CHOICE")
    }
    
    val editLabel: @Composable RowScope.() -> Unit = {
        Text("EDIT")
    }
    
    /**
     * Matches cardLabel exactly, extra-bold at 18.sp, so those two buttons look alike.
     */
    val cashLabel: @Composable RowScope.() -> Unit = {
        BiText(
            text = "CASH",
            fontWeight = androidx.compose.ui.text.font.FontWeight.ExtraBold,
            fontSize = 18.sp
        )
    }
    
    val duplicateLabel: @Composable RowScope.() -> Unit = {
        Text("DUPLICATE")
    }
    
    /**
     * Unlike deleteLabel1 and deleteLabel2, this text sets its own fully opaque color (alpha byte
     * FF), which replaces the content color the enclosing button would otherwise supply.
     */
    val deleteLabel3: @Composable RowScope.() -> Unit = {
        Text("DELETE", color = Color(0xFFAD2632))
    }
    
    val saveGroupLabel: @Composable RowScope.() -> Unit = {
        Text("SAVE GROUP", fontWeight = androidx.compose.ui.text.font.FontWeight.Bold)
    }
    
    /**
     * maxLines = 1 keeps the long label on one row, and with Text's default clip overflow, text
     * that does not fit is cut off instead of wrapping.
     */
    val copyExistingLabel: @Composable RowScope.() -> Unit = {
        Text("COPY EXISTING (OPTIONAL)", maxLines = 1)
    }
    
    val viewEditChoicesLabel: @Composable RowScope.() -> Unit = {
        Text("VIEW / EDIT CHOICES", maxLines = 1)
    }
    
    val renameLabel: @Composable RowScope.() -> Unit = {
        Text("RENAME")
    }
    
    /**
     * Uses a different red from deleteLabel3, so the two colored delete labels do not share one
     * value.
     */
    val deleteLabel4: @Composable RowScope.() -> Unit = {
        Text("DELETE", color = Color(0xFFB42318))
    }
    
    val startFromScratchLabel: @Composable RowScope.() -> Unit = {
        Text("START FROM SCRATCH")
    }
    
    val cardLabel: @Composable RowScope.() -> Unit = {
        BiText(
            text = "CARD",
            fontWeight = androidx.compose.ui.text.font.FontWeight.ExtraBold,
            fontSize = 18.sp
        )
    }
    
    val saveNewChoiceLabel: @Composable RowScope.() -> Unit = {
        Text("SAVE NEW CHOICE", fontWeight = androidx.compose.ui.text.font.FontWeight.ExtraBold)
    }
    
    val upArrowLabel: @Composable RowScope.() -> Unit = {
        Text("▲")
    }
    
    val downArrowLabel: @Composable RowScope.() -> Unit = {
        Text("▼")
    }
    
    val saveActionPricesLabel: @Composable RowScope.() -> Unit = {
        Text("SAVE ACTION PRICES", maxLines = 1)
    }
    
    /**
     * This is the longest label in the object, so it is the one most likely to be clipped by
     * maxLines = 1 on a narrow button.
     */
    val resetAllLabel: @Composable RowScope.() -> Unit = {
        Text("RESET ALL TO MASTER DEFAULTS", maxLines = 1)
    }
}
