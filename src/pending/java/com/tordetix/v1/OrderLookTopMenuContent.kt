package com.tordetix.v1

import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.Utils_jvmKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.unit.DpKt

/**
 * Top-menu body: a stamp line, then entries that all go through one shared OrderLookTopMenuItem
 * lambda, each getting open.
 */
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
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(
        columnScopeInstance: Any?,
        composerArg: Any?,
        flags: Any?
    ): Any? {
        val composer = composerArg as ComposerImpl
        val n = (flags as Number).toInt()
        // The body is skipped only when the flags report no change and the composer allows
        // skipping.
        if ((n and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val sp = DpKt.getSp(12)
            val color = ColorKt.Color(4283785323L)
            val modifier = OffsetKt.padding_VpY3zN4(Modifier, 16f, 6f)
            TextKt.Text__4IGK_g(
                stamp, modifier, color, sp,
                null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 3504, 0, 131056
            )
            CardKt.HorizontalDivider_9IZ8Weo(null, 0.0f, 0L, composer, 0, 7)
            val rductxt = Utils_jvmKt.rememberComposableLambda(
                -506373597, true, OrderLookTopMenuItem(open, 0), composer
            )
            // The cashier entry is optional, so it gets its own replace group; this keeps the
            // fixed entries after it matched by position.
            composer.startReplaceGroup(-593489906)
            val nvalue = cashier
            if (nvalue != null) {
                // Unlike the fixed labels, which pass 390, the cashier name passes 384, so its
                // change bits are not preset and the item compares it on each pass.
                rductxt.invoke(nvalue, onCashier, composer, 384)
            }
            composer.end(false)
            rductxt.invoke("MANAGER", onManager, composer, 390)
            rductxt.invoke("⇄ SWITCH SIDES", onSides, composer, 390)
            rductxt.invoke("LAN / KDS SETTINGS", onLan, composer, 390)
            rductxt.invoke("MASTER MENU", onMaster, composer, 390)
            CardKt.HorizontalDivider_9IZ8Weo(null, 0.0f, 0L, composer, 0, 7)
            rductxt.invoke("SIGN OUT", onSignOut, composer, 390)
            val exit = onExit
            // The exit entry appears only when onExit is supplied.
            if (exit != null) {
                rductxt.invoke("⏻ EXIT PROGRAM (manager PIN)", exit, composer, 390)
            }
        }
        return Unit
    }

}
