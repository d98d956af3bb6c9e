/*
 * Renders one of three POS-screen elements chosen by kind, and reads posState as a different type
 * for each: a PosState for kind 0, a click lambda for kind 1, and a SignupLook for any other kind.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// Content for three slots of the POS screen, picked by kind.
internal class PosScreenContent(
    private val kind: Int,
    private val posState: Any?,
    private val protectedOrder: Boolean,
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // remember keeps one action object across recompositions instead of building a new
                // one each time.
                val action = remember { PosStateAction(posState as PosState, 3) }
                TextButton(action) { CounterTablesButtonContent(5, protectedOrder)() }
            }
            1 -> {
                // Here posState is the click handler itself, and protectedOrder disables the
                // button rather than hiding it.
                TextButton(posState as () -> Unit, enabled = !protectedOrder,
                    content = MainActivitySingletons.textButtonLabel)
            }
            else -> {
                Box(contentAlignment = Alignment.Center) {
                    // The size follows protectedOrder: true gives 40.sp and false gives 30.sp.
                    Text(
                        "\u2605",
                        color = (posState as SignupLook).on2,
                        fontSize = (if (protectedOrder) 40 else 30).sp,
                        fontWeight = FontWeight.ExtraBold,
                    )
                }
            }
        }
    }
}
