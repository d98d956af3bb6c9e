package com.tordetix.v1

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The check line editor's parts; its key labels are in [`ComposableSingletons$CheckEditKt`]. */
object CheckEdit {
    /** The line's quantity [qty] between its − and + keys, each handing [onChange] the new count
     *  (− stops at 1); with [enabled] false both keys are off. */
    @Composable
    fun Qty(qty: Int, enabled: Boolean, onChange: (Int) -> Unit) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Button({ onChange(qty - 1) }, enabled = enabled && qty > 1, content = `ComposableSingletons$CheckEditKt`.lambda_5)
            Text("$qty", Modifier.padding(horizontal = 12.dp), fontSize = 24.sp, fontWeight = FontWeight.ExtraBold)
            Button({ onChange(qty + 1) }, enabled = enabled, content = `ComposableSingletons$CheckEditKt`.lambda_6)
        }
    }
}
