/*
 * Builds the handheld's overflow menu entries, choosing which ones to show from bankServer, shift,
 * fs, open and Staff.isManagerNow(). Most entries clear s.menuOpen to close the menu, then set
 * s.dialog to the name of the dialog to open.
 */
package com.tordetix.v1

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

@Composable
internal fun ColumnScope.HandheldMenuItems(
    bankServer: Boolean,
    shift: TordetixDb.CashierShift?,
    fs: Boolean,
    open: Boolean,
    db: TordetixDb,
    hhCtx: Context,
    onSignOut: () -> Unit,
    banked: Boolean,
    s: HandheldState,
) {
    // Bank servers get the driver mode switch, and tapping that row only closes the menu.
    if (bankServer)
        DropdownMenuItem(
            text = { DriverModeSwitch(compact = true, banked = banked) },
            onClick = { s.menuOpen = false },
        )
    // Non-bank servers always see this row, while bank servers see it only once they have a shift.
    if (!bankServer || shift != null)
        DropdownMenuItem(text = { SeatCourseBarItem(shift) }, onClick = { s.menuOpen = false })
    if (fs && open)
        // Resets the category to All and clears the search before entering scan view.
        DropdownMenuItem(text = { Text("📷 SCAN VIEW") }, onClick = {
            s.menuOpen = false; s.cat = "All"; s.search = ""; s.scanView = true
        })
    DropdownMenuItem(text = { Text("📝 CHECKS") }, onClick = { s.menuOpen = false; s.dialog = "checks" })
    DropdownMenuItem(text = { Text("👤 CUSTOMERS") }, onClick = { s.menuOpen = false; s.dialog = "customers" })
    DropdownMenuItem(text = { Text("🏷 ITEM LIBRARY") }, onClick = { s.menuOpen = false; s.dialog = "library" })
    if (Staff.isManagerNow()) {
        // Cash out and end of day are shown only to managers.
        DropdownMenuItem(text = { Text("🧾 CASH OUT") }, onClick = { s.menuOpen = false; s.dialog = "staffCash" })
        DropdownMenuItem(text = { Text("🔒 END OF DAY") }, onClick = { s.menuOpen = false; s.dialog = "eod" })
    }
    // Wi-Fi settings behind a manager's PIN (dialog "wifi").
    DropdownMenuItem(text = { HandheldLambda2.instance22(currentComposer, 0) }, onClick = `HandheldKt$$ExternalSyntheticLambda6`(s, 18))
    // The menu is closed before onSignOut runs.
    // Where the store asks it, a server signs out on the charger (dialog "charge").
    DropdownMenuItem(text = { Text("⎋ SIGN OUT") }, onClick = { OnePassKtExternalSyntheticLambda2(s, db, hhCtx, onSignOut, 4)() })
}
