/*
 * Draws one of several unrelated point-of-sale UI pieces chosen by an integer code: a forced
 * left-to-right row, a date-range confirm button, a modifier line with card price, a repeated item
 * slot, a printer checklist, a Z report with printer warnings, a sign-in board, a back-in-stock
 * button, a titled header, or a how-to-fix hint. The two constructor values are untyped and are
 * cast inside each branch, so the caller must pair each code with the matching argument types.
 * State passed in as MutableState is written back by the button and checkbox callbacks, which is
 * how choices leave this component.
 */
package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DateRangePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import org.json.JSONObject

/**
 * Row contents used by the handed layout. [classId] selects which row is drawn;
 * [modifier] and [content] carry the data that row needs.
 */
class HandedRowContent(
    private val classId: Int,
    private val modifier: Any,
    private val content: Any?
) {
    /**
     * Composes the branch picked by classId each time it runs; nothing is cached across
     * recompositions except the remembered callbacks, and a modifier or content of the wrong type
     * throws ClassCastException at the cast.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun Content() {
        when (classId) {
            // 0: a row whose content is always laid out left to right.
            0 -> {
                val rowModifier = modifier as Modifier
                @Suppress("UNCHECKED_CAST")
                val section = content as @Composable () -> Unit
                // Arrangement.Start follows the surrounding layout direction, because only the
                // section's own content is switched to Ltr below; the Row's placement still
                // mirrors in a right-to-left context.
                Row(rowModifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) { section() }
                }
            }
            // 1: confirm button of a date range picker, enabled once a start date is picked.
            1 -> {
                val playcheck = modifier as DateRangePickerState
                @Suppress("UNCHECKED_CAST")
                val onOpenLock = content as (Long?) -> Unit

                // The lambda reads selectedStartDateMillis when clicked, not when composed, so the
                // callback gets the start date current at tap time; it is rebuilt only when the
                // state object or callback instance changes.
                val openLock = remember(playcheck, onOpenLock) {
                    { onOpenLock(playcheck.selectedStartDateMillis) }
                }
                Button(
                    onClick = openLock,
                    enabled = playcheck.selectedStartDateMillis != null,
                    content = { Text("Apply") },
                )
            }
            // 2: a selected modifier line, with its card price when it is charged.
            2 -> {
                val mod = modifier as SelectedModifier
                val modsDb = content as TordetixDb
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp, vertical = 0.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    val shown = mod.display()
                    // The price suffix appears only when modShown is strictly above zero; zero or
                    // negative gives an empty suffix and just the name.
                    val shownPays = Pizza.modShown(mod) > 0.0
                    // The charged price goes through CardFees.cardPrice and is shown with two
                    // decimals, e.g. 1.5 becomes "  +$1.50", giving "↳ name  +$1.50".
                    val price = if (shownPays) {
                        "  +$%.2f".format(CardFees.cardPrice(modsDb, mod.chargedPrice))
                    } else {
                        ""
                    }
                    Text(
                        text = "↳ $shown$price",
                        modifier = Modifier.weight(1f, true),
                        color = Color(0xFF17395A),
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
            // 3: one content call per string.
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val items = modifier as List<String>

                @Suppress("UNCHECKED_CAST")
                val cartItem = content as @Composable (String) -> Unit
                // No container is emitted, so each call lands directly in the caller's layout; an
                // empty list emits nothing.
                for (item in items) {
                    cartItem(item)
                }
            }
            // 4: one checkbox per configured printer.
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val clients = modifier as List<PrinterConfig>
                @Suppress("UNCHECKED_CAST")
                val selected = content as MutableState<Set<Any?>>
                // Height is capped at 440dp and scrolls beyond that, so a long printer list cannot
                // push the dialog off screen.
                Column(
                    Modifier.heightIn(max = 440.dp).verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text("Check every destination that should receive this item.")
                    // With no printers the help text replaces the rows; the heading and the
                    // closing KDS note are still shown.
                    if (clients.isEmpty()) {
                        Text("No kitchen/bar printers are configured. Add them under Manager Tools → Printers.")
                    }
                    for (printer in clients) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Selection is keyed by printer.id, so two configs sharing an id
                            // toggle together.
                            val checked = selected.value.contains(printer.id)
                            val toggleClient = remember(selected, printer) {
                                { isChecked: Boolean ->
                                    selected.value = if (isChecked) selected.value + printer.id else selected.value - printer.id
                                }
                            }
                            Checkbox(checked = checked, onCheckedChange = toggleClient)
                            Column {
                                Text(printer.name, fontWeight = FontWeight.Bold)
                                Text("${printer.role} • ${printer.ip}", style = MaterialTheme.typography.bodySmall)
                            }
                        }
                    }
                    Text("KDS screens will appear here once KDS device setup and delivery are implemented.", style = MaterialTheme.typography.bodySmall)
                }
            }
            // 5: warnings for printers that did not answer, then the Z text.
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val warnings = modifier as Iterable<String>
                val z = content as JSONObject
                Column(
                    Modifier.heightIn(max = 520.dp).verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // One red line per unanswered printer, listed before the report; with no
                    // warnings only the Z text is shown.
                    for (printer in warnings) {
                        Text(
                            "⚠ " + printer + " NOT ANSWERING - its orders are not in this Z",
                            color = Color(0xFFB63B32),
                            fontWeight = FontWeight.ExtraBold,
                        )
                    }
                    // optString returns an empty string when "text" is absent, so a report without
                    // it renders as a blank line rather than failing.
                    Text(z.optString("text"), fontSize = 14.sp, fontFamily = FontFamily.Monospace)
                }
            }
            // 6: sign-in board text over a radial gradient background.
            6 -> {
                val lines = content as List<*>
                val text = modifier as SignInBoardText
                // The gradient fills the whole area including the padding, while clipToBounds
                // after padding keeps anything drawn by showWhenBar inside the padded inner box.
                BoxWithConstraints(
                    Modifier.fillMaxSize().background(
                        Brush.radialGradient(
                            listOf(Color(0xFF3A4A40), Color(0xFF2B3830), Color(0xFF222D27))
                        )
                    ).padding(horizontal = 22.dp, vertical = 14.dp).clipToBounds()
                ) { showWhenBar(text, lines) }
            }
            // 7: button that hands its menu item to the shared state.
            7 -> {
                val item = modifier as MenuItem
                @Suppress("UNCHECKED_CAST")
                val pendingItem = content as MutableState<MenuItem?>

                // Each press writes the same item into pendingItem; the remembered lambda is
                // rebuilt only when item changes.
                val onToggle = remember(item) {
                    { pendingItem.value = item }
                }
                Button(
                    onClick = onToggle,
                    colors = ButtonDefaults.buttonColors(containerColor = Green),
                    content = { Text("Back in stock") },
                )
            }
            // 8: a title, followed by the Z number when there is one.
            8 -> {
                val currentZNumber = content as Int?
                val z = if (currentZNumber != null) " • Z #$currentZNumber" else ""
                val title = modifier as String
                Text(
                    text = "$title$z",
                    modifier = Modifier.padding(12.dp),
                    color = Color.White,
                    fontWeight = FontWeight.ExtraBold,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
            // else: how to fix a problem; falls back to the "todo" text, then to a default hint.
            else -> {
                val fieldError = modifier as JSONObject
                // Any code not matched above lands here; optString yields an empty string for a
                // missing key, so absent and blank values both trigger the fallback.
                var message = fieldError.optString("fix")
                if (message.isBlank()) {
                    message = (content as JSONObject).optString("todo")
                    if (message.isBlank()) {
                        message = "Tordetix tries again every 10 minutes by itself. Do not run another Z. Check END OF DAY later."
                    }
                }
                Text(
                    text = "How to fix: $message",
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 5.dp),
                    color = Color(0xFF1D2430),
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}
