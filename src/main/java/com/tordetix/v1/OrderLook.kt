/*
 * Draws the optional "NEW" look for the order page: a category row whose leading items scroll
 * sideways, a quantity button that opens a keypad dialog, and a "≡" menu. on() reads the store
 * setting, so callers can choose between this look and the classic one. CategoryLine places the
 * caller's leading and trailing content, then QtyButton. QtyButton owns whether its dialog is
 * shown, and QtyPad owns the digits typed so far. The chosen value goes back only through onQty,
 * so the caller must feed the new qty back in.
 */
package com.tordetix.v1

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/**
 * "שורת הזמנה NEW" — look בלבד; פעיל רק כש-store_order_look הוא NEW
 * (ברירת מחדל CLASSIC). dark/green — צבעי כפתור הכמות.
 */
object OrderLook {
    /**
     * The stored value is uppercased before the compare, so "new" or "New" also count. A missing
     * setting falls back to "CLASSIC" and gives false, as does any other value.
     */
    fun on(db: TordetixDb): Boolean =
        db.setting("store_order_look", "CLASSIC").uppercase().equals("NEW")

    val dark = Color(0xFF394149)
    val green = Color(0xFF12A83E)
    val bg = Color(0xFF20262B)

    /** שורת קטגוריות מלאה: קשקשים (scroll אופקי) + ▶/◀ + QtyButton. */
    @Composable
    fun CategoryLine(
        qty: String,
        onQty: (String) -> Unit,
        trailing: @Composable () -> Unit,
        leading: @Composable () -> Unit,
    ) {
        // The same scroll state drives the scrolling row and decides which arrows are shown. The
        // coroutine scope is needed because animateScrollTo suspends and onClick does not.
        val st = rememberScrollState()
        val scope = rememberCoroutineScope()
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 5.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // Leading zone — horizontal scroll, with arrow bubbles gated by
            // scroll position.
            Box(
                Modifier.weight(1f).height(60.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // The arrows are declared after this row inside the same Box, so they draw on top
                // of the scrolling items at its edges.
                Row(
                    Modifier.fillMaxSize().horizontalScroll(st),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    content = { leading() },
                )
                // An arrow jumps all the way to one end: back scrolls to 0, forward scrolls to
                // maxValue. It does not step a page at a time.
                val arrow: @Composable (Boolean) -> Unit = { back ->
                    TextButton(
                        onClick = { scope.launch { st.animateScrollTo(if (back) 0 else st.maxValue) } },
                        modifier = Modifier.align(if (back) Alignment.CenterStart else Alignment.CenterEnd),
                    ) {
                        Text(if (back) "◀" else "▶")
                    }
                }
                // Each arrow only while there is more to scroll in its direction.
                if (st.value > 0) arrow(true)
                // For example, when the leading items fit, maxValue and value are both 0, so
                // neither arrow appears.
                if (st.value < st.maxValue) arrow(false)
            }
            // Trailing content and the quantity button sit outside the weighted Box, so they keep
            // their own widths and the scroll zone takes the rest.
            trailing()
            QtyButton(qty, onQty)
        }
    }

    /** Qty button: green when qty>1, else dark.
     *  Tap opens the numeric keypad. */
    @Composable
    fun QtyButton(qty: String, onQty: (String) -> Unit) {
        var show by remember { mutableStateOf(false) }
        // Worked values: "3" gives 3, while "abc", "" and "0" give 1, and "150" gives 99. Only a
        // value above 1 turns the button green.
        val q = qty.toIntOrNull()?.coerceIn(1, 99) ?: 1
        SqButton(
            onClick = { show = true },
            modifier = Modifier.width(132.dp).height(60.dp),
            shape = RoundedCornerShape(7.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = if (q > 1) green else dark,
            ),
            contentPadding = PaddingValues(0.dp),
        ) {
            QtyLabel(q)
        }
        // Confirming closes the dialog before calling onQty. The label and colour change only
        // after the caller passes back a new qty.
        if (show) QtyPad(q, { show = false }) { show = false; onQty(it) }
    }

    /** Quantity pad: numeric keypad in a dialog. */
    @Composable
    fun QtyPad(q: Int, onDismiss: () -> Unit, onConfirm: (String) -> Unit) {
        // The entry text is remembered inside QtyPad, so it starts empty each time the dialog
        // opens. The body updates it, and the confirm button receives it together with the current
        // q.
        var s by remember { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = { QtyPadConfirm(q, s, onConfirm) },
            dismissButton = { QtyPadDismiss(onDismiss) },
            title = { QtyPadTitle() },
            text = { QtyPadBody(q, s) { s = it } },
        )
    }

    /** "≡" trigger + dropdown: the order-page menu (cashier, manager, sides,
     *  LAN, master, sign-out) behind a single control. */
    @Composable
    fun TopMenu(
        stamp: String, cashierLabel: String?, onCashier: () -> Unit, onManager: () -> Unit,
        onSides: () -> Unit, onLan: () -> Unit, onMaster: () -> Unit, onSignOut: () -> Unit,
        onExtra: (() -> Unit)?,
    ) {
        // The same MutableState is handed to OrderLookTopMenuContent, so that code can read or
        // change whether the menu is open.
        val open = remember { mutableStateOf(false) }
        Box(contentAlignment = Alignment.TopStart) {
            SqOutlinedButton(
                onClick = { open.value = true },
                modifier = Modifier.height(44.dp),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 2.dp),
            ) {
                // contentPadding shrunk so the button sizes to its content.
                PosText("≡", color = LocalPosStyle.current.text, weight = FontWeight.Bold, size = 22)
            }
            // OrderLookTopMenuContent returns a function that is applied to the menu's scope. It
            // takes its arguments in a different order from TopMenu's parameters, with onCashier
            // last, so keep positions in step when editing.
            DropdownMenu(
                expanded = open.value,
                onDismissRequest = { open.value = false },
                content = {
                    OrderLookTopMenuContent(stamp, cashierLabel, onManager, onSides, onLan, onMaster, onSignOut, onExtra, open, onCashier)(this)
                },
            )
        }
    }
}
