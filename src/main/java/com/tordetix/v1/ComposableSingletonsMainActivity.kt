/*
 * Holds a fixed set of composable lambdas as vals of one internal object, so every reader of a
 * given val gets the same lambda instance for as long as the object lives. The vals are created
 * when the object is first accessed. A body runs only when a caller invokes it inside a
 * composition. Most bodies are empty, and nearly all of the rest make a single Material 3 or
 * foundation call with every argument written out. The bodies share no state with each other, and
 * the only remembered value belongs to whichever composition slot invokes lambda_66.
 */
@file:Suppress("ktlint:standard:filename", "ktlint:standard:property-naming")

package com.tordetix.v1

import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Assessment
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

// Composable lambdas shared by the screens.
internal object `ComposableSingletons$MainActivityKt` {

/**
 * Draws a horizontal rule across the full width offered by the parent. lambda_28 and lambda_67
 * make the same call as separate lambda instances, so editing this body leaves those two
 * unchanged.
 */
internal val lambda_18 =
    @Composable {
        // With no arguments, the thickness and color come from DividerDefaults and are resolved
        // against the current theme each time this runs, so a theme change restyles the rule
        // without any edit here.
        HorizontalDivider()
    }
/**
 * Shows a switch whose checked value is fixed at true, with a handler that ignores the new value.
 * The switch draws whatever checked says, so a tap calls the handler but the thumb stays in the on
 * position on every recomposition.
 */
internal val lambda_20 =
    @Composable {
        // thumbContent = null leaves the thumb without an icon. interactionSource = null makes the
        // switch remember its own source, so press and focus state are tracked inside the switch
        // and not shared with any caller.
        Switch(
            checked = true,
            onCheckedChange = { _ -> },
            modifier =
                Modifier.semantics {
                    // The test tag is a semantics property, so UI tests can find this switch by
                    // the exact string rangeSwitch_INCLUSIVE. Renaming the string breaks any
                    // lookup that uses the old value.
                    testTag = "rangeSwitch_INCLUSIVE"
                },
            thumbContent = null,
            enabled = true,
            colors = SwitchDefaults.colors(),
            interactionSource = null,
        )
    }
/**
 * Makes the same divider call as lambda_18, but Kotlin creates a distinct object for each lambda
 * expression. Comparing the two by reference therefore gives false even though they draw the same
 * thing.
 */
internal val lambda_28 =
    @Composable {
        HorizontalDivider()
    }
/**
 * Shows a filled button that cannot be pressed. enabled = false makes it ignore clicks and draw
 * with the disabled entries of buttonColors(), so the empty onClick never runs. lambda_78 repeats
 * this call argument for argument.
 */
internal val lambda_31 =
    @Composable {
        // The shape is read from MaterialTheme.shapes.medium when this composes, so the corners
        // follow the theme's shape set and not the button's own default shape. content is empty,
        // so only the container, its padding and its minimum size are drawn.
        androidx.compose.material3.Button(
            onClick = {},
            modifier = Modifier,
            enabled = false,
            shape =
                androidx.compose.material3.MaterialTheme.shapes
                    .medium,
            colors =
                androidx.compose.material3.ButtonDefaults
                    .buttonColors(),
            elevation =
                androidx.compose.material3.ButtonDefaults
                    .buttonElevation(),
            border = null,
            contentPadding =
                androidx.compose.material3.ButtonDefaults
                    .ContentPadding,
            interactionSource = null,
            content = {},
        )
    }
/**
 * An empty composable. When invoked it emits no layout node and reads no state, so it fills a
 * required content parameter while leaving that slot blank.
 */
internal val lambda_36 =
    @Composable {}
/**
 * Same arguments as lambda_31 except enabled = true, so this button takes taps (running the empty
 * onClick) and draws with the enabled colors. lambda_84 repeats this call exactly.
 */
internal val lambda_38 =
    @Composable {
        // buttonElevation() supplies the default resting, pressed, focused and hovered shadow
        // levels. The button moves between them as its internally remembered interaction source
        // reports presses and focus.
        androidx.compose.material3.Button(
            onClick = {},
            modifier = Modifier,
            enabled = true,
            shape =
                androidx.compose.material3.MaterialTheme.shapes
                    .medium,
            colors =
                androidx.compose.material3.ButtonDefaults
                    .buttonColors(),
            elevation =
                androidx.compose.material3.ButtonDefaults
                    .buttonElevation(),
            border = null,
            contentPadding =
                androidx.compose.material3.ButtonDefaults
                    .ContentPadding,
            interactionSource = null,
            content = {},
        )
    }
/**
 * The explicit type gives this lambda a RowScope receiver, so it can be invoked only where a Row
 * scope exists, such as inside a Row or in a Button's content slot. The body does not use the
 * receiver, and its Modifier has no weight, so the field keeps its own width instead of sharing
 * the row's spare space.
 */
internal val lambda_40: @Composable RowScope.() -> Unit =
    {
        TextField(
            value = "",
            onValueChange = {},
            modifier = Modifier,
            enabled = true,
            readOnly = false,
            textStyle =
                androidx.compose.ui.text.TextStyle(
                    fontSize =
                        androidx.compose.ui.unit.TextUnit(
                            15.0f,
                            androidx.compose.ui.unit.TextUnitType
                                .Sp,
                        ),
                    fontWeight = androidx.compose.ui.text.font.FontWeight.W600,
                    fontFamily = null,
                    fontFeatureSettings = null,
                    letterSpacing =
                        androidx.compose.ui.unit.TextUnit(
                            -1.0f,
                            androidx.compose.ui.unit.TextUnitType
                                .Unspecified,
                        ),
                    baselineShift =
                        androidx.compose.ui.text.style.BaselineShift
                            .None,
                    textGeometricTransform = null,
                    localeList = null,
                    background =
                        androidx.compose.ui.graphics.Color
                            .Unspecified,
                    textDecoration = null,
                    shadow = null,
                    platformStyle = null,
                    lineHeightStyle = null,
                    lineBreak = androidx.compose.ui.text.style.LineBreak.Unspecified,
                    hyphens = androidx.compose.ui.text.style.Hyphens.Unspecified,
                    textMotion = null,
                ),
            label = null,
            placeholder = null,
            leadingIcon = null,
            trailingIcon = null,
            prefix = null,
            suffix = null,
            supportingText = null,
            isError = false,
            visualTransformation =
                androidx.compose.ui.text.input.VisualTransformation
                    .None,
            keyboardOptions =
                androidx.compose.foundation.text.KeyboardOptions
                    .Default,
            keyboardActions =
                androidx.compose.foundation.text.KeyboardActions
                    .Default,
            singleLine = false,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            interactionSource = null,
            shape =
                androidx.compose.material3.MaterialTheme.shapes
                    .small,
            colors =
                androidx.compose.material3.TextFieldDefaults
                    .colors(
                        focusedPlaceholderColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                        unfocusedPlaceholderColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                        cursorColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                    ),
        )
    }
/**
 * Shows a tonal button that cannot be pressed: enabled = false blocks clicks and selects the
 * disabled entries of filledTonalButtonColors(). lambda_44 makes the same call with enabled =
 * true.
 */
internal val lambda_41 =
    @Composable {
        // The content padding is 14 dp at the start, 16 dp at the end and 7 dp at the top and
        // bottom. That adds 30 dp across and 14 dp down around the content, with the end side 2 dp
        // wider than the start.
        FilledTonalButton(
            onClick = {},
            modifier = Modifier,
            enabled = false,
            shape =
                androidx.compose.material3.MaterialTheme.shapes
                    .medium,
            colors =
                androidx.compose.material3.ButtonDefaults
                    .filledTonalButtonColors(),
            elevation =
                androidx.compose.material3.ButtonDefaults
                    .filledTonalButtonElevation(),
            border = null,
            contentPadding =
                PaddingValues(
                    start = Dp(14.0f),
                    top = Dp(7.0f),
                    end = Dp(16.0f),
                    bottom = Dp(7.0f),
                ),
            interactionSource = null,
            content = {},
        )
    }
/**
 * Shows an empty card that responds to taps.
 */
internal val lambda_42 =
    @Composable {
        // This Card overload takes onClick, which makes the whole card clickable. A tap shows the
        // press feedback but, with the empty handler, changes nothing. With empty content and a
        // bare Modifier, the card's size comes only from the constraints its parent imposes.
        Card(onClick = {}, modifier = Modifier, content = {})
    }
/**
 * Same row-scoped field as lambda_40 (15 sp, weight 600, small shape). The two are separate
 * instances, so a style change has to be made in both.
 */
internal val lambda_43: @Composable RowScope.() -> Unit =
    {
        TextField(
            value = "",
            onValueChange = {},
            modifier = Modifier,
            enabled = true,
            readOnly = false,
            textStyle =
                androidx.compose.ui.text.TextStyle(
                    fontSize =
                        androidx.compose.ui.unit.TextUnit(
                            15.0f,
                            androidx.compose.ui.unit.TextUnitType
                                .Sp,
                        ),
                    fontWeight = androidx.compose.ui.text.font.FontWeight.W600,
                    fontFamily = null,
                    fontFeatureSettings = null,
                    letterSpacing =
                        androidx.compose.ui.unit.TextUnit(
                            -1.0f,
                            androidx.compose.ui.unit.TextUnitType
                                .Unspecified,
                        ),
                    baselineShift =
                        androidx.compose.ui.text.style.BaselineShift
                            .None,
                    textGeometricTransform = null,
                    localeList = null,
                    background =
                        androidx.compose.ui.graphics.Color
                            .Unspecified,
                    textDecoration = null,
                    shadow = null,
                    platformStyle = null,
                    lineHeightStyle = null,
                    lineBreak = androidx.compose.ui.text.style.LineBreak.Unspecified,
                    hyphens = androidx.compose.ui.text.style.Hyphens.Unspecified,
                    textMotion = null,
                ),
            label = null,
            placeholder = null,
            leadingIcon = null,
            trailingIcon = null,
            prefix = null,
            suffix = null,
            supportingText = null,
            isError = false,
            visualTransformation =
                androidx.compose.ui.text.input.VisualTransformation
                    .None,
            keyboardOptions =
                androidx.compose.foundation.text.KeyboardOptions
                    .Default,
            keyboardActions =
                androidx.compose.foundation.text.KeyboardActions
                    .Default,
            singleLine = false,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            interactionSource = null,
            shape =
                androidx.compose.material3.MaterialTheme.shapes
                    .small,
            colors =
                androidx.compose.material3.TextFieldDefaults
                    .colors(
                        focusedPlaceholderColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                        unfocusedPlaceholderColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                        cursorColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                    ),
        )
    }
/**
 * The enabled form of lambda_41, with the same asymmetric 14/16 dp horizontal padding. Taps reach
 * the empty onClick and produce press feedback only.
 */
internal val lambda_44 =
    @Composable {
        // filledTonalButtonElevation() gives the tonal button its resting and pressed shadow
        // levels. lambda_53 instead passes elevation = null, which gives that button no shadow in
        // any state.
        FilledTonalButton(
            onClick = {},
            modifier = Modifier,
            enabled = true,
            shape =
                androidx.compose.material3.MaterialTheme.shapes
                    .medium,
            colors =
                androidx.compose.material3.ButtonDefaults
                    .filledTonalButtonColors(),
            elevation =
                androidx.compose.material3.ButtonDefaults
                    .filledTonalButtonElevation(),
            border = null,
            contentPadding =
                PaddingValues(
                    start = Dp(14.0f),
                    top = Dp(7.0f),
                    end = Dp(16.0f),
                    bottom = Dp(7.0f),
                ),
            interactionSource = null,
            content = {},
        )
    }
/**
 * lambda_45, lambda_46 and lambda_47 have identical empty bodies but are three distinct objects,
 * so reference comparisons between any two of them are false.
 */
internal val lambda_45 =
    @Composable {}
internal val lambda_46 =
    @Composable {}
internal val lambda_47 =
    @Composable {}
/**
 * A row-scoped header label whose Russian text means "catalog structure", written in capitals
 * inside the string itself. The receiver lets it go into a Row-scoped slot, but the body uses no
 * Row modifiers such as weight or align.
 */
internal val lambda_48: @Composable RowScope.() -> Unit =
    {
        Text(
            text = "СТРУКТУРА КАТАЛОГА",
            modifier = Modifier,
            color = Color.Unspecified,
            fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style =
                androidx.compose.material3.MaterialTheme.typography
                    .labelMedium,
        )
    }
/**
 * Label reading "Print" followed by a check mark, in bodySmall. The check mark is part of the
 * string, so it wraps and clips with the word.
 */
internal val lambda_49 =
    @Composable {
        // onTextLayout = {} discards the layout result, so no caller learns the measured line
        // count or size of this label.
        Text(
            text = "Печать ✓",
            modifier = Modifier,
            color = Color.Unspecified,
            fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style =
                androidx.compose.material3.MaterialTheme.typography
                    .bodySmall,
        )
    }
/**
 * An empty composable placed between two Text lambdas. When invoked it draws nothing and adds no
 * layout node.
 */
internal val lambda_50 =
    @Composable {}
/**
 * A row-scoped Text with an empty string. It draws no glyphs, and its labelMedium style decides
 * only the metrics used when it is laid out.
 */
internal val lambda_51: @Composable RowScope.() -> Unit =
    {
        Text(
            text = "",
            modifier = Modifier,
            color = Color.Unspecified,
            fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style =
                androidx.compose.material3.MaterialTheme.typography
                    .labelMedium,
        )
    }
/**
 * Label reading "Login and input" in labelMedium. It is the same style as lambda_48 but takes no
 * receiver, so it fits any plain content slot.
 */
internal val lambda_52 =
    @Composable {
        // Every parameter from modifier through onTextLayout is given as Text's own default, so
        // only the text and the style set the result.
        Text(
            text = "Логин и ввод",
            modifier = Modifier,
            color = Color.Unspecified,
            fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style =
                androidx.compose.material3.MaterialTheme.typography
                    .labelMedium,
        )
    }
/**
 * A tonal button using the theme's large shape. Its elevation is null, so it draws no shadow while
 * at rest, pressed or focused.
 */
internal val lambda_53 =
    @Composable {
        // ButtonWithIconContentPadding uses a smaller start inset meant for an icon placed before
        // the label. With content = {} there is neither icon nor label, so only the padding and
        // the minimum size give the button its area.
        FilledTonalButton(
            onClick = {},
            modifier = Modifier,
            enabled = true,
            shape =
                androidx.compose.material3.MaterialTheme.shapes
                    .large,
            colors =
                androidx.compose.material3.ButtonDefaults
                    .filledTonalButtonColors(),
            elevation = null,
            border = null,
            contentPadding = ButtonDefaults.ButtonWithIconContentPadding,
            interactionSource = null,
            content = {},
        )
    }
/**
 * Label reading "Go on shift" in labelLarge. lambda_80 holds the same string and style as a
 * separate instance, so a wording change has to be made in both.
 */
internal val lambda_54 =
    @Composable {
        // labelLarge is resolved from MaterialTheme.typography when this runs, so the label
        // follows the theme's typography rather than a fixed size.
        Text(
            text = "Уйти на смену",
            modifier = Modifier,
            color = Color.Unspecified,
            fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style =
                androidx.compose.material3.MaterialTheme.typography
                    .labelLarge,
        )
    }
/**
 * Label reading "Session" in labelLarge.
 */
internal val lambda_55 =
    @Composable {
        // The whole call is written on one line, but the arguments are the same defaults the
        // multi-line Text calls pass, so it renders the same way as they do.
        Text(text = "Сессия", modifier = Modifier, color = Color.Unspecified, fontSize = TextUnit.Unspecified, fontStyle = null, fontWeight = null, fontFamily = null, letterSpacing = TextUnit.Unspecified, textDecoration = null, textAlign = null, lineHeight = TextUnit.Unspecified, overflow = TextOverflow.Clip, softWrap = true, maxLines = Int.MAX_VALUE, minLines = 1, onTextLayout = {}, style = androidx.compose.material3.MaterialTheme.typography.labelLarge)
    }
/**
 * Label reading "Online" in labelSmall. It is paired in style with lambda_57's "Offline", so
 * either status word takes the same space and weight.
 */
internal val lambda_56 =
    @Composable {
        // labelSmall is the smallest label style in the Material type scale, which keeps a status
        // word compact next to larger labels.
        Text(
            text = "Онлайн",
            modifier = Modifier,
            color = Color.Unspecified,
            fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style =
                androidx.compose.material3.MaterialTheme.typography
                    .labelSmall,
        )
    }
/**
 * Label reading "Offline" in labelSmall. lambda_99 shows the same word in bodySmall, so the two
 * render with different metrics even though the text matches.
 */
internal val lambda_57 =
    @Composable {
        Text(
            text = "Офлайн",
            modifier = Modifier,
            color = Color.Unspecified,
            fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style =
                androidx.compose.material3.MaterialTheme.typography
                    .labelSmall,
        )
    }
/**
 * A single arrow glyph shown as ordinary text in labelSmall. Its size and color therefore follow
 * the style and the content color like any other label.
 */
internal val lambda_58 =
    @Composable {
        // Because the glyph is text and not an Icon, accessibility services read the character
        // itself. No separate content description applies.
        Text(
            text = "⤴",
            modifier = Modifier,
            color = Color.Unspecified,
            fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style =
                androidx.compose.material3.MaterialTheme.typography
                    .labelSmall,
        )
    }
/**
 * A two-character marker shown in labelSmall. The angle brackets are literal text, not markup, so
 * they appear as written.
 */
internal val lambda_59 =
    @Composable {
        Text(
            text = "<>",
            modifier = Modifier,
            color = Color.Unspecified,
            fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style =
                androidx.compose.material3.MaterialTheme.typography
                    .labelSmall,
        )
    }
/**
 * A vertical ellipsis glyph shown as labelSmall text. It carries no click handling of its own, so
 * any menu behaviour has to come from whatever wraps it.
 */
internal val lambda_60 =
    @Composable {
        Text(
            text = "⋮",
            modifier = Modifier,
            color = Color.Unspecified,
            fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style =
                androidx.compose.material3.MaterialTheme.typography
                    .labelSmall,
        )
    }
/**
 * A filled button that rests flat: only defaultElevation is overridden, with Dp.Hairline, which is
 * zero dp. The pressed, focused and hovered levels keep the values buttonElevation() gives them.
 * lambda_75 repeats this call.
 */
internal val lambda_61 =
    @Composable {
        // TextButtonWithIconContentPadding uses the tighter insets meant for text buttons with a
        // leading icon. This button's area is therefore smaller than one using
        // ButtonDefaults.ContentPadding, as lambda_38 does.
        Button(
            onClick = {},
            modifier = Modifier,
            enabled = true,
            shape =
                androidx.compose.material3.MaterialTheme.shapes
                    .medium,
            colors =
                androidx.compose.material3.ButtonDefaults
                    .buttonColors(),
            elevation =
                ButtonDefaults.buttonElevation(
                    defaultElevation =
                        androidx.compose.ui.unit.Dp
                            .Hairline,
                ),
            border = null,
            contentPadding =
                androidx.compose.material3.ButtonDefaults.TextButtonWithIconContentPadding,
            interactionSource = null,
            content = {},
        )
    }
/**
 * A 16 sp, weight 600 field with the theme's extraLarge shape. lambda_63, lambda_64, lambda_65 and
 * lambda_74 make the identical call, so a style change has to be made in all five.
 */
internal val lambda_62 =
    @Composable {
        // As in the 15 sp fields, the empty value and the ignoring onValueChange keep the text
        // empty. The -1 letter spacing carries the Unspecified type and so sets no spacing.
        // extraLarge gives the most rounded corners of the theme's shape set.
        TextField(
            value = "",
            onValueChange = {},
            modifier = Modifier,
            enabled = true,
            readOnly = false,
            textStyle =
                androidx.compose.ui.text.TextStyle(
                    fontSize =
                        androidx.compose.ui.unit.TextUnit(
                            16.0f,
                            androidx.compose.ui.unit.TextUnitType
                                .Sp,
                        ),
                    fontWeight = androidx.compose.ui.text.font.FontWeight.W600,
                    fontFamily = null,
                    fontFeatureSettings = null,
                    letterSpacing =
                        androidx.compose.ui.unit.TextUnit(
                            -1.0f,
                            androidx.compose.ui.unit.TextUnitType
                                .Unspecified,
                        ),
                    baselineShift =
                        androidx.compose.ui.text.style.BaselineShift
                            .None,
                    textGeometricTransform = null,
                    localeList = null,
                    background =
                        androidx.compose.ui.graphics.Color
                            .Unspecified,
                    textDecoration = null,
                    shadow = null,
                    platformStyle = null,
                    lineHeightStyle = null,
                    lineBreak = androidx.compose.ui.text.style.LineBreak.Unspecified,
                    hyphens = androidx.compose.ui.text.style.Hyphens.Unspecified,
                    textMotion = null,
                ),
            label = null,
            placeholder = null,
            leadingIcon = null,
            trailingIcon = null,
            prefix = null,
            suffix = null,
            supportingText = null,
            isError = false,
            visualTransformation =
                androidx.compose.ui.text.input.VisualTransformation
                    .None,
            keyboardOptions =
                androidx.compose.foundation.text.KeyboardOptions
                    .Default,
            keyboardActions =
                androidx.compose.foundation.text.KeyboardActions
                    .Default,
            singleLine = false,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            interactionSource = null,
            shape =
                androidx.compose.material3.MaterialTheme.shapes
                    .extraLarge,
            colors =
                androidx.compose.material3.TextFieldDefaults
                    .colors(
                        focusedPlaceholderColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                        unfocusedPlaceholderColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                        cursorColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                    ),
        )
    }
/**
 * Identical to lambda_62. A separate instance, so it can be changed without affecting that one.
 */
internal val lambda_63 =
    @Composable {
        TextField(
            value = "",
            onValueChange = {},
            modifier = Modifier,
            enabled = true,
            readOnly = false,
            textStyle =
                androidx.compose.ui.text.TextStyle(
                    fontSize =
                        androidx.compose.ui.unit.TextUnit(
                            16.0f,
                            androidx.compose.ui.unit.TextUnitType
                                .Sp,
                        ),
                    fontWeight = androidx.compose.ui.text.font.FontWeight.W600,
                    fontFamily = null,
                    fontFeatureSettings = null,
                    letterSpacing =
                        androidx.compose.ui.unit.TextUnit(
                            -1.0f,
                            androidx.compose.ui.unit.TextUnitType
                                .Unspecified,
                        ),
                    baselineShift =
                        androidx.compose.ui.text.style.BaselineShift
                            .None,
                    textGeometricTransform = null,
                    localeList = null,
                    background =
                        androidx.compose.ui.graphics.Color
                            .Unspecified,
                    textDecoration = null,
                    shadow = null,
                    platformStyle = null,
                    lineHeightStyle = null,
                    lineBreak = androidx.compose.ui.text.style.LineBreak.Unspecified,
                    hyphens = androidx.compose.ui.text.style.Hyphens.Unspecified,
                    textMotion = null,
                ),
            label = null,
            placeholder = null,
            leadingIcon = null,
            trailingIcon = null,
            prefix = null,
            suffix = null,
            supportingText = null,
            isError = false,
            visualTransformation =
                androidx.compose.ui.text.input.VisualTransformation
                    .None,
            keyboardOptions =
                androidx.compose.foundation.text.KeyboardOptions
                    .Default,
            keyboardActions =
                androidx.compose.foundation.text.KeyboardActions
                    .Default,
            singleLine = false,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            interactionSource = null,
            shape =
                androidx.compose.material3.MaterialTheme.shapes
                    .extraLarge,
            colors =
                androidx.compose.material3.TextFieldDefaults
                    .colors(
                        focusedPlaceholderColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                        unfocusedPlaceholderColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                        cursorColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                    ),
        )
    }
/**
 * Another copy of the lambda_62 field with the same 16 sp text and extraLarge shape.
 */
internal val lambda_64 =
    @Composable {
        TextField(
            value = "",
            onValueChange = {},
            modifier = Modifier,
            enabled = true,
            readOnly = false,
            textStyle =
                androidx.compose.ui.text.TextStyle(
                    fontSize =
                        androidx.compose.ui.unit.TextUnit(
                            16.0f,
                            androidx.compose.ui.unit.TextUnitType
                                .Sp,
                        ),
                    fontWeight = androidx.compose.ui.text.font.FontWeight.W600,
                    fontFamily = null,
                    fontFeatureSettings = null,
                    letterSpacing =
                        androidx.compose.ui.unit.TextUnit(
                            -1.0f,
                            androidx.compose.ui.unit.TextUnitType
                                .Unspecified,
                        ),
                    baselineShift =
                        androidx.compose.ui.text.style.BaselineShift
                            .None,
                    textGeometricTransform = null,
                    localeList = null,
                    background =
                        androidx.compose.ui.graphics.Color
                            .Unspecified,
                    textDecoration = null,
                    shadow = null,
                    platformStyle = null,
                    lineHeightStyle = null,
                    lineBreak = androidx.compose.ui.text.style.LineBreak.Unspecified,
                    hyphens = androidx.compose.ui.text.style.Hyphens.Unspecified,
                    textMotion = null,
                ),
            label = null,
            placeholder = null,
            leadingIcon = null,
            trailingIcon = null,
            prefix = null,
            suffix = null,
            supportingText = null,
            isError = false,
            visualTransformation =
                androidx.compose.ui.text.input.VisualTransformation
                    .None,
            keyboardOptions =
                androidx.compose.foundation.text.KeyboardOptions
                    .Default,
            keyboardActions =
                androidx.compose.foundation.text.KeyboardActions
                    .Default,
            singleLine = false,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            interactionSource = null,
            shape =
                androidx.compose.material3.MaterialTheme.shapes
                    .extraLarge,
            colors =
                androidx.compose.material3.TextFieldDefaults
                    .colors(
                        focusedPlaceholderColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                        unfocusedPlaceholderColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                        cursorColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                    ),
        )
    }
/**
 * A further copy of the lambda_62 field. keyboardOptions and keyboardActions are left at Default,
 * so the keyboard type and the IME action are not customised.
 */
internal val lambda_65 =
    @Composable {
        TextField(
            value = "",
            onValueChange = {},
            modifier = Modifier,
            enabled = true,
            readOnly = false,
            textStyle =
                androidx.compose.ui.text.TextStyle(
                    fontSize =
                        androidx.compose.ui.unit.TextUnit(
                            16.0f,
                            androidx.compose.ui.unit.TextUnitType
                                .Sp,
                        ),
                    fontWeight = androidx.compose.ui.text.font.FontWeight.W600,
                    fontFamily = null,
                    fontFeatureSettings = null,
                    letterSpacing =
                        androidx.compose.ui.unit.TextUnit(
                            -1.0f,
                            androidx.compose.ui.unit.TextUnitType
                                .Unspecified,
                        ),
                    baselineShift =
                        androidx.compose.ui.text.style.BaselineShift
                            .None,
                    textGeometricTransform = null,
                    localeList = null,
                    background =
                        androidx.compose.ui.graphics.Color
                            .Unspecified,
                    textDecoration = null,
                    shadow = null,
                    platformStyle = null,
                    lineHeightStyle = null,
                    lineBreak = androidx.compose.ui.text.style.LineBreak.Unspecified,
                    hyphens = androidx.compose.ui.text.style.Hyphens.Unspecified,
                    textMotion = null,
                ),
            label = null,
            placeholder = null,
            leadingIcon = null,
            trailingIcon = null,
            prefix = null,
            suffix = null,
            supportingText = null,
            isError = false,
            visualTransformation =
                androidx.compose.ui.text.input.VisualTransformation
                    .None,
            keyboardOptions =
                androidx.compose.foundation.text.KeyboardOptions
                    .Default,
            keyboardActions =
                androidx.compose.foundation.text.KeyboardActions
                    .Default,
            singleLine = false,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            interactionSource = null,
            shape =
                androidx.compose.material3.MaterialTheme.shapes
                    .extraLarge,
            colors =
                androidx.compose.material3.TextFieldDefaults
                    .colors(
                        focusedPlaceholderColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                        unfocusedPlaceholderColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                        cursorColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                    ),
        )
    }
/**
 * A snackbar host that owns its state.
 */
internal val lambda_66 =
    @Composable {
        // remember keeps one SnackbarHostState per composition slot, so it survives recomposition
        // but is dropped when this lambda leaves the composition. Because the state is created
        // here, only code holding this instance could queue a snackbar into this host.
        SnackbarHost(
            hostState = remember { SnackbarHostState() },
            modifier = Modifier,
        )
    }
/**
 * A third instance of the default full-width divider, drawn exactly like lambda_18 and lambda_28.
 */
internal val lambda_67 =
    @Composable {
        HorizontalDivider()
    }
/**
 * Label reading "Shift closed · discrepancy" followed by the ruble sign, in labelMedium. The sign
 * is literal text and no amount is formatted into the string.
 */
internal val lambda_68 =
    @Composable {
        Text(
            text = "Смена закрыта · расхождение ₽",
            modifier = Modifier,
            color = Color.Unspecified,
            fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style =
                androidx.compose.material3.MaterialTheme.typography
                    .labelMedium,
        )
    }
/**
 * An elevated card without onClick, so it is not clickable and shows no press feedback, unlike the
 * Card in lambda_42.
 */
internal val lambda_69 =
    @Composable {
        // elevatedCardColors() and elevatedCardElevation() give the surface its tonal container
        // color and resting shadow. The shape comes from the theme's medium shape. With empty
        // content, the card's size depends only on the parent's constraints.
        androidx.compose.material3.ElevatedCard(
            modifier = Modifier,
            shape =
                androidx.compose.material3.MaterialTheme.shapes
                    .medium,
            colors =
                androidx.compose.material3.CardDefaults
                    .elevatedCardColors(),
            elevation =
                androidx.compose.material3.CardDefaults
                    .elevatedCardElevation(),
            content = {},
        )
    }
/**
 * Label reading "Create shift safely" in labelLarge, the style the other action labels in this
 * object use.
 */
internal val lambda_70 =
    @Composable {
        Text(
            text = "Создать смену безопасно",
            modifier = Modifier,
            color = Color.Unspecified,
            fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style =
                androidx.compose.material3.MaterialTheme.typography
                    .labelLarge,
        )
    }
/**
 * Explains in Russian that the information on the monitor stays and that re-entering the password
 * is needed to change the PIN or for cashier actions.
 */
internal val lambda_71 =
    @Composable {
        // bodyMedium with softWrap on and no line cap lets this long sentence wrap over as many
        // lines as the width requires. Clip overflow cuts it only if a parent limits its height.
        Text(
            text = "Информация на мониторе остаётся. Повторный ввод пароля нужен для смены PIN или действий кассира.",
            modifier = Modifier,
            color = Color.Unspecified,
            fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style =
                androidx.compose.material3.MaterialTheme.typography
                    .bodyMedium,
        )
    }
/**
 * Label reading "Check cashier" in labelLarge.
 */
internal val lambda_72 =
    @Composable {
        Text(
            text = "Проверить кассира",
            modifier = Modifier,
            color = Color.Unspecified,
            fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style =
                androidx.compose.material3.MaterialTheme.typography
                    .labelLarge,
        )
    }
/**
 * A vertical lazy list with no items. The test tag offlinePending lets UI tests find it through
 * semantics.
 */
internal val lambda_89 =
    @Composable {
        // contentPadding of 12 dp goes on all four sides, and spacedBy(2 dp) puts a gap between
        // neighbouring items only. With three items, the content height would be the item heights
        // plus 4 dp of gaps plus 24 dp of vertical padding. Here content = {}, so no items are
        // emitted.
        LazyColumn(
            modifier = Modifier.semantics { testTag = "offlinePending" },
            contentPadding = PaddingValues(12.0.dp),
            verticalArrangement = Arrangement.spacedBy(2.0.dp),
            content = {},
        )
    }
/**
 * Label reading "Cashier" in labelLarge. This val comes after lambda_89 in the object. Since no
 * val here reads another, the order of declaration does not change what any of them holds.
 */
internal val lambda_73 =
    @Composable {
        Text(
            text = "Кассир",
            modifier = Modifier,
            color = Color.Unspecified,
            fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style =
                androidx.compose.material3.MaterialTheme.typography
                    .labelLarge,
        )
    }
/**
 * A fifth copy of the 16 sp extraLarge field of lambda_62, so all five give the same look when
 * placed next to each other.
 */
internal val lambda_74 =
    @Composable {
        TextField(
            value = "",
            onValueChange = {},
            modifier = Modifier,
            enabled = true,
            readOnly = false,
            textStyle =
                androidx.compose.ui.text.TextStyle(
                    fontSize =
                        androidx.compose.ui.unit.TextUnit(
                            16.0f,
                            androidx.compose.ui.unit.TextUnitType
                                .Sp,
                        ),
                    fontWeight = androidx.compose.ui.text.font.FontWeight.W600,
                    fontFamily = null,
                    fontFeatureSettings = null,
                    letterSpacing =
                        androidx.compose.ui.unit.TextUnit(
                            -1.0f,
                            androidx.compose.ui.unit.TextUnitType
                                .Unspecified,
                        ),
                    baselineShift =
                        androidx.compose.ui.text.style.BaselineShift
                            .None,
                    textGeometricTransform = null,
                    localeList = null,
                    background =
                        androidx.compose.ui.graphics.Color
                            .Unspecified,
                    textDecoration = null,
                    shadow = null,
                    platformStyle = null,
                    lineHeightStyle = null,
                    lineBreak = androidx.compose.ui.text.style.LineBreak.Unspecified,
                    hyphens = androidx.compose.ui.text.style.Hyphens.Unspecified,
                    textMotion = null,
                ),
            label = null,
            placeholder = null,
            leadingIcon = null,
            trailingIcon = null,
            prefix = null,
            suffix = null,
            supportingText = null,
            isError = false,
            visualTransformation =
                androidx.compose.ui.text.input.VisualTransformation
                    .None,
            keyboardOptions =
                androidx.compose.foundation.text.KeyboardOptions
                    .Default,
            keyboardActions =
                androidx.compose.foundation.text.KeyboardActions
                    .Default,
            singleLine = false,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            interactionSource = null,
            shape =
                androidx.compose.material3.MaterialTheme.shapes
                    .extraLarge,
            colors =
                androidx.compose.material3.TextFieldDefaults
                    .colors(
                        focusedPlaceholderColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                        unfocusedPlaceholderColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                        cursorColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                    ),
        )
    }
/**
 * Same flat, tight-padded button as lambda_61, with zero resting elevation and
 * TextButtonWithIconContentPadding.
 */
internal val lambda_75 =
    @Composable {
        Button(
            onClick = {},
            modifier = Modifier,
            enabled = true,
            shape =
                androidx.compose.material3.MaterialTheme.shapes
                    .medium,
            colors =
                androidx.compose.material3.ButtonDefaults
                    .buttonColors(),
            elevation =
                ButtonDefaults.buttonElevation(
                    defaultElevation =
                        androidx.compose.ui.unit.Dp
                            .Hairline,
                ),
            border = null,
            contentPadding =
                androidx.compose.material3.ButtonDefaults.TextButtonWithIconContentPadding,
            interactionSource = null,
            content = {},
        )
    }
/**
 * A labelLarge label whose leading symbol is part of the string, so the symbol wraps and clips
 * together with the words after it.
 */
internal val lambda_76 =
    @Composable {
        Text(
            text = "⌀ Бежевая суетёва",
            modifier = Modifier,
            color = Color.Unspecified,
            fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style =
                androidx.compose.material3.MaterialTheme.typography
                    .labelLarge,
        )
    }
/**
 * A masked entry field with its own style: 18 sp at weight 600 and the theme's large shape.
 */
internal val lambda_77 =
    @Composable {
        // The letter spacing here is 0.7 typed as Sp, so unlike the -1 in the other fields it
        // takes effect: a four-character value would gain 2.8 sp of added width.
        // PasswordVisualTransformation shows each character as the given mask character, one for
        // one, so cursor offsets match the raw text while the stored value itself is not masked.
        TextField(
            value = "",
            onValueChange = {},
            modifier = Modifier,
            enabled = true,
            readOnly = false,
            textStyle =
                androidx.compose.ui.text.TextStyle(
                    fontSize =
                        androidx.compose.ui.unit.TextUnit(
                            18.0f,
                            androidx.compose.ui.unit.TextUnitType
                                .Sp,
                        ),
                    fontWeight = androidx.compose.ui.text.font.FontWeight.W600,
                    fontFamily = null,
                    fontFeatureSettings = null,
                    letterSpacing =
                        androidx.compose.ui.unit.TextUnit(
                            0.7f,
                            androidx.compose.ui.unit.TextUnitType
                                .Sp,
                        ),
                    baselineShift =
                        androidx.compose.ui.text.style.BaselineShift
                            .None,
                    textGeometricTransform = null,
                    localeList = null,
                    background =
                        androidx.compose.ui.graphics.Color
                            .Unspecified,
                    textDecoration = null,
                    shadow = null,
                    platformStyle = null,
                    lineHeightStyle = null,
                    lineBreak = androidx.compose.ui.text.style.LineBreak.Unspecified,
                    hyphens = androidx.compose.ui.text.style.Hyphens.Unspecified,
                    textMotion = null,
                ),
            label = null,
            placeholder = null,
            leadingIcon = null,
            trailingIcon = null,
            prefix = null,
            suffix = null,
            supportingText = null,
            isError = false,
            visualTransformation = PasswordVisualTransformation(mask = '\u25CF'),
            keyboardOptions =
                androidx.compose.foundation.text.KeyboardOptions
                    .Default,
            keyboardActions =
                androidx.compose.foundation.text.KeyboardActions
                    .Default,
            singleLine = false,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            interactionSource = null,
            shape =
                androidx.compose.material3.MaterialTheme.shapes
                    .large,
            colors =
                androidx.compose.material3.TextFieldDefaults
                    .colors(
                        focusedPlaceholderColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                        unfocusedPlaceholderColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                        cursorColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                    ),
        )
    }
/**
 * Same disabled filled button as lambda_31. Clicks are ignored and the disabled colors apply.
 */
internal val lambda_78 =
    @Composable {
        Button(
            onClick = {},
            modifier = Modifier,
            enabled = false,
            shape =
                androidx.compose.material3.MaterialTheme.shapes
                    .medium,
            colors =
                androidx.compose.material3.ButtonDefaults
                    .buttonColors(),
            elevation =
                androidx.compose.material3.ButtonDefaults
                    .buttonElevation(),
            border = null,
            contentPadding =
                androidx.compose.material3.ButtonDefaults
                    .ContentPadding,
            interactionSource = null,
            content = {},
        )
    }
/**
 * A horizontal container for grouping small items.
 */
internal val lambda_79 =
    @Composable {
        // spacedBy(6 dp) adds space only between children, so three children get two gaps, 12 dp
        // in total, and nothing before the first or after the last. CenterVertically centres each
        // child against the row's height. content = {}, so the row has no children.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(6.0.dp),
            verticalAlignment = Alignment.CenterVertically,
            content = {},
        )
    }
