/*
 * Draws an on-screen keyboard for editing a text value that the caller owns. Each character of
 * each string in rows becomes one key, and a bottom row adds an optional @ or - key plus Clear and
 * Done. Every press builds a new string from the current value and passes it to onChange. Nothing
 * is stored here, so the caller must feed the result back as value before the next press, or that
 * press edits the old text. The flags decimal and email gate the dot key, and alpha and compact
 * change key heights.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * compact shrinks padding, spacing and heights. When email and alpha are both set, email wins for
 * the bottom row's extra key.
 */
@Composable
internal fun PosSearchKeyboardContent(
    compact: Boolean,
    rows: List<String>,
    decimal: Boolean,
    email: Boolean,
    alpha: Boolean,
    onChange: (String) -> Unit,
    value: String,
    onDone: () -> Unit,
) {
    Column(
        modifier = Modifier.padding(if (compact) 6.dp else 10.dp),
        verticalArrangement = Arrangement.spacedBy(if (compact) 5.dp else 9.dp),
    ) {
        rows.forEach { row ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(7.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Iterates the characters of the string, so a row of "123" gives three keys of
                // equal weight.
                row.forEach { key ->
                    val isDot = key == '.'
                    // Key heights are 46 dp when compact, else 62 dp for alpha layouts and 72 dp
                    // otherwise; the dot key is enabled only when decimal or email is set.
                    Button(
                        onClick = {
                            when (key) {
                                '⌫' -> onChange(value.dropLast(1))
                                ' ' -> if (value.isNotEmpty() && !value.endsWith(" ")) onChange("$value ")
                                '.' -> {
                                    // Outside email mode a second dot is refused: value "3.5"
                                    // stays "3.5", while email text "a.b" becomes "a.b.".
                                    val nonEditable = value.contains('.') && !email
                                    if (!nonEditable) onChange("$value.")
                                }
                                else -> onChange(value + key)
                            }
                        },
                        modifier = Modifier
                            .weight(1f)
                            .height(if (compact) 46.dp else if (alpha) 62.dp else 72.dp),
                        enabled = key != ' ' && (!isDot || decimal || email),
                        padding = PaddingValues(),
                        shape = RoundedCornerShape(10.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = if (key == '⌫') Color(0xFF763FE8)
                            else Color(0xFF465563),
                        ),
                    ) {
                        Text(
                            if (key == ' ') "Space" else key.toString(),
                            style = if (key == '⌫') PosFontScale.SecondaryButton
                            else PosFontScale.SecondaryButton,
                        )
                    }
                }
            }
        }
        // The bottom row holds an extra key of weight 2 followed by Clear and Done of weight 1
        // each, so when the extra key is shown it takes about half the width.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            when {
                // The @ key adds one @ unless value already ends with one, so repeated taps on
                // "a@" change nothing.
                email -> Button(
                    onClick = { if (!value.endsWith("@")) onChange("$value@") },
                    modifier = Modifier.weight(2f).height(64.dp),
                    colors = ButtonDefaults.buttonColors(Color(0xFF763FE8)),
                ) { Text("@", style = PosFontScale.SecondaryButton) }
                // The hyphen follows the same rule, but its height follows compact, unlike the
                // fixed 64 dp of the @ key.
                alpha -> Button(
                    onClick = { if (!value.endsWith("-")) onChange("$value-") },
                    modifier = Modifier.weight(2f).height(if (compact) 48.dp else 64.dp),
                    colors = ButtonDefaults.buttonColors(Color(0xFF763FE8)),
                ) { Text("-", style = PosFontScale.SecondaryButton) }
                else -> {}
            }
            // Clear sends an empty string rather than dropping characters one by one.
            OutlinedButton(
                onClick = { onChange("") },
                modifier = Modifier
                    .weight(1f)
                    .height(if (compact) 48.dp else 64.dp),
            ) { Text("Clear", style = PosFontScale.SecondaryButton) }
            Button(
                onClick = onDone,
                modifier = Modifier
                    .weight(1f)
                    .height(if (compact) 48.dp else 64.dp),
                colors = ButtonDefaults.buttonColors(Color(0xFF12A83E)),
            ) { Text("Done", style = PosFontScale.SecondaryButton) }
        }
    }
}

/** Text styles of the POS keys. */
internal object PosFontScale {
    /** The label of a keyboard key or a secondary button. */
    val SecondaryButton = androidx.compose.ui.text.TextStyle(
        fontSize = androidx.compose.ui.unit.TextUnit(20f, androidx.compose.ui.unit.TextUnitType.Sp),
        fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
    )
}

/** [Button] with its content padding given as [padding]. */
@Composable
private fun Button(
    onClick: () -> Unit, modifier: Modifier, enabled: Boolean, padding: PaddingValues,
    shape: androidx.compose.ui.graphics.Shape, colors: androidx.compose.material3.ButtonColors,
    content: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit,
) = Button(onClick, modifier, enabled, shape, colors, contentPadding = padding, content = content)
