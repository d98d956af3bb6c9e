/*
 * Draws the inside of each tender button in PayTenderRow, chosen by kind. Kind 0 places the label
 * beside or under an icon, and it builds that icon as a kind 1 instance of this same class, which
 * draws a line icon on a rounded square. The two public constructors take the same four values in
 * different orders, and that order alone fixes the kind. An "X:" prefix on a tender is cut from
 * its label and also picks the receipt icon.
 */
package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** PayTenderRow button bodies by kind: 0 = icon with its label (row when compact, column otherwise),
 *  1 = the tender's line icon on a tinted rounded square. */
class PayTenderRowContent private constructor(
    val kind: Int,
    val tender: String,
    val selected: Boolean,
    val compact: Boolean,
    val accent: Color
) {
    /**
     * Putting the tender first selects kind 0, the icon-and-label layout.
     */
    constructor(tender: String, selected: Boolean, compact: Boolean, accent: Color) :
        this(0, tender, selected, compact, accent)

    /**
     * Putting the booleans first selects kind 1, the icon square alone.
     */
    constructor(selected: Boolean, compact: Boolean, accent: Color, tender: String) :
        this(1, tender, selected, compact, accent)

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // The icon body is built with the flags crossed: its [selected] holds this row's compact flag
                // and its [compact] holds the selection.
                val icon: @Composable () -> Unit = { PayTenderRowContent(compact, selected, accent, tender)() }
                // Only a selected even split swaps in the check mark; an unselected "EVEN SPLIT"
                // has no prefix and shows as it is.
                val tenderLabel = if (tender == "EVEN SPLIT" && selected) {
                    "SPLIT \u2713"
                } else {
                    // Names without the prefix pass unchanged; for example "X:VOUCHER" shows as
                    // "VOUCHER".
                    tender.removePrefix("X:")
                }
                // The icon also turns white on a selected row, through the crossed flag it
                // receives.
                val ink = if (selected) Color.White else Look.ink
                // Compact rows set icon and label side by side; other rows stack them, with text
                // one size larger.
                if (compact) {
                    val rowMa = Arrangement.Center
                    Row(
                        Modifier.fillMaxSize().padding(horizontal = 6.dp),
                        horizontalArrangement = rowMa,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        icon()
                        Spacer(Modifier.width(7.dp))
                        // Up to two lines at a 14 sp line height, so a wrapped label takes 28 sp.
                        Text(tenderLabel, color = ink, fontSize = 13.sp, fontWeight = FontWeight.ExtraBold,
                            lineHeight = 14.sp, maxLines = 2)
                    }
                } else {
                    val rowMa = Alignment.CenterHorizontally
                    Column(
                        Modifier.fillMaxSize().padding(4.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = rowMa,
                    ) {
                        icon()
                        Spacer(Modifier.height(5.dp))
                        // Stacked labels are centred and may wrap to two lines of 15 sp.
                        Text(tenderLabel, color = ink, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold,
                            textAlign = TextAlign.Center, lineHeight = 15.sp, maxLines = 2)
                    }
                }
            }
            else -> {
                // Built with crossed flags: here [selected] is the row's compact flag and [compact] its selection.
                // The box is 32 on compact rows and 40 otherwise; its background is 22% white
                // on a selected row, else the accent at 16%.
                val iconBgColor = if (compact) {
                    Color.White.copy(alpha = 0.22f)
                } else {
                    accent.copy(alpha = 0.16f)
                }
                Box(
                    Modifier.size(if (selected) 32.dp else 40.dp).background(iconBgColor, RoundedCornerShape(10.dp)),
                    contentAlignment = Alignment.Center,
                ) {
                    // The prefix check comes first, so any "X:" tender gets the receipt icon
                    // whatever follows the prefix.
                    val id = if (tender.startsWith("X:")) {
                        "RECEIPT"
                    } else {
                        // Names not listed, including "EVEN SPLIT", fall to the split icon.
                        when (tender) {
                            "CASH" -> "CASH"
                            "GIFT CARD" -> "GIFT"
                            "HOUSE ACCOUNT" -> "HOUSE"
                            "STORE CREDIT" -> "CREDIT"
                            "CREDIT CARD" -> "CARD"
                            else -> "SPLIT"
                        }
                    }
                    // Here selected holds the row's compact flag: a 20 icon sits in the 32 box, or
                    // a 24 icon in the 40 box.
                    val iconSz = if (selected) 20f else 24f
                    // The tint follows compact, which holds the row's selection: white when the
                    // row is selected, the accent otherwise.
                    Qr.LineIcon(id, iconSz.dp, if (compact) Color.White else accent)
                }
            }
        }
    }
}