/**
 * Same text and style as lambda_54 ("Go on shift"). The two are kept as separate instances.
 */
internal val lambda_80 =
    @Composable {
        Text(
            text = "Уйти на смену",
            modifier = Modifier,
            color = Color.Unspecified,
            fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style =
                androidx.compose.material3.MaterialTheme.typography
                    .labelLarge,
        )
    }
/**
 * Label reading "Cancel" in labelLarge, matching the style of lambda_82's confirming label.
 */
internal val lambda_81 =
    @Composable {
        Text(
            text = "Отменить",
            modifier = Modifier,
            color = Color.Unspecified,
            fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style =
                androidx.compose.material3.MaterialTheme.typography
                    .labelLarge,
        )
    }
/**
 * Label reading "OK" in labelLarge.
 */
internal val lambda_82 =
    @Composable {
        Text(
            text = "Ок",
            modifier = Modifier,
            color = Color.Unspecified,
            fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style =
                androidx.compose.material3.MaterialTheme.typography
                    .labelLarge,
        )
    }
/**
 * A 16 sp, weight 600 field that differs from lambda_62 only in using the theme's medium shape, so
 * its corners are less rounded.
 */
internal val lambda_83 =
    @Composable {
        // The value is empty and the handler ignores input, as in every text field in this object.
        // The placeholder, label and supporting text are null, so the field draws only its
        // container and indicator.
        TextField(
            value = "",
            onValueChange = {},
            modifier = Modifier,
            enabled = true,
            readOnly = false,
            textStyle =
                androidx.compose.ui.text.TextStyle(
                    fontSize =
                        androidx.compose.ui.unit.TextUnit(
                            16.0f,
                            androidx.compose.ui.unit.TextUnitType
                                .Sp,
                        ),
                    fontWeight = androidx.compose.ui.text.font.FontWeight.W600,
                    fontFamily = null,
                    fontFeatureSettings = null,
                    letterSpacing =
                        androidx.compose.ui.unit.TextUnit(
                            -1.0f,
                            androidx.compose.ui.unit.TextUnitType
                                .Unspecified,
                        ),
                    baselineShift =
                        androidx.compose.ui.text.style.BaselineShift
                            .None,
                    textGeometricTransform = null,
                    localeList = null,
                    background =
                        androidx.compose.ui.graphics.Color
                            .Unspecified,
                    textDecoration = null,
                    shadow = null,
                    platformStyle = null,
                    lineHeightStyle = null,
                    lineBreak = androidx.compose.ui.text.style.LineBreak.Unspecified,
                    hyphens = androidx.compose.ui.text.style.Hyphens.Unspecified,
                    textMotion = null,
                ),
            label = null,
            placeholder = null,
            leadingIcon = null,
            trailingIcon = null,
            prefix = null,
            suffix = null,
            supportingText = null,
            isError = false,
            visualTransformation =
                androidx.compose.ui.text.input.VisualTransformation
                    .None,
            keyboardOptions =
                androidx.compose.foundation.text.KeyboardOptions
                    .Default,
            keyboardActions =
                androidx.compose.foundation.text.KeyboardActions
                    .Default,
            singleLine = false,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            interactionSource = null,
            shape =
                androidx.compose.material3.MaterialTheme.shapes
                    .medium,
            colors =
                androidx.compose.material3.TextFieldDefaults
                    .colors(
                        focusedPlaceholderColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                        unfocusedPlaceholderColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                        cursorColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                    ),
        )
    }
