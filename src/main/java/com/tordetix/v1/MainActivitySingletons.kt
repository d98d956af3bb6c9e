package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/** The fixed labels of the order screen's buttons. */
internal object MainActivitySingletons {
    /** The order screen's CLEAR ([PosScreenContent] kind 1). */
    val textButtonLabel: @Composable RowScope.() -> Unit = { Text("CLEAR", fontWeight = FontWeight.Bold) }
    /** The clear confirmation's YES ([ClearOrderButton]). */
    val clearOrderButtonContent: @Composable RowScope.() -> Unit = { DriverModeSwitchContent(5, true)() }
    /** The modifier group's SAVE ACTIONS ([PreviewMenuWatcher4] tag 9). */
    val modifierGroupButtonContent: @Composable RowScope.() -> Unit = MainActivityButtonLabels.saveActionsLabel
    /** The action price field's label, "Price" ([PreviewMenuWatcher4] tag 8). */
    val priceFieldLabel: @Composable () -> Unit = { MainActivityLambda19.instance2() }
}
