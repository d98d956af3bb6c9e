/*
 * Lays out an order-type chooser screen, with a class that stores six arguments and replays them
 * into OrderTypeGrid. The composable function splits the screen into an optional brand panel and a
 * tile grid. It builds one tile per order type name plus a trailing RECALL or CANCEL tile, then
 * chunks them into rows of two on narrow screens or three otherwise. Each ordinary tile reports
 * its type string through onPick, while the trailing tile calls onRecall or onCancel.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Every constructor property is passed to OrderTypeGrid in declaration order, so reordering the
 * properties changes which value lands in each parameter.
 */
class OrderTypeGridContent(
    val db: TordetixDb,
    val rowAlt: Boolean,
    val hint: String,
    val onSelect: (String) -> Unit,
    val onPrimaryAction: () -> Unit,
    val onSecondaryAction: () -> Unit
) {
    /**
     * Replays OrderTypeGrid with the captured values.
     */
    @Composable
    operator fun invoke() {
        OrderTypeGrid(db, rowAlt, hint, onSelect, onPrimaryAction, onSecondaryAction)
    }
}

/**
 * narrow picks the layout, edit picks both the panel kicker and the trailing tile, and tables only
 * changes the FOR HERE subtitle.
 */
@Composable
fun OrderTypeGridContent(
    narrow: Boolean,
    db: TordetixDb,
    edit: Boolean,
    title: String,
    who: String,
    onRecall: () -> Unit,
    onCancel: () -> Unit,
    tables: Boolean,
    onPick: (String) -> Unit
) {
    // When wide, the weights split the width 0.34 to 0.66. When narrow, the column is the only
    // weighted child, so it takes the whole width.
    Row(
        Modifier
            .fillMaxSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        if (!narrow) {
            // The brand panel is shown only in the wide layout, with the stage fixed at 0.
            BrandSide(
                db,
                stageCurrent = 0,
                kicker = if (edit) "CHANGE" else "NEW ORDER",
                headline = title,
                headlineB = who,
                null,
                modifier = Modifier.weight(0.34f)
            )
        }
        // Horizontal padding is 12dp when narrow and 32dp when wide, and the content is centred
        // vertically.
        Column(
            Modifier
                .weight(0.66f)
                .fillMaxHeight()
                .padding(
                    horizontal = if (narrow) 12.dp else 32.dp,
                    vertical = 24.dp
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // The narrow layout has no brand panel, so the title is shown here in upper case
            // instead.
            if (narrow)
                Text(
                    title.uppercase(),
                    Modifier.padding(bottom = 12.dp),
                    color = Look.ink,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.ExtraBold
                )
            // The trailing entry is a sentinel name checked below. For example, five order type
            // names give a list of six.
            val tiles = orderTypeNames + if (edit) "CANCEL" else "RECALL"
            // The grid fills the full column height when narrow but only 74% of it when wide.
            Column(
                Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(if (narrow) 1f else 0.74f),
                verticalArrangement = Arrangement.spacedBy(18.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Six tiles make three rows of two when narrow or two rows of three when wide.
                // Seven tiles when wide make rows of 3, 3 and 1. Each row has weight 1f, so all
                // rows get equal height.
                tiles
                    .chunked(if (narrow) 2 else 3)
                    .forEach { rowDefs ->
                        Row(
                            Modifier
                                .weight(1f)
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(18.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // Tiles are matched by string, so an order type named RECALL or CANCEL
                            // would render as that control tile.
                            rowDefs.forEach { type ->
                                if (type == "RECALL")
                                    TypeTile(
                                        "RECALL ORDERS",
                                        "Open, paid and past",
                                        "LIST",
                                        null,
                                        onClick = onRecall
                                    )
                                else if (type == "CANCEL")
                                    TypeTile(
                                        "CANCEL",
                                        "Keep the order type",
                                        "CANCEL",
                                        null,
                                        onClick = onCancel
                                    )
                                else {
                                    // Any type not listed here gets an empty subtitle.
                                    val tone = when (type) {
                                        "FOR HERE" -> if (tables) "Eat in • table number" else "Eat in"
                                        "TO GO" -> "Bagged at the counter"
                                        "DRIVE THRU" -> "Window order"
                                        "PICKUP" -> "Name + phone + time"
                                        "DELIVERY" -> "Name + phone + address"
                                        else -> ""
                                    }
                                    // The accent is the type's colour mixed 20% toward a fixed
                                    // dark colour, keeping 80% of the original.
                                    TypeTile(
                                        type,
                                        tone,
                                        type,
                                        accent = lerp(
                                            orderTypeColor(db, type),
                                            Color(0xFF1A2229),
                                            0.20f
                                        ),
                                        onClick = { onPick(type) }
                                    )
                                }
                            }
                        }
                    }
            }
        }
    }
}