/**
 * Same enabled filled button as lambda_38, with default elevation and ContentPadding.
 */
internal val lambda_84 =
    @Composable {
        Button(
            onClick = {},
            modifier = Modifier,
            enabled = true,
            shape =
                androidx.compose.material3.MaterialTheme.shapes
                    .medium,
            colors =
                androidx.compose.material3.ButtonDefaults
                    .buttonColors(),
            elevation =
                androidx.compose.material3.ButtonDefaults
                    .buttonElevation(),
            border = null,
            contentPadding =
                androidx.compose.material3.ButtonDefaults
                    .ContentPadding,
            interactionSource = null,
            content = {},
        )
    }
/**
 * An outlined-style button with its border removed.
 */
internal val lambda_85 =
    @Composable {
        // border = null drops the outline stroke. outlinedButtonColors() has a transparent
        // container, so the button shows no edge or fill of its own, only press feedback.
        // ButtonWithIconContentPadding narrows the start inset.
        OutlinedButton(
            onClick = {},
            modifier = Modifier,
            enabled = true,
            shape =
                androidx.compose.material3.MaterialTheme.shapes
                    .medium,
            colors =
                androidx.compose.material3.ButtonDefaults
                    .outlinedButtonColors(),
            border = null,
            contentPadding = ButtonDefaults.ButtonWithIconContentPadding,
            interactionSource = null,
            content = {},
        )
    }
