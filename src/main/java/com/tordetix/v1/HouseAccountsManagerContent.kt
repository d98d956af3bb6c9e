/*
 * Shows a large panel for managing customer credit accounts, with a searchable directory of
 * accounts on the left and, on the right, either a statement view or an edit form. Every form
 * field, the selection, the search text and the message live in MutableState objects owned by the
 * caller, so this composable only reads and writes them, and their values outlive the panel. The
 * right column has three modes: a statement when statementAccount is set, otherwise a blank
 * new-account form when selected is null, otherwise an edit form with the balance and recent
 * entries. The save button changes nothing but the revision counter.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlin.math.abs

/**
 * The caller supplies the full account list and the database handle, and this composable never
 * filters or reloads all itself, so the directory shows only what the caller passed in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun HouseAccountsManager(
    onClose: () -> Unit,
    selected: MutableState<Long?>,
    first: MutableState<String>,
    last: MutableState<String>,
    phone: MutableState<String>,
    address: MutableState<String>,
    postal: MutableState<String>,
    taxId: MutableState<String>,
    limit: MutableState<String>,
    expires: MutableState<String>,
    status: MutableState<String>,
    notes: MutableState<String>,
    message: MutableState<String>,
    filter: MutableState<String>,
    all: List<TordetixDb.HouseAccount>,
    db: TordetixDb,
    statementAccount: MutableState<Long?>,
    revision: MutableIntState
) {
    // The panel takes 92% of the available width and height, so it stays inside whatever container
    // hosts it.
    Surface(
        modifier = Modifier
            .fillMaxWidth(0.92f)
            .fillMaxHeight(0.92f),
        shape = RoundedCornerShape(14.dp),
        color = Color.White
    ) {
        Column(
            modifier = Modifier.padding(18.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceBetween,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(
                    "HOUSE ACCOUNTS",
                    fontWeight = FontWeight.ExtraBold,
                    style = MaterialTheme.typography.headlineSmall
                )
                // The close button only calls onClose and leaves every state value as it is, so
                // reopening the panel shows the last form contents and selection.
                TextButton(onClick = onClose) { Text("✕") }
            }
            // The two column weights share the width left after the 16dp gap in a ratio of 0.8 to
            // 1.7, so the directory gets about 32% and the editor about 68%.
            Row(
                Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Directory
                Column(
                    Modifier.weight(0.8f),
                    verticalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    // Clearing selected to null switches the form to new-account mode, and status
                    // is set to "ACTIVE" rather than blank so that one chip starts out selected.
                    // statementAccount is not touched, so an open statement stays on screen until
                    // it is closed.
                    OutlinedButton(onClick = {
                        selected.value = null
                        first.value = ""
                        last.value = ""
                        phone.value = ""
                        address.value = ""
                        postal.value = ""
                        taxId.value = ""
                        limit.value = ""
                        expires.value = ""
                        status.value = "ACTIVE"
                        notes.value = ""
                        message.value = ""
                    }, modifier = Modifier.fillMaxWidth()) {
                        Text("＋ New Customer Account")
                    }
                    // Typing here updates filter, which recomputes the match list below on the
                    // next recomposition.
                    PosTextField(
                        filter.value,
                        { filter.value = it },
                        Modifier.fillMaxWidth(),
                        label = { Text("Search") })
                    Column(
                        Modifier
                            .verticalScroll(rememberScrollState())
                    ) {
                        // The match list is rebuilt on every recomposition rather than remembered,
                        // so it always reflects the current all and filter values.
                        val matches = all.filter {
                            // A blank filter keeps every account. Otherwise the name match ignores
                            // case, but the phone match is a plain substring test, so "smi" finds
                            // "Smith", while "555" finds a phone stored as "(555) 010" only if the
                            // digits appear exactly in that order.
                            filter.value.isBlank() || it.name.contains(
                                filter.value,
                                true
                            ) || it.phone.contains(filter.value)
                        }
                        // Picking an account sets the selected id and fills the form from it.
                        matches.forEach { account ->
                            TextButton(
                                onClick = FutureOrderFillAction(first.cast(), last.cast(), phone.cast(), address.cast(), postal.cast(),
                                    taxId.cast(), limit.cast(), expires.cast(), status.cast(), notes.cast(), message.cast(), selected.cast(), account),
                                modifier = Modifier.fillMaxWidth()
                            ) {
                                // Each button is labelled with the account name only, so two
                                // accounts with the same name look identical in the list.
                                Text(account.name)
                            }
                        }
                    }
                }
                // Editor / statement
                Column(
                    Modifier
                        .weight(1.7f)
                        .verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    // The statement check comes before the editor check, so a set statementAccount
                    // hides the form even while an account is selected.
                    if (statementAccount.value != null) {
                        val current =
                            all.find { it.id == statementAccount.value }
                        // If the statement id is not in all, nothing is drawn in the right column
                        // until statementAccount is cleared.
                        if (current != null) {
                            HouseStatementPanel(
                                db,
                                current,
                                onClick = { statementAccount.value = null }
                            )
                        }
                    } else {
                        // The heading shows the raw selected id, for example "EDIT HOUSE ACCOUNT
                        // #42" when selected holds 42.
                        Text(
                            if (selected.value == null) "NEW CUSTOMER CREDIT ACCOUNT"
                            else "EDIT HOUSE ACCOUNT #${selected.value}",
                            fontWeight = FontWeight.ExtraBold
                        )
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            PosTextField(
                                first.value,
                                { first.value = it },
                                Modifier.weight(1f),
                                label = { Text("First name") })
                            PosTextField(
                                last.value,
                                { last.value = it },
                                Modifier.weight(1f),
                                label = { Text("Last name") })
                        }
                        PosTextField(
                            phone.value,
                            { phone.value = it },
                            Modifier.fillMaxWidth(),
                            label = { Text("Phone") },
                            keys = PosKeys.NUMBER
                        )
                        PosTextField(
                            address.value,
                            { address.value = it },
                            Modifier.fillMaxWidth(),
                            label = { Text("Street address") })
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            PosTextField(
                                postal.value,
                                { postal.value = it },
                                Modifier.weight(1f),
                                label = { Text("Postal code") })
                            PosTextField(
                                taxId.value,
                                { taxId.value = it },
                                Modifier.weight(1f),
                                label = { Text("Tax identification number") })
                        }
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            PosTextField(
                                limit.value,
                                { limit.value = it },
                                Modifier.weight(1f),
                                label = { Text("Limit $") },
                                keys = PosKeys.DECIMAL
                            )
                            PosTextField(
                                expires.value,
                                { expires.value = it },
                                Modifier.weight(1f),
                                label = { Text("Limit expires YYYY-MM-DD") })
                        }
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // A chip is highlighted only when status equals its text exactly, so a
                            // status value outside these three strings leaves all three chips
                            // unselected.
                            for (choice in listOf("ACTIVE", "ON HOLD", "CLOSED")) {
                                FilterChip(
                                    selected = status.value == choice,
                                    onClick = { status.value = choice },
                                    label = { Text(choice) })
                            }
                        }
                        // Notes is the only multi-line field here, and it is capped at two visible
                        // lines.
                        PosTextField(
                            notes.value,
                            { notes.value = it },
                            Modifier.fillMaxWidth(),
                            label = { Text("Notes") },
                            singleLine = false,
                            maxLines = 2
                        )
                        // Copying selected into a local val allows the null check to smart-cast
                        // it, and the STMT click handler then uses the id seen at composition
                        // time.
                        val currentSelected: Long? = selected.value
                        if (currentSelected != null) {
                            // The balance, the STMT button and the entry list appear only when the
                            // selected id is also present in all, so an id that is missing from
                            // the list shows the bare form.
                            val house = all.firstOrNull { it.id == currentSelected }
                            if (house != null) {
                                OutlinedButton(
                                    onClick = {
                                        statementAccount.value = currentSelected
                                    },
                                    modifier = Modifier.fillMaxWidth()
                                ) { Text("STMT") }
                                // String.format follows the default locale, so in some locales the
                                // decimal separator prints as a comma, for example "$12,50".
                                Text(
                                    String.format("BALANCE OWED: $%.2f   AVAILABLE: $%.2f", house.balance, house.available),
                                    fontWeight = FontWeight.Bold
                                )
                                // houseEntries is called directly during composition, so it runs
                                // again on every recomposition of this column. Only the first 15
                                // entries it returns are shown.
                                for (entry in db.houseEntries(currentSelected).take(15)) {
                                    // Each amount is printed through abs, so -12.5 and 12.5 both
                                    // appear as "$12.50", and only the kind text distinguishes
                                    // them.
                                    Text(
                                        String.format(
                                            "%s: $%.2f  Order %s  %s",
                                            entry.kind, abs(entry.amount), entry.orderNo, entry.note
                                        ),
                                        style = MaterialTheme.typography.bodySmall
                                    )
                                }
                            }
                        }
                        // The message appears in bold red only when it contains non-whitespace
                        // text, and the new-account button clears it.
                        if (message.value.isNotBlank()) {
                            Text(
                                message.value,
                                color = Color(0xFFB42318),
                                fontWeight = FontWeight.Bold
                            )
                        }
                        // The click handler neither reads nor writes any form field; it only
                        // increments revision, so whatever saving happens depends on code that
                        // observes that counter.
                        Button(
                            onClick = {
                                revision.intValue += 1
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(55.dp)
                        ) {
                            // The label is chosen from selected in the same way as the heading, so
                            // it reads "SAVE NEW ACCOUNT" exactly when the form is in new-account
                            // mode.
                            Text(if (selected.value == null) "SAVE NEW ACCOUNT" else "SAVE CHANGES")
                        }
                    }
                }
            }
        }
    }
}
