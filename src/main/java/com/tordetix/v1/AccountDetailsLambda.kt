/*
 * Draws one of two account-charging pieces chosen by classId, which also fixes what captured must
 * hold. With 0, captured is a HouseAccount, and the code shows a details panel with its limit,
 * balance and available credit. That panel warns when the credit cannot cover remaining. With any
 * other value, captured is a charge callback, and a button passes the whole remaining amount to
 * it.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.tordetix.v1.TordetixDb.HouseAccount

class AccountDetailsLambda(
    private val captured: Any,
    private val remaining: Double,
    private val classId: Int,
) {
    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> {
                // captured must be a HouseAccount when classId is 0, and any other object makes
                // this cast throw.
                val account = captured as HouseAccount
                Column(
                    modifier = Modifier.fillMaxWidth().padding(12.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        "SELECTED: ${account.name}",
                        color = Color.White,
                        fontWeight = FontWeight.ExtraBold,
                        style = MaterialTheme.typography.titleLarge
                    )
                    Text(
                        "Account #${account.id}  •  ${account.phone}",
                        color = Color.White,
                        style = MaterialTheme.typography.bodyLarge
                    )
                    Text(
                        "CREDIT LIMIT     $%.2f".format(account.creditLimit),
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium
                    )
                    Text(
                        "CURRENT BALANCE  $%.2f".format(account.balance),
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium
                    )
                    Text(
                        "AVAILABLE CREDIT $%.2f".format(account.available),
                        color = Color(0xFF8CFFAB),
                        fontWeight = FontWeight.ExtraBold,
                        style = MaterialTheme.typography.titleMedium
                    )
                    // The 0.001 tolerance keeps rounding noise from raising the warning. With
                    // remaining 50.00, an available of 49.9995 shows nothing, while 49.99 gives
                    // 49.991, which is below 50, so the warning appears.
                    if (account.available + 0.001 < remaining) {
                        Text(
                            "NOT ENOUGH CREDIT FOR FULL BALANCE. USE A PARTIAL AMOUNT OR ANOTHER TENDER.",
                            color = Color(0xFFFFD6B0),
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
                return
            }
            else -> {
                // The function type is erased at runtime, so this cast only confirms that captured
                // is a one-argument function, and a wrong parameter type would fail only when the
                // button is pressed. The button stays disabled above 99999.99, so a remaining of
                // 100000.00 cannot be charged in full.
                @Suppress("UNCHECKED_CAST")
                val onCharge = captured as (Double) -> Unit
                // App's own touch button from PosTouch.kt
                Button(onClick = { onCharge(remaining) }, modifier = Modifier.height(54.dp), enabled = remaining <= 99999.99) {
                    Text("CHARGE FULL AMOUNT", fontWeight = FontWeight.ExtraBold)
                }
                return
            }
        }
    }
}