/**
 * Label reading "Add item" in labelLarge. It is written on one line, with the same arguments as
 * the multi-line labels.
 */
internal val lambda_86 =
    @Composable {
        Text(text = "Добавить позицию", modifier = Modifier, color = Color.Unspecified, fontSize = TextUnit.Unspecified, fontStyle = null, fontWeight = null, fontFamily = null, letterSpacing = TextUnit.Unspecified, textDecoration = null, textAlign = null, lineHeight = TextUnit.Unspecified, overflow = TextOverflow.Clip, softWrap = true, maxLines = Int.MAX_VALUE, minLines = 1, onTextLayout = {}, style = androidx.compose.material3.MaterialTheme.typography.labelLarge)
    }
/**
 * Label reading "Size" in bodyMedium. This sets it apart from the labelLarge action labels around
 * it.
 */
internal val lambda_87 =
    @Composable {
        Text(text = "Размер", modifier = Modifier, color = Color.Unspecified, fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style = androidx.compose.material3.MaterialTheme.typography.bodyMedium)
    }
/**
 * An empty composable with no receiver, usable in any plain content slot.
 */
internal val lambda_88 =
    @Composable {}
internal val lambda_90: @Composable RowScope.() -> Unit =
    {}
internal val lambda_94 =
    @Composable {}
