package com.tordetix.v1

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

// Dialog texts for an item: the title, the item name, or the sold-out time with the last error.
internal fun soldOutLayerContent(classId: Int, item: MenuItem): @Composable () -> Unit = {
    when (classId) {
        0 -> {
            Text(item.name.uppercase() + " is 86 (sold out)", fontWeight = FontWeight.ExtraBold)
        }

        1 -> {
            Text(item.name, maxLines = 1)
        }

        else -> {
            // The error line appears only when SoldOut.error is non-empty; runBusy and changeItem
            // reset it on success.
            Text(
                SoldOut.since(SoldOut.items[item.id]) +
                    (if (SoldOut.error.length > 0) "\n" + SoldOut.error else "")
            )
        }
    }
}
