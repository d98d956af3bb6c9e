/*
 * Draws the store-wide settings dialog as a five-tab form and saves it in one step. Every input
 * reads and writes one shared string map. The caller supplies all state: the field map, the error
 * text, the tab index, and the edit and check composables that draw a text field or a toggle for a
 * key. Tab buttons switch the body and clear the error. The order-type and tender tabs write the
 * map directly instead of through those composables. SAVE ALL SETTINGS hands the map, database,
 * error state and a callback to saveStoreSettings, which passes them on to
 * OnePassKtExternalSyntheticLambda2.
 */
package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.snapshots.SnapshotStateMap

/**
 * Holds no state of its own; every value the dialog shows comes from the caller's fields map and
 * the error and tab states, so each recomposition shows whatever those hold at that moment.
 */
class StoreSettingsDialogLambda(
    private val cancel: () -> Unit,
    private val db: TordetixDb,
    private val saved: () -> Unit,
    private val fields: SnapshotStateMap<String, String>,
    private val error: MutableState<String>,
    private val tabs: List<String>,
    private val tab: MutableState<Int>,
    private val edit: @Composable (key: String, label: String, numeric: Boolean, decimal: Boolean) -> Unit,
    private val check: @Composable (key: String, label: String) -> Unit
) {
    /**
     * Calling an instance like a function draws the whole dialog: a rounded surface taking 94% of
     * the available width and height, with the form inside.
     */
    @Composable
    operator fun invoke() {
        Surface(
            Modifier.fillMaxWidth(0.94f).fillMaxHeight(0.94f),
            RoundedCornerShape(18.dp),
            Color(0xFFF8FAFD)
        ) { Body() }
    }

    @Composable
    private fun Body() {
        // The header, tab row, divider, scrolling body, error line and footer note stack in this
        // order, 12 dp apart.
        Column(
            Modifier.padding(18.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the two titles all the width the buttons leave, which pushes
                // CANCEL and SAVE to the right edge.
                Column(Modifier.weight(1f)) {
                    Text(
                        "STORE SETTINGS",
                        style = MaterialTheme.typography.headlineMedium,
                        fontWeight = FontWeight.ExtraBold
                    )
                    Text(
                        "Restaurant-wide defaults — apply to all stations unless overridden",
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                // CANCEL only calls cancel; nothing in fields, error or tab is reset here, so any
                // edits stay in the map for whatever the caller does next.
                OutlinedButton(cancel) { Text("CANCEL") }
                Spacer(Modifier.width(10.dp))
                // remember keeps one save lambda across recompositions and builds a new one only
                // when db or saved changes; the fields and error it uses are this instance's,
                // captured when the lambda is built.
                val onSave = remember(db, saved) { { saveStoreSettings(fields, db, saved, error) } }
                Button(onSave) { Text("SAVE ALL SETTINGS") }
            }
            // The tab row scrolls sideways, so a long list of tab names never squeezes the
            // buttons.
            Row(
                Modifier.horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(7.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The tab whose index equals tab.value draws as a filled Button and the rest as
                // outlined ones; either click selects that index and blanks the error, so an old
                // message does not stay visible under another tab.
                tabs.forEachIndexed { i, s ->
                    if (i == tab.value) Button({ tab.value = i; error.value = "" }) { Text(s) }
                    else OutlinedButton({ tab.value = i; error.value = "" }) { Text(s) }
                }
            }
            HorizontalDivider()
            // Only this body takes the leftover height and scrolls, so the header buttons, the
            // error line and the footer note stay in view however long a tab is.
            Column(
                Modifier.weight(1f).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Only indexes 0 to 4 have content; any other tab.value, for example when tabs
                // lists more than five names and a later one is picked, leaves the body empty.
                when (tab.value) {
                    0 -> {
                        Text(
                            "RESTAURANT INFORMATION",
                            fontWeight = FontWeight.ExtraBold
                        )
                        // edit is called with the map key, the label and two flags, numeric and
                        // decimal; on this tab only ZIP sets numeric, and none sets decimal.
                        edit("store_name", "Restaurant name", false, false)
                        edit("store_number", "Store number", false, false)
                        edit("store_address", "Street address", false, false)
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // Weights 2:1:1 give City half of the row and State and ZIP a quarter
                            // each.
                            Box(Modifier.weight(2f)) { edit("store_city", "City", false, false) }
                            Box(Modifier.weight(1f)) { edit("store_state", "State", false, false) }
                            Box(Modifier.weight(1f)) { edit("store_zip", "ZIP", true, false) }
                        }
                        edit("store_phone", "Phone", false, false)
                        edit("store_email", "Email", false, false)
                        edit("store_website", "Website", false, false)
                        Text(
                            "Time zone and currency are stored for future multi-store reporting; changing them does not convert existing orders.",
                            style = MaterialTheme.typography.bodySmall
                        )
                        edit("store_timezone", "Time zone (e.g. America/Chicago)", false, false)
                        edit("store_currency", "Currency code (e.g. USD)", false, false)
                    }

                    1 -> {
                        Text("BUSINESS DAY & TAX", fontWeight = FontWeight.ExtraBold)
                        Text("The cutoff hour determines when Tordetix changes business date for reports.")
                        edit("business_day_cutoff_hour", "Business day cutoff hour (0–23)", true, false)
                        edit("store_open_time", "Scheduled opening (HH:MM)", false, false)
                        edit("store_close_time", "Scheduled closing (HH:MM)", false, false)
                        Text(
                            "Opening/closing times are informational until scheduled order controls are implemented.",
                            style = MaterialTheme.typography.bodySmall
                        )
                        // Tax rate is the only field in the dialog passed with both numeric and
                        // decimal set to true; the cutoff hour above is numeric only.
                        edit("store_tax_rate", "Default sales tax (%)", true, true)
                        Text(
                            "Existing orders retain their saved tax values. This changes the default for new orders.",
                            style = MaterialTheme.typography.bodySmall
                        )
                    }

                    2 -> {
                        Text("CUSTOMER RECEIPTS", fontWeight = FontWeight.ExtraBold)
                        // check takes a map key and a label; how these toggles are stored follows
                        // the caller's check composable, not the Switch used on the order-type
                        // tab.
                        check("receipt_show_name", "Print restaurant name")
                        check("receipt_show_address", "Print street address")
                        check("receipt_show_city", "Print city")
                        check("receipt_show_state", "Print state")
                        check("receipt_show_zip", "Print ZIP")
                        check("receipt_show_phone", "Print phone")
                        HorizontalDivider()
                        Text("RECEIPT OPTIONS (CONFIGURATION)", fontWeight = FontWeight.ExtraBold)
                        check("store_receipt_prompt", "Prompt for receipt after payment")
                        check("store_receipt_print", "Allow print")
                        check("store_receipt_email", "Allow email")
                        check("store_receipt_sms", "Allow text message")
                        // Header and footer messages are free-text fields, with both flags false.
                        edit("receipt_header_message", "Receipt header message", false, false)
                        edit("receipt_footer_message", "Receipt footer message", false, false)
                        Text(
                            "Available delivery methods also require working printer/email/SMS integrations. These preferences do not enable missing integrations.",
                            style = MaterialTheme.typography.bodySmall
                        )
                    }

                    3 -> {
                        Text("ORDER TYPE DEFAULTS", fontWeight = FontWeight.ExtraBold)
                        Text(
                            "Enable each order type and choose the color shown on the SELECT ORDER TYPE screen.",
                            style = MaterialTheme.typography.bodySmall
                        )
                        // label, enabled-switch key, order type code
                        val orderTypes = listOf(
                            Triple("FOR HERE", "store_order_dine_in", "FOR HERE"),
                            Triple("TO GO", "store_order_to_go", "TO GO"),
                            Triple("DRIVETHRU", "store_order_drive_thru", "DRIVE THRU"),
                            Triple("PICKUP", "store_order_pickup", "PICKUP"),
                            Triple("DELIVERY", "store_order_delivery", "DELIVERY")
                        )
                        // colors is the shared palette, drawn as one row of equal-width swatches
                        // under each order type.
                        val colors = tordetixPalette
                        // Each type's color key comes from its code, not its label, with spaces
                        // turned to underscores: label DRIVETHRU has code DRIVE THRU and key
                        // order_type_color_DRIVE_THRU, and FOR HERE gives
                        // order_type_color_FOR_HERE.
                        orderTypes.forEach { (label, enabledKey, code) ->
                            val colorKey = "order_type_color_${code.replace(" ", "_")}"
                            Column(
                                Modifier.fillMaxWidth(),
                                verticalArrangement = Arrangement.spacedBy(5.dp)
                            ) {
                                Row(
                                    Modifier.fillMaxWidth(),
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                                ) {
                                    Text(label, Modifier.weight(1f), fontWeight = FontWeight.Bold)
                                    // The preview square uses the first value found: the stored
                                    // text parsed as a Long, then orderTypeDefaults for the code,
                                    // then a fixed fallback; a missing entry or unparsable text
                                    // such as "red" falls through to the default.
                                    val selectedColor =
                                        fields[colorKey]?.toLongOrNull()
                                            ?: orderTypeDefaults[code]
                                            ?: 0xFF45515F
                                    // toInt keeps the low 32 bits of the Long, which Color(Int)
                                    // reads as a packed ARGB value.
                                    Box(
                                        Modifier.size(38.dp).background(
                                            Color(selectedColor.toInt()),
                                            RoundedCornerShape(8.dp)
                                        )
                                    )
                                    // Only the exact string "true" turns the switch on; a missing
                                    // key or any other text shows it off, and a toggle writes back
                                    // "true" or "false".
                                    Switch(fields[enabledKey] == "true") {
                                        fields[enabledKey] = it.toString()
                                    }
                                }
                                Row(
                                    Modifier.fillMaxWidth(),
                                    verticalAlignment = Alignment.Top,
                                    horizontalArrangement = Arrangement.spacedBy(5.dp)
                                ) {
                                    // The check mark appears only when the stored text parses to
                                    // exactly this palette Long, so with nothing stored the
                                    // preview shows the default color but no swatch is marked.
                                    colors.forEach { color ->
                                        val selected = fields[colorKey]?.toLongOrNull() == color
                                        // A tap stores the color as the decimal text of the Long,
                                        // the same form toLongOrNull reads back for the preview
                                        // and the check mark.
                                        Box(
                                            Modifier.weight(1f)
                                                .height(34.dp)
                                                .background(
                                                    Color(color.toInt()),
                                                    RoundedCornerShape(6.dp)
                                                )
                                                .clickable { fields[colorKey] = color.toString() },
                                            contentAlignment = Alignment.Center
                                        ) {
                                            if (selected) {
                                                Text(
                                                    "✓",
                                                    color = Color.White,
                                                    fontWeight = FontWeight.ExtraBold
                                                )
                                            }
                                        }
                                    }
                                }
                                HorizontalDivider()
                            }
                        }
                        // ENABLE ALL writes "true" to all five switch keys and leaves the colors
                        // alone; like every change here, it lives only in fields until saved.
                        OutlinedButton({
                            orderTypes.forEach { (_, enabledKey, _) -> fields[enabledKey] = "true" }
                        }) { Text("ENABLE ALL") }
                        Text(
                            "Colors apply to the existing SELECT ORDER TYPE buttons when saved. Enable/disable switches are preferences until station overrides are connected.",
                            style = MaterialTheme.typography.bodySmall
                        )
                    }

                    4 -> {
                        Text("PAYMENT METHOD DEFAULTS", fontWeight = FontWeight.ExtraBold)
                        check("store_pay_cash", "Cash")
                        check("store_pay_credit", "Credit card")
                        check("store_pay_debit", "Debit card")
                        check("store_pay_gift", "Gift card")
                        check("store_pay_house", "House account")
                        HorizontalDivider()
                        Text("DEFAULT SELECTED TENDER", fontWeight = FontWeight.ExtraBold)
                        Text(
                            "The tender preselected when opening the regular PAY screen. The dedicated CASH and CREDIT shortcuts still select their named tender.",
                            style = MaterialTheme.typography.bodySmall
                        )
                        // The default tender is stored as the option's own text; a stored value
                        // matching none of these four leaves every radio empty and every label at
                        // normal weight.
                        listOf("CASH", "CREDIT CARD", "GIFT CARD", "HOUSE ACCOUNT").forEach { m ->
                            Row(
                                Modifier.fillMaxWidth()
                                    .clickable { fields["store_default_tender"] = m }
                                    .padding(vertical = 4.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The row's clickable and the radio button write the same key, so
                                // a tap anywhere on the row selects that tender.
                                RadioButton(
                                    fields["store_default_tender"] == m,
                                    { fields["store_default_tender"] = m })
                                Text(
                                    m,
                                    Modifier.padding(start = 8.dp),
                                    fontWeight = if (fields["store_default_tender"] == m) FontWeight.ExtraBold else FontWeight.Normal
                                )
                            }
                        }
                        Text(
                            "House Account enables account charging at checkout. Other tender switches remain configuration defaults until payment processor integration.",
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }
            // The error line appears only for non-blank text, so the tab buttons' reset to ""
            // hides it.
            if (error.value.isNotBlank()) {
                Text(
                    error.value,
                    color = Color.Red,
                    fontWeight = FontWeight.Bold
                )
            }
            Text(
                "Changes are saved together when you select SAVE ALL SETTINGS.",
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/** A store setting's switch as the order-type rows write it: [onCheckedChange] gets the new state. */
@Composable
private fun Switch(checked: Boolean, onCheckedChange: (Boolean) -> Unit) =
    androidx.compose.material3.Switch(checked, onCheckedChange)

/** SAVE ALL SETTINGS: the first commit's save ([OnePassKtExternalSyntheticLambda2] kind 21): a blank
 *  restaurant name, a tax rate outside 0-100, a cutoff hour outside 0-23 or an opening or closing
 *  time not HH:MM shows in [error] and nothing is kept; else every field is stored on this register,
 *  the save audited, the store settings redraw ([StoreSync.settingsVersion]) and [saved] runs. */
internal fun saveStoreSettings(fields: SnapshotStateMap<String, String>, db: TordetixDb, saved: () -> Unit, error: MutableState<String>) {
    // The callback passed here raises StoreSync.settingsVersion and then calls saved, in that
    // order, each time the callee invokes it; the trailing 21 is passed through unchanged.
    OnePassKtExternalSyntheticLambda2(fields, error, db, { StoreSync.settingsVersion++; saved() }, 21)()
}