/**
 * A horizontally scrolling lazy row with no items.
 */
internal val lambda_95 =
    @Composable {
        // spacedBy(8 dp) puts a gap between adjacent items, so four chips would get three gaps
        // totalling 24 dp. The 6 dp vertical contentPadding sits above and below them. Top
        // alignment pins items of different heights to the upper edge. reverseLayout = false lays
        // the first item out at the start.
        LazyRow(
            modifier = Modifier,
            contentPadding = PaddingValues(vertical = 6.0.dp),
            horizontalArrangement = Arrangement.spacedBy(8.0.dp),
            verticalAlignment = Alignment.Top,
            flingBehavior = ScrollableDefaults.flingBehavior(),
            userScrollEnabled = true,
            reverseLayout = false,
            content = {},
        )
    }
/**
 * An unselected filter chip with an empty label.
 */
internal val lambda_96 =
    @Composable {
        // selected = false picks the unselected entries of filterChipColors(). border = null
        // replaces the chip's default outline with none. leadingIcon and trailingIcon are null, so
        // only the empty label slot and the chip's minimum height give it an area.
        FilterChip(
            selected = false,
            onClick = {},
            modifier = Modifier,
            enabled = true,
            label = {},
            leadingIcon = null,
            trailingIcon = null,
            shape =
                androidx.compose.material3.MaterialTheme.shapes
                    .medium,
            colors = FilterChipDefaults.filterChipColors(),
            elevation = FilterChipDefaults.filterChipElevation(),
            border = null,
            interactionSource = null,
        )
    }
