package com.tordetix.v1

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

/**
 * Wraps the app in a density scaled to the available space; route holds either a plain route or a
 * "PRINTER_IDS:" list.
 */
class MenuManagerLambda(
    private val db: TordetixDb,
    private val route: MutableState<String>,
) {

    // Label of the printer route button; a "PRINTER_IDS:" route is shown as the selected printers' names
    @Composable
    fun printerRouteLabel(scope: RowScope) {
        var label = route.value
        val printers = db.printers()
        if (label.startsWith("PRINTER_IDS:")) {
            val ids = printRouteIds(label)
            label = printers.filter { it.id in ids }.joinToString(", ") { it.name }
            // Empty when no known printer id is in the route, including when the list names no
            // printers at all.
            if (label.isEmpty()) {
                label = "None selected"
            }
        }
        Text("SELECT PRINTERS / KDS  \u2022  " + label, maxLines = 2)
    }

    @Composable
    fun azOrderLabel(scope: RowScope) {
        Text("A\u2013Z" + if (db.menuOrderMode(route.value) == "AZ") " \u2713" else "")
    }

    @Composable
    fun customOrderLabel(scope: RowScope) {
        // Any mode other than "AZ" counts as custom, so exactly one of the two labels carries the
        // tick.
        Text("CUSTOM" + if (db.menuOrderMode(route.value) != "AZ") " \u2713" else "")
    }

    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // Scale the whole interface down to fit a 900 x 680 dp layout, but never below 45%
        val fitScale = minOf(1f, minOf(scope.maxHeight.value / 680f, scope.maxWidth.value / 900f))
        // Example: 450 x 340 dp gives 0.5; 360 x 272 dp gives 0.4, raised to 0.45.
        val appScale = if (fitScale < 0.45f) 0.45f else fitScale
        val baseDensity = LocalDensity.current
        
        // Scaling density shrinks dp and sp together, so text scales with the layout while the
        // user's font scale is kept.
        androidx.compose.runtime.CompositionLocalProvider(
            LocalDensity provides Density(
                density = baseDensity.density * appScale,
                fontScale = baseDensity.fontScale
            )
        ) {
            DriverApp(db = db, initialRoute = route.value)
        }
        // Outside the provider, so the screen saver is drawn at the unscaled base density.
        ScreenSaverPicture()
    }
}
