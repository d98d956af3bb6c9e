/*
 * Fills a dropdown menu column with a grey timestamp line, a divider, then the menu entries, each
 * drawn by an OrderLookTopMenuItem of kind 0. A click on an entry sets open to false before
 * running that entry's callback, so the menu closes first. The cashier and exit entries appear
 * only when their values are non-null.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class OrderLookTopMenuContent(
    @JvmField val stamp: String,
    @JvmField val cashier: String?,
    @JvmField val onManager: () -> Unit,
    @JvmField val onSides: () -> Unit,
    @JvmField val onLan: () -> Unit,
    @JvmField val onMaster: () -> Unit,
    @JvmField val onSignOut: () -> Unit,
    @JvmField val onExit: (() -> Unit)?,
    @JvmField val open: MutableState<*>,
    @JvmField val onCashier: () -> Unit
) {

    /**
     * columnScopeInstance is never read.
     */
    @Composable
    operator fun invoke(columnScopeInstance: ColumnScope) {
        Text(stamp, Modifier.padding(horizontal = 16.dp, vertical = 6.dp), color = Color(4283785323L), fontSize = 12.sp)
        HorizontalDivider()
        // One item renderer serves every entry and shares the open state that each click clears.
        val rductxt = OrderLookTopMenuItem(open, 0)
        // The cashier entry is optional; the fixed entries follow it.
        val nvalue = cashier
        if (nvalue != null) {
            // The cashier's own text becomes the label of this entry.
            rductxt(nvalue, onCashier)
        }
        rductxt("MANAGER", onManager)
        rductxt("⇄ SWITCH SIDES", onSides)
        rductxt("LAN / KDS SETTINGS", onLan)
        rductxt("MASTER MENU", onMaster)
        HorizontalDivider()
        rductxt("SIGN OUT", onSignOut)
        val exit = onExit
        // When onExit is null, the menu ends at SIGN OUT.
        if (exit != null) {
            rductxt("⏻ EXIT PROGRAM (manager PIN)", exit)
        }
    }

}