/**
 * A bodyMedium Text with an empty string. It draws nothing, and lambda_101 is an identical
 * instance.
 */
internal val lambda_97 =
    @Composable {
        Text(text = "", modifier = Modifier,
            color = Color.Unspecified, fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style = androidx.compose.material3.MaterialTheme.typography.bodyMedium)
    }
/**
 * A check mark icon sized to 18 dp.
 */
internal val lambda_98 =
    @Composable {
        // contentDescription = null marks the icon as decorative, so accessibility services skip
        // it. The tint is read from the theme's primary color on each composition, so a color
        // scheme change recolours it.
        Icon(imageVector = Icons.Default.Check, contentDescription = null, modifier = Modifier.size(18.0.dp), tint = androidx.compose.material3.MaterialTheme.colorScheme.primary)
    }
/**
 * An empty row-scoped lambda. Calling it needs a RowScope instance, for example the receiver
 * inside a Row or a Button's content block.
 */
internal val lambda_91: @Composable RowScope.() -> Unit =
    {}
internal val lambda_92: @Composable RowScope.() -> Unit =
    {
        WindowInsets.safeDrawing
    }
/**
 * Label reading "Add waiter payment" in labelLarge. The leading plus symbol is part of the string,
 * so it takes the label's style.
 */
internal val lambda_93 =
    @Composable {
        Text(text = "➕ Добавить платёж официанта", modifier = Modifier, color = Color.Unspecified, fontSize = TextUnit.Unspecified, fontStyle = null, fontWeight = null, fontFamily = null, letterSpacing = TextUnit.Unspecified, textDecoration = null, textAlign = null, lineHeight = TextUnit.Unspecified, overflow = TextOverflow.Clip, softWrap = true, maxLines = Int.MAX_VALUE, minLines = 1, onTextLayout = {}, style = androidx.compose.material3.MaterialTheme.typography.labelLarge)
    }
/**
 * A single plus sign shown as bodyMedium text, not as an Icon, so its size follows the style and
 * not a fixed dp.
 */
internal val lambda_100 =
    @Composable {
        Text(text = "+", modifier = Modifier,
            color = Color.Unspecified, fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style = androidx.compose.material3.MaterialTheme.typography.bodyMedium)
    }
/**
 * Label reading "Offline" in bodySmall, a larger style than the labelSmall used by lambda_57 for
 * the same word.
 */
internal val lambda_99 =
    @Composable {
        Text(
            text = "Офлайн",
            modifier = Modifier,
            color = Color.Unspecified,
            fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style =
                androidx.compose.material3.MaterialTheme.typography
                    .bodySmall,
        )
    }
/**
 * Same empty bodyMedium Text as lambda_97. Either instance can fill the slot with the same result.
 */
internal val lambda_101 =
    @Composable {
        Text(text = "", modifier = Modifier,
            color = Color.Unspecified, fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style = androidx.compose.material3.MaterialTheme.typography.bodyMedium)
    }
/**
 * lambda_102 through lambda_106 are empty no-receiver lambdas, each a separate object.
 */
internal val lambda_102 =
    @Composable {}
internal val lambda_103 =
    @Composable {}
internal val lambda_104 =
    @Composable {}
internal val lambda_105 =
    @Composable {}
internal val lambda_106 =
    @Composable {}
