/*
 * Draws the label inside a pay-screen button. The label is either one money amount or a percentage
 * above the amount due, and the percentage comes in three sizes. All state is the three
 * constructor values, and the Button content lambda calls invoke.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// Button labels of the pay screen; classId selects which label is drawn.
internal class HandheldPayButtonContent(
    private val amt: Int, private val due: Int, private val classId: Int,
) {
    // scope is the Button's content receiver; the labels do not use it.
    @Composable
    operator fun invoke(scope: RowScope) {
        // Only 0, 1 and 2 have their own branch; any other classId, negative ones included, falls
        // through to the headline-styled percent label.
        when (classId) {
            0 -> amountLabel()
            1 -> percentLabelLarge()
            2 -> percentLabelMedium()
            else -> percentLabelHeadline()
        }
    }

    @Composable
    private fun amountLabel() {
        // amt is shown as money, prefixed with EXACT only when it equals due, e.g. amt 1500 and
        // due 1500.
        Text(
            if (amt == due) "EXACT ${LiveV2Codec.money(amt)}" else LiveV2Codec.money(amt),
            fontSize = 18.sp,
            fontWeight = FontWeight.ExtraBold,
        )
    }

    @Composable
    private fun percentLabelLarge() {
        Column(Modifier, Arrangement.Top, Alignment.CenterHorizontally) {
            // amt is printed raw with a percent sign, so 15 shows as 15%, with due as money on the
            // line below.
            Text("$amt%", fontWeight = FontWeight.ExtraBold, fontSize = 26.sp)
            Text(Driver.money(due), fontSize = 15.sp)
        }
    }

    @Composable
    private fun percentLabelMedium() {
        Column(Modifier, Arrangement.Top, Alignment.CenterHorizontally) {
            Text("$amt%", fontWeight = FontWeight.ExtraBold, fontSize = 22.sp)
            Text(LiveV2Codec.money(due), fontSize = 14.sp)
        }
    }

    @Composable
    private fun percentLabelHeadline() {
        Column(Modifier, Arrangement.Top, Alignment.CenterHorizontally) {
            Text("$amt%", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.ExtraBold)
            // due is taken as cents: 1250 becomes 12.5 and formats as $12.50.
            Text("$" + "%.2f".format(due / 100.0), fontWeight = FontWeight.Bold)
        }
    }
}
