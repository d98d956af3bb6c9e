/*
 * Draws the meal-upgrade dialog body for one order line: a header with the meal price and two
 * buttons, then the option groups assigned to the item. The raw meal price is read per item from
 * settings and goes both to the header (through CardFees.cardPrice) and to
 * ModifierEditorBoxContent. Each group's options come from modifierEditorOptsFor, which shares
 * optsMemo. Either button closes the dialog by setting showMealDialog to false, but only "Meal
 * :-)" records the line in mealChoice.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import java.util.HashMap

@Composable
internal fun ModifierEditorContent(dark: Color, db: TordetixDb, line: Line, mealGroups: List<TordetixDb.ItemGroupAssignment>, mealChoice: MutableState<Line?>, showMealDialog: MutableState<Boolean>, compact: Boolean, blue: Color, optsMemo: HashMap<Triple<Long, Double?, String>, List<TordetixDb.ModifierOptionRow>>, green: Color, holes: Map<Long, List<String>>) {
    Surface(Modifier.fillMaxWidth(.92f).fillMaxHeight(.88f), RoundedCornerShape(14.dp), color = dark) {
        Column(Modifier.fillMaxSize().padding(16.dp)) {
            // The setting key is "meal_price_" plus the item id, so each item has its own price; a
            // missing setting and a stored value that is not a number both end up as 4.99.
            val mealPriceRaw = db.setting("meal_price_"+line.item.id, "4.99").toDoubleOrNull() ?: 4.99
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                // Shows the result of cardPrice with two decimals, so a result of 5.2 reads "MEAL
                // +$5.20".
                Text("MEAL  +\$%.2f".format(CardFees.cardPrice(db, mealPriceRaw)), Modifier.weight(1f), color = Color.White, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.headlineSmall)
                // mealChoice is set before the dialog closes, so code watching mealChoice sees the
                // chosen line once the dialog is gone.
                Button({ mealChoice.value = line; showMealDialog.value = false }, Modifier.height(56.dp), shape = RoundedCornerShape(8.dp), colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFB3261E))) { Text("Meal :-)", fontSize = 19.sp, fontWeight = FontWeight.ExtraBold, maxLines = 1) }
                // Closes without touching mealChoice; the button narrows from 130 dp to 90 dp in
                // compact layout.
                Button({ showMealDialog.value = false }, Modifier.height(56.dp).width(if (compact) 90.dp else 130.dp), shape = RoundedCornerShape(8.dp), colors = ButtonDefaults.buttonColors(containerColor = blue)) { Text("Fries + Soda", fontSize = 9.sp, fontWeight = FontWeight.ExtraBold, maxLines = 2) }
            }

            Spacer(Modifier.height(10.dp))
            // Pairs each assignment with its options, in mealGroups order.
            val groupOptions = mealGroups.map { assignment ->
                assignment to modifierEditorOptsFor(assignment.group.id, line, db, optsMemo)
            }
            // weight(1f) gives the options box all the height left under the header and spacer.
            BoxWithConstraints(Modifier.weight(1f).fillMaxWidth()) {
                ModifierEditorBoxContent(groupOptions, compact, line, green, mealPriceRaw, db, holes, mealGroups, showMealDialog)
            }
        }
    }
}
