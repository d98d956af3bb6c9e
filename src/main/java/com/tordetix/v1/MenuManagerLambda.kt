/*
 * Builds two pieces of a menu editor and the app root in Compose. MenuManagerLambda draws the
 * editor card for one modifier group assigned to an item: a numbered header with reorder and
 * remove buttons, mode chips, and a two-column checklist of default choices. Each of these
 * controls passes the shared refresh counter to its handler, while the card re-reads choices and
 * defaults from the db each time it composes. MenuManagerLambda2 supplies button labels that read
 * route.value and the db, and its invoke wraps DriverApp in a scaled density.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

/**
 * Used as a composable function value; index is this group's position in assigned, so the reorder
 * buttons depend on both agreeing.
 */
internal class MenuManagerLambda(
    private val db: TordetixDb,
    private val itemId: String,
    private val group: TordetixDb.ModifierGroupRow,
    private val navy: Color,
    private val index: Int,
    private val assigned: ArrayList<TordetixDb.ModifierGroupRow>,
    private val refresh: MutableIntState,
    private val entry: TordetixDb.ItemGroupAssignment
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            Modifier
                .padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(5.dp), horizontalAlignment = Alignment.Start
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    "${index + 1}. ${group.name}",
                    Modifier
                        .weight(1f),
                    color = navy,
                    fontWeight = FontWeight.Bold
                )
                TextButton(
                    { moveGroupUp(db, itemId, assigned, index, refresh) },
                    enabled = index > 0
                ) { Text("▲") }
                TextButton(
                    { moveGroupDown(db, itemId, assigned, index, refresh) },
                    enabled = index < assigned.lastIndex
                ) { Text("▼") }
                TextButton({ removeGroup(db, itemId, group, refresh) }) { Text("Remove") }
            }
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // Each pair holds the stored mode key and its chip label; a chip is selected only
                // when entry.mode equals its key, so an unmatched mode leaves no chip selected.
                listOf(
                    "STANDARD" to "REQUIRED / AUTO",
                    "MANUAL" to "MANUAL",
                    "MEAL" to "MEAL POPUP"
                ).forEach { (mode, label) ->
                    FilterChip(
                        selected = entry.mode == mode,
                        onClick = { setGroupMode(db, itemId, group, mode, refresh) },
                        label = { Text(label) })
                }
            }
            // Read during composition, so the checkboxes reflect the db each time this card
            // recomposes.
            val selectedIngredients = db.itemDefaultChoiceIds(group.id, itemId)
            val choices = db.modifierOptions(group.id)
            Text(
                "DEFAULT INGREDIENTS FOR THIS ITEM",
                color = navy,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelMedium
            )
            // With no choices the hint is shown and the loop below draws no rows.
            if (choices.isEmpty()) Text(
                "No choices in this group yet. Add them under Modifiers & Options.", color = Color.Gray, style = MaterialTheme.typography.bodySmall
            )
            // Choices are laid out two per row; five choices give rows of 2, 2 and 1.
            choices.chunked(2).forEach { pair ->
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                    pair.forEach { choice ->
                        Row(
                            Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Checked when the choice id is among this item's defaults; the new
                            // checked value goes to toggleOption.
                            Checkbox(
                                checked = choice.id in selectedIngredients, onCheckedChange = { checked ->
                                    toggleOption(db, itemId, group, choice, checked, refresh)
                                })
                            Text(choice.name, maxLines = 1)
                        }
                    }
                    // A row holding one choice gets one weighted spacer, so that choice keeps half
                    // the width instead of stretching.
                    repeat(2 - pair.size) { Spacer(Modifier.weight(1f)) }
                }
            }
        }
    }
}

class MenuManagerLambda2(
    private val db: TordetixDb,
    private val route: MutableState<String>,
) {

    // Label of the printer route button; a "PRINTER_IDS:" route is shown as the selected printers' names
    @Composable
    fun printerRouteLabel(scope: RowScope) {
        var label = route.value
        val printers = db.printers()
        // Only "PRINTER_IDS:" routes are turned into names; any other route text is shown
        // unchanged.
        if (label.startsWith("PRINTER_IDS:")) {
            val ids = printRouteIds(label)
            // Printers are listed in db order, and ids matching no printer are dropped.
            label = printers.filter { it.id in ids }.joinToString(", ") { it.name }
            // Happens when no listed id matches a printer, including an empty id list.
            if (label.isEmpty()) {
                label = "None selected"
            }
        }
        Text("SELECT PRINTERS / KDS  \u2022  " + label, maxLines = 2)
    }

    @Composable
    fun azOrderLabel(scope: RowScope) {
        // Exactly one of the two order labels carries the check: "AZ" marks A–Z, and any other
        // mode marks CUSTOM.
        Text("A\u2013Z" + if (db.menuOrderMode(route.value) == "AZ") " \u2713" else "")
    }

    @Composable
    fun customOrderLabel(scope: RowScope) {
        Text("CUSTOM" + if (db.menuOrderMode(route.value) != "AZ") " \u2713" else "")
    }

    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // Scale the whole interface down to fit a 900 x 680 dp layout, but never below 45%
        val fitScale = minOf(1f, minOf(scope.maxHeight.value / 680f, scope.maxWidth.value / 900f))
        // For example, 450 x 680 dp gives min(1, 1.0, 0.5) = 0.5, while 360 dp wide gives 0.4,
        // which is raised to 0.45.
        val appScale = if (fitScale < 0.45f) 0.45f else fitScale
        val baseDensity = LocalDensity.current
        
        // Only density is scaled and fontScale is kept, so dp and sp sizes inside DriverApp shrink
        // by the same factor.
        androidx.compose.runtime.CompositionLocalProvider(
            LocalDensity provides Density(
                density = baseDensity.density * appScale,
                fontScale = baseDensity.fontScale
            )
        ) {
            DriverApp(db = db)
        }
        // Composed outside the provider, so it keeps the base density, and placed after DriverApp
        // in the same box, so it draws above it.
        ScreenSaverPicture()
    }
}