/**
 * An empty RowScope lambda. It matches the content type of Button, so it can fill that slot and
 * leave only the button's padding and minimum size.
 */
internal val lambda_107: @Composable RowScope.() -> Unit =
    {}
internal val lambda_108 =
    @Composable {}
/**
 * A bodyMedium label reading "Write-off · order" with space added above it.
 */
internal val lambda_145 =
    @Composable {
        // padding(top = 10 dp) is applied before the text is measured, so the node is the text
        // height plus 10 dp: a 20 dp line becomes a 30 dp node. The padding is inside this lambda,
        // so every caller gets the same gap.
        Text(
            text = "Списание · заказ",
            modifier =
                Modifier
                    .padding(top = 10.0.dp),
            color = Color.Unspecified,
            fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style =
                androidx.compose.material3.MaterialTheme.typography
                    .bodyMedium,
        )
    }
/**
 * A left arrow glyph in bodyMedium. It is plain text with no click handling, so any back action
 * has to come from whatever wraps it.
 */
internal val lambda_109 =
    @Composable {
        Text(text = "←", modifier = Modifier,
            color = Color.Unspecified, fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style = androidx.compose.material3.MaterialTheme.typography.bodyMedium)
    }
internal val lambda_110 =
    @Composable {}
internal val lambda_111 =
    @Composable {}
internal val lambda_112 =
    @Composable {}
internal val lambda_113 =
    @Composable {}
internal val lambda_114 =
    @Composable {}
internal val lambda_115 =
    @Composable {}
internal val lambda_116 =
    @Composable {}
internal val lambda_117 =
    @Composable {}
internal val lambda_118 =
    @Composable {}
internal val lambda_119 =
    @Composable {}
internal val lambda_120 =
    @Composable {}
internal val lambda_121 =
    @Composable {}
internal val lambda_122 =
    @Composable {}
internal val lambda_123 =
    @Composable {}
internal val lambda_124 =
    @Composable {}
internal val lambda_125 =
    @Composable {}
internal val lambda_126 =
    @Composable {}
internal val lambda_127 =
    @Composable {}
internal val lambda_128 =
    @Composable {}
/**
 * Row-scoped and empty. The receiver offers weight, align and alignByBaseline modifiers, and none
 * of them is used here.
 */
internal val lambda_129: @Composable RowScope.() -> Unit =
    {}
internal val lambda_130 =
    @Composable {}
internal val lambda_131 =
    @Composable {}
internal val lambda_132 =
    @Composable {}
internal val lambda_133 =
    @Composable {}
internal val lambda_134 =
    @Composable {}
internal val lambda_135 =
    @Composable {}
internal val lambda_136 =
    @Composable {}
/**
 * lambda_137 and lambda_138 are both empty RowScope lambdas. Each still needs a Row scope to be
 * invoked, even though neither reads it.
 */
internal val lambda_137: @Composable RowScope.() -> Unit =
    {}
internal val lambda_138: @Composable RowScope.() -> Unit =
    {}
internal val lambda_139 =
    @Composable {}
internal val lambda_140 =
    @Composable {}
internal val lambda_141 =
    @Composable {}
internal val lambda_142 =
    @Composable {}
internal val lambda_143 =
    @Composable {}
/**
 * An empty RowScope lambda. A function type with a receiver can also be called with the scope as
 * its first argument, so code outside a Row can invoke it by passing a RowScope explicitly.
 */
internal val lambda_144: @Composable RowScope.() -> Unit =
    {}
internal val lambda_146 =
    @Composable {}
internal val lambda_147 =
    @Composable {}
internal val lambda_148 =
    @Composable {}
internal val lambda_149 =
    @Composable {}
internal val lambda_150 =
    @Composable {}
internal val lambda_151 =
    @Composable {}
internal val lambda_152 =
    @Composable {}
internal val lambda_153 =
    @Composable {}
internal val lambda_154 =
    @Composable {}
internal val lambda_155 =
    @Composable {}
internal val lambda_156 =
    @Composable {}
internal val lambda_157 =
    @Composable {}
internal val lambda_158 =
    @Composable {}
internal val lambda_159 =
    @Composable {}
/**
 * An empty RowScope lambda. Its explicit type, not its body, decides which slots it fits.
 */
internal val lambda_160: @Composable RowScope.() -> Unit =
    {}
internal val lambda_161 =
    @Composable {}
internal val lambda_162 =
    @Composable {}
internal val lambda_163 =
    @Composable {}
internal val lambda_164 =
    @Composable {}
internal val lambda_165 =
    @Composable {}
internal val lambda_166 =
    @Composable {}
internal val lambda_167 =
    @Composable {}
internal val lambda_168 =
    @Composable {}
internal val lambda_169 =
    @Composable {}
internal val lambda_170 =
    @Composable {}
internal val lambda_171 =
    @Composable {}
internal val lambda_172 =
    @Composable {}
internal val lambda_173 =
    @Composable {}
internal val lambda_174 =
    @Composable {}
internal val lambda_175 =
    @Composable {}
internal val lambda_176 =
    @Composable {}
/** The printer list's STEP 3 header ([MainActivityKtPrinterManagerList]). */
internal val lambda_177: @Composable LazyItemScope.() -> Unit = mainActivityStep3InfoItemContent
/** The printer list's row while it has no printers. */
internal val lambda_178: @Composable LazyItemScope.() -> Unit = mainActivityStep3EmptyPrinterList
internal val lambda_179 =
    @Composable {}
internal val lambda_180 =
    @Composable {}
internal val lambda_181 =
    @Composable {}
/**
 * The LazyItemScope receiver ties this lambda to the item content of a lazy list, the same type
 * lambda_177 and lambda_178 have. Used as an item it emits nothing but still takes one index in
 * the list.
 */
internal val lambda_182: @Composable LazyItemScope.() -> Unit =
    {}
internal val lambda_183 =
    @Composable {}
internal val lambda_184 =
    @Composable {}
internal val lambda_185 =
    @Composable {}
internal val lambda_186 =
    @Composable {}
internal val lambda_194 =
    @Composable {}
internal val lambda_195 =
    @Composable {}
internal val lambda_196 =
    @Composable {}
internal val lambda_197 =
    @Composable {}
internal val lambda_198 =
    @Composable {}
internal val lambda_199 =
    @Composable {}
internal val lambda_200 =
    @Composable {}
internal val lambda_201 =
    @Composable {}
internal val lambda_202 =
    @Composable {}
internal val lambda_207 =
    @Composable {}
internal val lambda_208 =
    @Composable {}
internal val lambda_209 =
    @Composable {}
internal val lambda_210 =
    @Composable {}
internal val lambda_211 =
    @Composable {}
internal val lambda_212 =
    @Composable {}
internal val lambda_213 =
    @Composable {}
internal val lambda_214 =
    @Composable {}
/**
 * An empty RowScope lambda. It matches the receiver type of the row-scoped text fields above, so
 * it can go into the same slots as they do.
 */
internal val lambda_215: @Composable RowScope.() -> Unit =
    {}
internal val lambda_216 =
    @Composable {}
internal val lambda_217 =
    @Composable {}
internal val lambda_218 =
    @Composable {}
/**
 * An empty RowScope lambda. Invoking it inside a Row adds no child, so the Row's spacing and
 * alignment see nothing from it.
 */
internal val lambda_219: @Composable RowScope.() -> Unit =
    {}
internal val lambda_220 =
    @Composable {}
internal val lambda_221 =
    @Composable {}
internal val lambda_222 =
    @Composable {}
/**
 * An empty row-scoped lambda. Its explicit type stops the compiler from inferring a no-receiver
 * function here.
 */
internal val lambda_223: @Composable RowScope.() -> Unit =
    {}
internal val lambda_224 =
    @Composable {}
internal val lambda_225 =
    @Composable {}
internal val lambda_226 =
    @Composable {}
internal val lambda_227 =
    @Composable {}
internal val lambda_228 =
    @Composable {}
/**
 * An empty RowScope lambda. A Button given this as content has only its padding and its minimum
 * size from ButtonDefaults.
 */
internal val lambda_229: @Composable RowScope.() -> Unit =
    {}
internal val lambda_230 =
    @Composable {}
internal val lambda_231 =
    @Composable {}
internal val lambda_232 =
    @Composable {}
/**
 * An empty RowScope lambda. It differs from its neighbours only in being a separate object.
 */
internal val lambda_233: @Composable RowScope.() -> Unit =
    {}
internal val lambda_234 =
    @Composable {}
