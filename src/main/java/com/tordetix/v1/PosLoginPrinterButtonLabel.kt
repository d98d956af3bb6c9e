/*
 * Labels the printer save button, choosing ADD or UPDATE by whether a printer id is set.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight

/** Printer add/update button label, following printerId and name. */
@Composable
internal fun RowScope.PosLoginPrinterButtonLabel(
    printerId: MutableState<Long?>,
    name: MutableState<String>,
) {
    // A null id means a new printer. The name is uppercased, so a set id with name kitchen reads
    // UPDATE KITCHEN PRINTER, and a blank name leaves a double space.
    Text(
        (if (printerId.value == null) "ADD" else "UPDATE") +
            " ${name.value.uppercase()} PRINTER",
        fontWeight = FontWeight.ExtraBold,
        style = MaterialTheme.typography.titleMedium,
    )
}
