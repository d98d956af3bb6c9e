package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class MenuItemButtonLabel(
    private val item: MenuItem,
    private val classId: Int,
) {
    // classId 0 labels a Button with name and price; any other value labels the OutlinedButton that adds the item
    @Composable
    operator fun invoke(
        scope: RowScope
    ) {
        when(classId) {
            0 -> {
                // Two lines hold the name and price; "$%.2f" uses the default locale, so 4.5
                // renders as "$4.50" or "$4,50"
                Text(
                    text = item.name + "\n" + "$%.2f".format(item.price),
                    maxLines = 2,
                    style = MaterialTheme.typography.labelMedium
                )
            }
            else -> {
                // Two spaces on each side of the bullet, e.g. "ADD Latte  •  $4.50"
                val bottomBarText = "ADD ${item.name}  •  " + "$%.2f".format(item.price)
                Text(
                    text = bottomBarText
                )
            }
        }
    }
}
