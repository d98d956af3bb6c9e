/*
 * Draws the content of an account button inside a row, with the layout chosen by classId. With 0
 * it shows a two-line column holding name, id, phone, status and available credit. Any other value
 * gives one line with the amount owed.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.tordetix.v1.TordetixDb.HouseAccount

class AccountButtonLambda(
    private val account: HouseAccount,
    private val classId: Int,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        when (classId) {
            0 -> {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        "${account.name}  •  #${account.id}",
                        fontWeight = FontWeight.ExtraBold,
                        style = MaterialTheme.typography.titleMedium
                    )
                    Text(
                        "${account.phone}   |   ${account.status}   |   AVAILABLE $%.2f".format(account.available),
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                // Returning here stops the single-line owed text below from also being drawn under
                // the column.
                return
            }
        }
        // Reached for every classId except 0. A balance of 12.5 prints as "$12.50 owed", and
        // maxLines lets a long name wrap onto a second line.
        Text("${account.name}  •  $%.2f owed".format(account.balance), maxLines = 2)
    }
}
