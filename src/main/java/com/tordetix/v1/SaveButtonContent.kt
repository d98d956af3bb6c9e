/*
 * Row-scoped composables that draw the labels inside buttons, each choosing its text or weight
 * from one state flag. The order-type content switches between a horizontal and a stacked layout,
 * and looks up its icon in orderTypeIcons by the order type string.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * While saving, "SAVING…" replaces the title so the label shows that the save is in progress.
 */
@Composable internal fun RowScope.SaveButtonContent(saving: Boolean, title: String) {
    Text(if (saving) "SAVING…" else title, fontSize = 22.sp, fontWeight = FontWeight.ExtraBold)
}

/** "+ " before the label, or a check mark once added. */
@Composable internal fun RowScope.AddButtonContent(added: Boolean, title: String) {
    Text((if (added) "✓ " else "+ ") + title, fontSize = 16.sp, fontWeight = FontWeight.Bold)
}

/** Shows the typed quantity once it has more than one character, else the digit mode. */
@Composable internal fun RowScope.DigitModeButtonContent(twoDigit: Boolean, qty: String) {
    // A quantity of "12" shows "QTY 12"; an empty or one-character quantity shows the digit mode
    // instead.
    Text(
        if (qty.length > 1) "QTY $qty" else if (twoDigit) "2-DIGIT" else "1-DIGIT",
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.labelSmall
    )
}

@Composable internal fun RowScope.BiTextButtonContent(selected: Boolean, title: String) {
    // Selection changes only the font weight, bold when selected, so the label keeps the same
    // text.
    BiText(title, if (selected) FontWeight.Bold else FontWeight.Normal, fontSize = 10.sp)
}

/** Order type icon and name: side by side when compact, stacked otherwise. */
@Composable internal fun RowScope.OrderTypeButtonContent(compact: Boolean, orderType: String) {
    if (compact) {
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
            // orEmpty shows blank icon text when orderType has no entry in orderTypeIcons.
            Text(orderTypeIcons[orderType].orEmpty(), color = Color.White, style = MaterialTheme.typography.titleLarge)
            Text(orderType, color = Color.White, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.titleLarge)
        }
    } else {
        Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            Text(orderTypeIcons[orderType].orEmpty(), color = Color.White, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.headlineLarge)
            // Centered because the stacked name may wrap onto several lines.
            Text(orderType, color = Color.White, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.headlineLarge, textAlign = TextAlign.Center)
        }
    }
}

@Composable internal fun RowScope.RoleButtonContent(selected: Boolean, role: String?) {
    // The role must not be null here; the check mark prefix marks the selected role and maxLines
    // keeps the label to one line.
    Text((if (selected) "✓ " else "") + Staff.label(role!!), maxLines = 1)
}
