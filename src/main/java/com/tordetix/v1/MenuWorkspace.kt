package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** A segment (category) of the menu tree, as [MenuWorkspace] shows it on its segment keys. */
data class MenuTreeChild(val name: String)

/** A product of the menu tree: its [id] goes to the click callback, [segment] is its [MenuTreeChild]. */
data class MenuTreeProduct(val id: String, val name: String, val price: Double, val segment: String)

/**
 * The menu workspace ([MainActivityKtExternalSyntheticLambda266]): the segment keys in their group
 * colours ([selectedSegment] marked, a tap goes to [onSegmentSelected]), a search field
 * ([onSearchChange], CLEAR runs [onClearSearch]) and the products: while [searching] those whose
 * name holds [searchText], else those of the selected segment, or every segment's when [expanded].
 * A product tap hands its id to [onProductClick]; EXPAND/COLLAPSE calls [onExpand] with the
 * selected segment's index, or null to collapse.
 */
@Composable
fun MenuWorkspace(
    db: TordetixDb, children: List<MenuTreeChild>, products: List<MenuTreeProduct>, selectedSegment: String,
    onSegmentSelected: (String) -> Unit, searchText: String, searching: Boolean, onSearchChange: (String) -> Unit,
    onClearSearch: () -> Unit, onProductClick: (String) -> Unit, expanded: Boolean, onExpand: (Int?) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            items(children) { c ->
                val base = storedButtonColor(posGroupColor(c.name), db.setting("menu_group_color:${c.name}", ""))
                val on = c.name == selectedSegment
                Button({ onSegmentSelected(c.name) }, Modifier.height(48.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = base, contentColor = buttonTextColor(base))) {
                    Text(c.name, fontWeight = if (on) FontWeight.ExtraBold else FontWeight.Normal)
                }
            }
        }
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            PosOutlinedTextField(searchText, onSearchChange, { Text("Search") }, Modifier.weight(1f), singleLine = true)
            if (searching) OutlinedButton(onClearSearch) { Text("CLEAR") }
            OutlinedButton({
                if (expanded) onExpand(null) else onExpand(children.indexOfFirst { it.name == selectedSegment }.takeIf { it >= 0 })
            }) { Text(if (expanded) "COLLAPSE" else "EXPAND") }
        }
        val shown = when {
            searching -> products.filter { it.name.contains(searchText.trim(), ignoreCase = true) }
            expanded -> products
            else -> products.filter { it.segment == selectedSegment }
        }
        if (shown.isEmpty()) Text(if (searching) "Nothing matches \"$searchText\"" else "No products in $selectedSegment")
        LazyColumn(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            items(shown) { p ->
                OutlinedButton({ onProductClick(p.id) }, Modifier.fillMaxWidth()) {
                    Text(p.name, Modifier.weight(1f), fontWeight = FontWeight.Bold)
                    Text("%.2f".format(p.price))
                }
            }
        }
    }
}