internal val lambda_235 =
    @Composable {}
internal val lambda_236 =
    @Composable {}
internal val lambda_237 =
    @Composable {}
internal val lambda_238 =
    @Composable {}
internal val lambda_239 =
    @Composable {}
internal val lambda_240 =
    @Composable {}
internal val lambda_241 =
    @Composable {}
internal val lambda_242 =
    @Composable {}
/**
 * lambda_243 and lambda_244 are two empty row-scoped lambdas in a row. Neither draws anything or
 * reads its receiver.
 */
internal val lambda_243: @Composable RowScope.() -> Unit =
    {}
internal val lambda_244: @Composable RowScope.() -> Unit =
    {}
internal val lambda_245 =
    @Composable {}
internal val lambda_246 =
    @Composable {}
internal val lambda_247 =
    @Composable {}
internal val lambda_248 =
    @Composable {}
internal val lambda_249 =
    @Composable {}
internal val lambda_250 =
    @Composable {}
internal val lambda_251 =
    @Composable {}
internal val lambda_252 =
    @Composable {}
internal val lambda_253 =
    @Composable {}
internal val lambda_254 =
    @Composable {}
internal val lambda_255 =
    @Composable {}
internal val lambda_256 =
    @Composable {}
internal val lambda_257 =
    @Composable {}
internal val lambda_258 =
    @Composable {}
internal val lambda_259 =
    @Composable {}
internal val lambda_260 =
    @Composable {}
internal val lambda_261 =
    @Composable {}
internal val lambda_262 =
    @Composable {}
internal val lambda_263 =
    @Composable {}
internal val lambda_264 =
    @Composable {}
internal val lambda_267 =
    @Composable {}
internal val lambda_268 =
    @Composable {}
internal val lambda_269 =
    @Composable {}
internal val lambda_270 =
    @Composable {}
internal val lambda_271 =
    @Composable {}
internal val lambda_272 =
    @Composable {}
internal val lambda_273 =
    @Composable {}
internal val lambda_274 =
    @Composable {}
internal val lambda_275 =
    @Composable {}
internal val lambda_276 =
    @Composable {}
internal val lambda_277 =
    @Composable {}
internal val lambda_278 =
    @Composable {}
internal val lambda_279 =
    @Composable {}
internal val lambda_280 =
    @Composable {}
internal val lambda_281 =
    @Composable {}
internal val lambda_282 =
    @Composable {}
internal val lambda_283 =
    @Composable {}
/**
 * lambda_284 and lambda_285 are an adjacent pair of empty RowScope lambdas that can be swapped for
 * each other in any Row-scoped slot.
 */
internal val lambda_284: @Composable RowScope.() -> Unit =
    {}
internal val lambda_285: @Composable RowScope.() -> Unit =
    {}
internal val lambda_286 =
    @Composable {}
internal val lambda_287 =
    @Composable {}
internal val lambda_288 =
    @Composable {}
internal val lambda_289 =
    @Composable {}
internal val lambda_290 =
    @Composable {}
internal val lambda_291 =
    @Composable {}
internal val lambda_292 =
    @Composable {}
internal val lambda_293 =
    @Composable {}
/**
 * An empty RowScope lambda between no-receiver empties. Only this one can go where RowScope
 * content is required.
 */
internal val lambda_294: @Composable RowScope.() -> Unit =
    {}
internal val lambda_295 =
    @Composable {}
internal val lambda_296 =
    @Composable {}
internal val lambda_305: @Composable RowScope.() -> Unit =
    {}
internal val lambda_306 =
    @Composable {}
internal val lambda_307 =
    @Composable {}
internal val lambda_308 =
    @Composable {}
internal val lambda_309 =
    @Composable {}
internal val lambda_310 =
    @Composable {}
/**
 * An empty RowScope lambda. Because it emits nothing, a weight set on sibling items is unaffected
 * by it.
 */
internal val lambda_311: @Composable RowScope.() -> Unit =
    {}
internal val lambda_312 =
    @Composable {}
internal val lambda_313 =
    @Composable {}
internal val lambda_314 =
    @Composable {}
/**
 * lambda_315, lambda_316 and lambda_317 are three consecutive empty RowScope lambdas, each a
 * distinct instance.
 */
internal val lambda_315: @Composable RowScope.() -> Unit =
    {}
internal val lambda_316: @Composable RowScope.() -> Unit =
    {}
internal val lambda_317: @Composable RowScope.() -> Unit =
    {}
internal val lambda_318 =
    @Composable {}
internal val lambda_319 =
    @Composable {}
internal val lambda_320 =
    @Composable {}
internal val lambda_321 =
    @Composable {}
internal val lambda_322 =
    @Composable {}
internal val lambda_323 =
    @Composable {}
internal val lambda_324 =
    @Composable {}
internal val lambda_325 =
    @Composable {}
internal val lambda_326 =
    @Composable {}
internal val lambda_327 =
    @Composable {}
internal val lambda_328 =
    @Composable {}
internal val lambda_329 =
    @Composable {}
internal val lambda_330 =
    @Composable {}
internal val lambda_331 =
    @Composable {}
internal val lambda_332 =
    @Composable {}
internal val lambda_333 =
    @Composable {}
internal val lambda_334 =
    @Composable {}
internal val lambda_335 =
    @Composable {}
internal val lambda_336 =
    @Composable {}
internal val lambda_337 =
    @Composable {}
internal val lambda_338 =
    @Composable {}
internal val lambda_339 =
    @Composable {}
internal val lambda_340 =
    @Composable {}
internal val lambda_341 =
    @Composable {}
internal val lambda_342 =
    @Composable {}
internal val lambda_343 =
    @Composable {}
internal val lambda_344 =
    @Composable {}
internal val lambda_345 =
    @Composable {}
internal val lambda_346 =
    @Composable {}
internal val lambda_347 =
    @Composable {}
internal val lambda_348 =
    @Composable {}
internal val lambda_349 =
    @Composable {}
internal val lambda_350 =
    @Composable {}
internal val lambda_351 =
    @Composable {}
internal val lambda_352 =
    @Composable {}
internal val lambda_353 =
    @Composable {}
internal val lambda_354 =
    @Composable {}
internal val lambda_355 =
    @Composable {}
internal val lambda_361 =
    @Composable {}
/**
 * An empty RowScope lambda. Its only difference from lambda_361 and lambda_363 is the required
 * receiver.
 */
internal val lambda_362: @Composable RowScope.() -> Unit =
    {}
internal val lambda_363 =
    @Composable {}
internal val lambda_364 =
    @Composable {}
internal val lambda_366 =
    @Composable {}
internal val lambda_368 =
    @Composable {}
internal val lambda_369 =
    @Composable {}
internal val lambda_370 =
    @Composable {}
internal val lambda_371 =
    @Composable {}
internal val lambda_372 =
    @Composable {}
internal val lambda_373 =
    @Composable {}
/**
 * An empty RowScope lambda. Whatever Row-scoped slot it fills stays blank.
 */
internal val lambda_374: @Composable RowScope.() -> Unit =
    {}
internal val lambda_375 =
    @Composable {}
internal val lambda_376 =
    @Composable {}
internal val lambda_377 =
    @Composable {}
internal val lambda_378 =
    @Composable {}
internal val lambda_379 =
    @Composable {}
/**
 * An empty RowScope lambda. Its receiver type is fixed by the annotation on the val, not by the
 * body.
 */
internal val lambda_380: @Composable RowScope.() -> Unit =
    {}
internal val lambda_381 =
    @Composable {}
internal val lambda_382 =
    @Composable {}
internal val lambda_383 =
    @Composable {}
internal val lambda_384 =
    @Composable {}
internal val lambda_385 =
    @Composable {}
internal val lambda_386 =
    @Composable {}
internal val lambda_387 =
    @Composable {}
internal val lambda_388 =
    @Composable {}
internal val lambda_389 =
    @Composable {}
internal val lambda_390 =
    @Composable {}
internal val lambda_391 =
    @Composable {}
internal val lambda_392 =
    @Composable {}
internal val lambda_393 =
    @Composable {}
internal val lambda_394 =
    @Composable {}
/**
 * lambda_395 and lambda_396 close the object as a pair of empty RowScope lambdas. Like every val
 * here, they are created when the object is first accessed and run only when a caller invokes
 * them.
 */
internal val lambda_395: @Composable RowScope.() -> Unit =
    {}
internal val lambda_396: @Composable RowScope.() -> Unit =
    {}
}
