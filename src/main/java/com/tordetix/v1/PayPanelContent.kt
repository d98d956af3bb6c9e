/*
 * Draws the house-account part of the payment panel: the cashier picks PHONE or NAME search, types
 * a query in a full-width dialog, taps one of at most ten matching accounts and then charges the
 * selected one. Every choice lives in the shared PayState, where houseSearchMode,
 * houseKeyboardOpen, searchHouse and houseId are written here and read back when the panel
 * redraws. The chosen account arrives separately as selectedHouse, so tapping a match only records
 * its id, and the charge button appears only when the caller passes a non-null account. Charging
 * hands resolvedMethod, remaining and that account's available balance to paid.
 */
package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * canPay is an outside gate on the charge button and is combined with the balance checks further
 * down. The panel never changes remaining itself.
 */
@Composable
internal fun PayPanelContent(
    payState: PayState,
    accounts: List<TordetixDb.HouseAccount>,
    selectedHouse: TordetixDb.HouseAccount?,
    remaining: Double,
    paid: (String, Double, Double) -> Unit,
    resolvedMethod: String,
    canPay: Boolean
) {
    Column(
        Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        Alignment.Start
    ) {
        Text(
            text = "FIND HOUSE ACCOUNT",
            color = Color.White,
            fontWeight = FontWeight.ExtraBold,
            style = MaterialTheme.typography.headlineSmall
        )

        Text(
            text = "Tap PHONE for the large number keypad, or NAME for the large letter keyboard.",
            color = Color.White,
            style = MaterialTheme.typography.bodyLarge
        )

        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Both mode buttons write the same field, so picking one deselects the other. The
            // active mode is drawn in PayBlue and the other in a fixed grey-blue.
            Button(
                onClick = { payState.houseSearchMode = "PHONE" },
                Modifier.weight(1f).height(68.dp),
                colors = ButtonDefaults.buttonColors(containerColor = if (payState.houseSearchMode == "PHONE") PayBlue else Color(0xFF425A76))
            ) { Text("PHONE", fontWeight = FontWeight.ExtraBold) }
            Button(
                onClick = { payState.houseSearchMode = "NAME" },
                Modifier.weight(1f).height(68.dp),
                colors = ButtonDefaults.buttonColors(containerColor = if (payState.houseSearchMode == "NAME") PayBlue else Color(0xFF425A76))
            ) { Text("NAME", fontWeight = FontWeight.ExtraBold) }
        }

        // When no mode is chosen (blank), neither the tappable field nor the keyboard dialog is
        // shown. Any searchHouse text already typed still drives the matching below.
        if (payState.houseSearchMode.isNotBlank()) {
            Text(
                text = "SEARCH BY ${payState.houseSearchMode}",
                color = Color(0xFF9BECC2),
                fontWeight = FontWeight.ExtraBold,
                style = MaterialTheme.typography.titleMedium
            )
            // The whole white strip is the tap target. It only opens the dialog, and the text
            // itself is edited there.
            Surface(
                Modifier
                    .fillMaxWidth()
                    .clickable { payState.houseKeyboardOpen = true },
                color = Color.White,
                shape = RoundedCornerShape(8.dp)
            ) {
                Row(
                    Modifier.heightIn(min = 40.dp).padding(
                        8.dp,
                        12.dp,
                        8.dp,
                        12.dp
                    ), verticalAlignment = Alignment.CenterVertically
                ) {
                    HouseSearchTapHint(payState)
                }
            }
            if (payState.houseKeyboardOpen) {
                // usePlatformDefaultWidth = false lets the dialog's fillMaxWidth span the screen
                // instead of the platform's narrower default width. Dismissing it, like DONE, only
                // closes it and keeps the typed text.
                Dialog(
                    onDismissRequest = { payState.houseKeyboardOpen = false },
                    properties = DialogProperties(usePlatformDefaultWidth = false)
                ) {
                    Surface(
                        Modifier
                            .fillMaxWidth()
                            .background(Color.White, RoundedCornerShape(12.dp))
                            .border(4.dp, Color(0xFF111927), RoundedCornerShape(12.dp))
                    ) {
                        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                            Text(
                                if (payState.houseSearchMode == "PHONE")
                                    "ENTER HOUSE ACCOUNT PHONE"
                                else
                                    "ENTER HOUSE ACCOUNT NAME"
                                ,
                                color = Color.Black,
                                fontWeight = FontWeight.ExtraBold,
                                style = MaterialTheme.typography.headlineSmall
                            )
                            Surface(color = Color.White, shape = RoundedCornerShape(8.dp)) {
                                Box(Modifier.fillMaxWidth().padding(12.dp)) {
                                    // The typed text goes straight into payState.searchHouse,
                                    // which the matching below reads. There is no separate confirm
                                    // step for the query.
                                    BasicTextField(
                                        payState.searchHouse,
                                        { payState.searchHouse = it },
                                        singleLine = true,
                                        textStyle = MaterialTheme.typography.headlineMedium.copy(
                                            color = Color.Black,
                                            fontWeight = FontWeight.Bold
                                        )
                                    )
                                    // The placeholder is drawn in the same Box on top of the empty
                                    // field, so it disappears at the first character.
                                    if (payState.searchHouse.isEmpty()) {
                                        Text(
                                            if (payState.houseSearchMode == "PHONE") "Type phone number" else "Type customer name",
                                            color = Color(0xFF555555),
                                            fontWeight = FontWeight.Bold,
                                            style = MaterialTheme.typography.headlineMedium
                                        )
                                    }
                                }
                            }
                            Button(
                                onClick = { payState.houseKeyboardOpen = false },
                                Modifier.height(68.dp),
                                colors = ButtonDefaults.buttonColors(containerColor = PayGreen)
                            ) { Text("DONE", fontWeight = FontWeight.ExtraBold) }
                        }
                    }
                }
            }
        }

        // Trimming stops leading or trailing spaces from blocking a match, and a query of spaces
        // only lists nothing.
        val query = payState.searchHouse.trim()
        // Phone mode, or a query of digits only, matches the phone digits; otherwise the name.
        val visible =
            if (query.isBlank()) emptyList() else accounts.filter {
                // In NAME mode, "555" still searches phones. In PHONE mode, "Smith" has no digit
                // and matches nothing. "(555) 12" compares "55512" against the phone's digits, so
                // punctuation in either is ignored. Name matches ignore case. At most ten results
                // are kept, in the order of accounts.
                if (payState.houseSearchMode != "PHONE" && query.any { c -> !(c.isDigit()) }) it.name.contains(
                    query,
                    true
                ) else query.any { c -> c.isDigit() } && it.phone.filter { c -> c.isDigit() }.contains(
                    query.filter { c -> c.isDigit() })
            }.take(10)

        // The header and the match list appear only for a non-blank query.
        if (query.isNotBlank()) {
            Text(
                text = "MATCHING ACCOUNTS — TAP TO SELECT",
                color = Color.White,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
            // This shows when a query is typed but nothing matches, including the PHONE-mode case
            // of a query with no digits.
            if (visible.isEmpty()) {
                Text(
                    text = "No matching accounts. Check the number or name.",
                    color = Color(0xFFFFD6B0),
                    style = MaterialTheme.typography.bodyLarge
                )
            }
            // Accounts whose status isn't ACTIVE are listed but disabled, so they can't be
            // selected. The one whose id equals payState.houseId is drawn green.
            for (account in visible) {
                val coversRemaining = account.status == "ACTIVE" && account.available + 0.001 >= remaining
                val active = account.status == "ACTIVE"
                val selected = payState.houseId == account.id
                Button(
                    onClick = {
                        payState.houseId = account.id
                    },
                    Modifier.fillMaxWidth().height(70.dp),
                    enabled = active,
                    colors = ButtonDefaults.buttonColors(containerColor = if (selected) Color(0xFF157B46) else Color(0xFF39566D)),
                    contentPadding = PaddingValues(12.dp, 2.dp)
                ) { AccountButtonLambda(account, 0)(this) }
            }
        }


        // This is independent of the query and is shown whenever the account list is empty,
        // alongside any no-match message.
        if (accounts.isEmpty()) {
            Text(
                text = "NO HOUSE ACCOUNTS: Create an account in Manager Tools → House Accounts first.",
                color = Color(0xFFFFD6B0),
                fontWeight = FontWeight.Bold
            )
        }

        // Details and the charge button depend on the account the caller resolves, not directly on
        // payState.houseId.
        if (selectedHouse != null) {
            Surface(
                color = Color(0xFF194734),
                shape = RoundedCornerShape(9.dp)
            ) { AccountDetailsLambda(selectedHouse, remaining, 0)() }
            // The 0.001 slack absorbs floating-point rounding: available 9.9995 against remaining
            // 10.00 gives 10.0005 ≥ 10.00, so the charge is allowed. A zero or negative remaining
            // always disables the button, as does canPay being false.
            val okPurchase = canPay && remaining > 0.0 && selectedHouse.available + 0.001 >= remaining
            Button(
                onClick = {
                    paid(
                        resolvedMethod,
                        remaining,
                        selectedHouse.available
                    )
                },
                Modifier.fillMaxWidth().height(70.dp),
                enabled = okPurchase,
                colors = ButtonDefaults.buttonColors(containerColor = PayGreen)
            ) { ChargeLabel(remaining)(this) }
        }

        Text(
            text = "House Account is customer credit — it does NOT increase cash or card receipts.",
            color = Color.White,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
