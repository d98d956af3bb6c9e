package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

// Renders the idle / home view.
@Composable
private fun HomeContent(
    // Display name and status
    who: String, heading: String, ready: Boolean,
    // Action button wiring
    newLabel: String, onNew: () -> Unit,
    kioskBar: @Composable () -> Unit, onRecall: () -> Unit, onSignOut: () -> Unit,
    onClockOut: (() -> Unit)?, onManager: () -> Unit, onGiftCards: () -> Unit,
    onExit: () -> Unit, message: String, startShift: @Composable ColumnScope.() -> Unit,
    // Persistence
    db: TordetixDb, logoRevision: Int,
    narrow: Boolean,
) {
    // On a narrow screen the brand panel is hidden and the deck padding shrinks.
    Row(Modifier.fillMaxSize(), verticalAlignment = Alignment.Top) {
        // The brand panel takes 40% of the row. When it is hidden, the deck is the only weighted
        // child and fills the full width. Station name falls back to "Station 1" when the setting
        // is unset.
        if (!narrow) BrandSide(db, logoRevision, "POINT OF SALE", db.setting("station_name", "Station 1"), who, heading to ready, Modifier.weight(0.40f))
        // Control deck beside the brand panel.
        Column(
            Modifier.weight(0.60f).fillMaxHeight()
                .padding(horizontal = if (narrow) 16.dp else 34.dp, vertical = 26.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp),
        ) {
            // Shown above both the ready and the not-ready layouts.
            TrainingHomeNote(db)
            // Keep the ticket-starting actions together before the admin/shift/exit row.
            if (ready) {
                // Only the exact label "TABLES" gets the floor-plan subtitle; any other label
                // reads "Start a ticket".
                HomeCard(newLabel, if (newLabel == "TABLES") "Floor plan and tables" else "Start a ticket", Look.green, "PLUS", Modifier.weight(1f).fillMaxWidth(), onNew)
                // Unweighted, so the kiosk bar keeps its own height while both cards split the
                // remaining space.
                kioskBar()
                HomeCard("RECALL ORDERS", "Open, paid and past orders", Look.blue, "LIST", Modifier.weight(1f).fillMaxWidth(), onRecall)
            } else Column(Modifier.weight(1f).fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
                Text(heading, color = Look.ink, fontWeight = FontWeight.ExtraBold, textAlign = TextAlign.Center, style = MaterialTheme.typography.headlineLarge)
                Spacer(Modifier.height(14.dp))
                Text(message, color = Look.muted, textAlign = TextAlign.Center, style = MaterialTheme.typography.titleMedium)
                Spacer(Modifier.height(24.dp))
                // Runs in ColumnScope, so the caller can use column alignment and weights inside
                // this centred block.
                startShift()
            }
            // Admin / shift actions.
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                HomeKey("MANAGER", onClick = onManager)
                // A null callback hides the key entirely rather than showing it disabled.
                if (onClockOut != null) HomeKey("CLOCK OUT", onClick = onClockOut)
                // Gift cards are offered only once the register is ready.
                if (ready) HomeKey("GIFT CARDS", onClick = onGiftCards)
                HomeKey("SIGN OUT", onClick = onSignOut)
                // Manager, sign-out and exit are always offered, whatever the ready state.
                HomeKey("EXIT PROGRAM", true, onExit)
            }
        }
    }
}
