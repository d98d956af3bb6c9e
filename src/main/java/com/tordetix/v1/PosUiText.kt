package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.unit.sp

/** Text ink of the register's light panels. */
val ink: Color get() = Look.ink

/**
 * The second-language wording under an English label, in smaller type: [zh] when given, else
 * [text] in the chosen language. Nothing shows while no second language is chosen and no
 * wording is given.
 */
@Composable
fun Under(text: String, fontSize: TextUnit, color: Color = Color.Unspecified, zh: String = "", textAlign: TextAlign? = null) {
    val t = zh.ifBlank { Words.w(text) }
    if (t.isBlank()) return
    Text(t, color = color, fontSize = fontSize, lineHeight = fontSize * 1.1f, textAlign = textAlign, maxLines = 2)
}

@Composable
fun Qr.Under(text: String, fontSize: TextUnit, color: Color = Color.Unspecified, zh: String = "", textAlign: TextAlign? = null) =
    com.tordetix.v1.Under(text, fontSize, color, zh, textAlign)

/** [Under] with its second-language wording given as [under] (the modifier cards' option names). */
@Composable
fun Qr.Under(text: String, fontSize: TextUnit, under: String, textAlign: TextAlign? = null) =
    com.tordetix.v1.Under(text, fontSize, zh = under, textAlign = textAlign)

/**
 * A button label in English with its second-language wording under it ([secondary], by default
 * [text] in the chosen language), the second line smaller ([secondaryFontSize], by default 70%).
 */
@Composable
fun BiText(
    text: String, fontWeight: FontWeight? = null, fontSize: TextUnit = TextUnit.Unspecified,
    color: Color = Color.Unspecified, secondary: String = Words.w(text),
    secondaryColor: Color = Color.Unspecified, secondaryFontSize: TextUnit = TextUnit.Unspecified,
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text, color = color, fontSize = fontSize, fontWeight = fontWeight, maxLines = 1, textAlign = TextAlign.Center)
        if (secondary.isNotBlank()) Text(
            secondary, color = if (secondaryColor.isSpecified) secondaryColor else color, maxLines = 1, textAlign = TextAlign.Center,
            fontSize = if (secondaryFontSize.isSpecified) secondaryFontSize else if (fontSize.isSpecified) fontSize * 0.7f else 11.sp,
        )
    }
}

/** [BiText] with its main line's weight and size and the caption's size named as the labels name them. */
@Composable
fun BiText(text: String, mainWeight: FontWeight?, mainSize: TextUnit = TextUnit.Unspecified, captionSize: TextUnit = TextUnit.Unspecified) =
    BiText(text, mainWeight, mainSize, secondaryFontSize = captionSize)

@Composable
fun Qr.BiText(
    text: String, fontWeight: FontWeight? = null, fontSize: TextUnit = TextUnit.Unspecified,
    color: Color = Color.Unspecified, secondary: String = Words.w(text),
    secondaryColor: Color = Color.Unspecified, secondaryFontSize: TextUnit = TextUnit.Unspecified,
) = com.tordetix.v1.BiText(text, fontWeight, fontSize, color, secondary, secondaryColor, secondaryFontSize)

/** [BiText] with the size of its second-language line named [bn], as the +/- act chips call it. */
@Composable
fun Qr.BiText(text: String, fontWeight: FontWeight?, color: Color = Color.Unspecified, bn: TextUnit) =
    com.tordetix.v1.BiText(text, fontWeight, color = color, secondaryFontSize = bn)

/** The register's outlined text field ([PosTextField]: a tap opens the on-screen keys) with its
 *  label and key set ([keyboardType]); [readOnly] fields take no typing, [autoFocus] takes the
 *  focus when shown, [recessed] sets it into a tinted well, and [clearable] adds a ✕ that empties a filled field. */
@Composable
fun PosOutlinedTextField(
    value: String, onValueChange: (String) -> Unit, label: @Composable () -> Unit,
    modifier: Modifier = Modifier, singleLine: Boolean = false, keyboardType: KeyboardType = KeyboardType.Text,
    colors: TextFieldColors = OutlinedTextFieldDefaults.colors(), enabled: Boolean = true,
    readOnly: Boolean = false, isError: Boolean = false, autoFocus: Boolean = false,
    selectOnFocus: Boolean = false, clearable: Boolean = false, recessed: Boolean = false,
) {
    val focus = remember { FocusRequester() }
    if (autoFocus) LaunchedEffect(focus) { runCatching { focus.requestFocus() } }
    val shownLabel: @Composable () -> Unit = if (isError) { { ProvideTextStyle(TextStyle(color = Look.red)) { label() } } } else label
    Row(
        if (recessed) modifier.background(Color(0xFFEEF1F5), RoundedCornerShape(6.dp)) else modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PosTextField(
            value, { if (!readOnly) onValueChange(it) }, Modifier.weight(1f).focusRequester(focus),
            enabled = enabled, label = shownLabel, singleLine = singleLine,
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType), colors = colors,
        )
        if (clearable && value.isNotEmpty() && enabled && !readOnly) TextButton({ onValueChange("") }) { Text("✕") }
    }
}
