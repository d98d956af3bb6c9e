/*
 * Renders one of three Compose layouts chosen by classId and moves the user on by writing a page
 * key into the shared guardPage state instead of navigating itself. The guard layout writes
 * CASHIER or Z, and the menu layout writes CATEGORIES, ITEMS or CHOICES, so whatever observes
 * guardPage must handle each of these keys. Any other classId wraps a new instance built with
 * classId 1 inside a rounded panel, passing on the same db, sign-out callback and guardPage.
 */
package com.tordetix.v1

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// End-of-day guard page (0), menu management landing page (1), and the framed surface that hosts the landing page (else).
internal class PosScreenSection(private val db: TordetixDb, private val onSignOut: () -> Unit, private val guardPage: MutableState<String?>, private val classId: Int) {
  @Composable fun Content() {
    // classId never changes for an instance, so each instance always draws the same layout; only 0
    // and 1 are matched, and every other value, negatives included, takes the framed branch.
    when (classId) {
      0 -> Column(Modifier.fillMaxSize().padding(30.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(18.dp)) {
        Text("END OF DAY REQUIRED", color = Color(0xFFFFB17A), fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.headlineLarge)
        // The stamp is read from db during composition and is not cached here, so it shows the
        // value current at the last recomposition.
        val stamp = db.operatingStamp()
        Text(stamp, color = Color.White, style = MaterialTheme.typography.titleLarge)
        Text("The operating date is behind the current business date. Complete each outstanding Z before opening for business.", color = Color.White)
        // The cashier-out warning and button appear only while db returns a non-null active shift;
        // with no shift, the Z button and sign-out are the only actions left.
        db.activeShift()?.let { Text("Cashier out first so this drawer is counted (otherwise the Z closes it as not counted).", color = Color(0xFFFFB17A)); Button({ guardPage.value = "CASHIER" }, Modifier.fillMaxWidth(.65f).height(76.dp)) { Text("CASHIER OUT THIS DRAWER", fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.headlineSmall) } }
        // Sets the key and nothing more; printing the Z is left to whatever reacts to guardPage.
        Button({ guardPage.value = "Z" }, Modifier.fillMaxWidth(.65f).height(90.dp)) { Text("PRINT END OF DAY Z REPORT", fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.headlineSmall) }
        OutlinedButton(onSignOut) { Text("SIGN OUT") }
      }
      1 -> Column(Modifier.fillMaxSize().padding(20.dp), horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.spacedBy(12.dp)) { 
        // The weighted inner column takes all width the sign-out button does not use, which pushes
        // that button to the right edge.
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) { Column(Modifier.weight(1f)) { Text("MENU MANAGEMENT", color = Color(0xFF183653), fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.headlineMedium); Text("Set up your menu in three simple steps", color = Color.DarkGray) }; OutlinedButton(onSignOut) { Text("SIGN OUT") } }
        Text("STEP 1 → STEP 2 → STEP 3", color = Color(0xFF175CD3), fontWeight = FontWeight.ExtraBold)
        // Each step card works like the guard buttons: a tap stores a page key and draws nothing
        // itself.
        menuStep("1   CATEGORIES & GROUPS", "Organize reporting categories and menu groups. Save a draft, then publish when ready.") { guardPage.value = "CATEGORIES" }
        menuStep("2   MENU ITEMS", "Add products, prices, colors and print routes. Select a group and edit items.") { guardPage.value = "ITEMS" }
        menuStep("3   MODIFIERS & OPTIONS", "Maintain reusable choices, action prices and modifier groups. Assign groups inside Menu Items.") { guardPage.value = "CHOICES" }
        Offers.LookSendButton(db)
        Text("Items, prices, choices, colors and order you change here go to the server and to every register, the kiosk and online ordering within about 15 seconds.", color = Color(0xFF64748B), style = MaterialTheme.typography.bodySmall)
      }
      else -> Surface(Modifier.fillMaxWidth(.94f).fillMaxHeight(.92f), RoundedCornerShape(18.dp), color = Color(0xFFF4F7FC)) { PosScreenSection(db, onSignOut, guardPage, 1).Content() }
    }
  }
  /**
   * The extension on ColumnScope is what makes weight available to menuStep, so it can only be
   * called inside a Column body, as all three calls are.
   */
  private companion object {
    // One tappable step card; cards share the column's remaining height equally.
    @Composable fun ColumnScope.menuStep(title: String, description: String, onClick: () -> Unit) = Surface(Modifier.fillMaxWidth().weight(1f).clickable(onClick = onClick), RoundedCornerShape(14.dp), color = Color.White, shadowElevation = 2.dp) { Column { Text(title); Text(description) } }
  }
}
