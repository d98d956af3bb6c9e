/*
 * Provides touch-only text entry: a field that opens an on-screen keypad dialog when tapped, the
 * keypad itself, and Material 3 button wrappers with fixed minimum sizes. PosTextField watches its
 * own interaction source and, on a Release, shows PosKeyboardDialog, which stacks the label, the
 * echoed value and PosKeyboard. PosKeyboard keeps a remembered buffer that each PosKeyPress reads
 * and extends before reporting the new string through onValueChange, so fast taps build on each
 * other before the parent recomposes. The done key or a dismissal hides the dialog and runs the
 * field's onNext or onDone action. NoAndroidKeyboard can wrap content so that platform text-input
 * requests are held back.
 */
package com.tordetix.v1

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.Button as MaterialButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedButton as MaterialOutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextButton as MaterialTextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.InterceptPlatformTextInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.awaitCancellation

private suspend fun collectPressRelease(
    taps: MutableInteractionSource,
    enabled: Boolean,
    openDelegate: MutableState<Boolean>,
) {
    taps.interactions.collect(PosTextFieldPressCollector(openDelegate, enabled))
}

/**
 * Minimum height set by the Button and OutlinedButton wrappers below; callers can make them
 * taller, not shorter.
 */
val PosMinButton = 56.dp
/**
 * Minimum height for the TextButton wrapper, which also sets a 72dp minimum width.
 */
val PosMinTextButton = 52.dp

/** Corner shape the button wrappers below default to: 12dp, as the POS dialogs draw their buttons. */
val PosShape = RoundedCornerShape(12.dp)

/*
  * Системная клавиатура отключена: запросы текстового ввода внутри content перехватываются.
  */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun NoAndroidKeyboard(content: @Composable () -> Unit) {
    // The interceptor never returns: awaitCancellation suspends each text-input request until it
    // is cancelled, so no platform input session is started for fields inside content.
    InterceptPlatformTextInput(
        interceptor = { _, _ -> awaitCancellation() },
        content = content,
    )
}

// ——— Поле ввода: тап → открывается экранная клавиатура ———
@Composable
fun PosTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    textStyle: TextStyle = LocalTextStyle.current,
    label: @Composable (() -> Unit)? = null,
    placeholder: @Composable (() -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    colors: TextFieldColors = OutlinedTextFieldDefaults.colors(),
    /** Переопределить набор клавиш (иначе берётся по keyboardOptions.keyboardType). */
    keys: PosKeys? = null,
) {
    // Whether the keypad dialog is shown; it survives recomposition but is reset when the field
    // leaves composition.
    var showKeys by remember { mutableStateOf(false) }
    // A dedicated source, also passed to OutlinedTextField below, so that the effect sees presses
    // on the field.
    val src = remember { MutableInteractionSource() }
    // Открываем клавиатуру на отпускании (release), а не на нажатии.
    LaunchedEffect(src) {
        // The collection runs for as long as the field stays composed; a Release on a disabled
        // field sets showKeys to false instead of opening it.
        src.interactions.collect { interaction ->
            // Только обычный тап (Release) открывает клавиатуру; PressCancel — нет.
            if (interaction is PressInteraction.Release) showKeys = enabled
        }
    }
    // The caller's modifier comes first and heightIn after it, so the field is at least 60dp tall
    // but can grow for multi-line text.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.heightIn(min = 60.dp),
        enabled = enabled,
        textStyle = textStyle,
        label = label,
        placeholder = placeholder,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        minLines = minLines,
        interactionSource = src,
        shape = OutlinedTextFieldDefaults.shape,
        colors = colors,
    )

    if (showKeys) {
        // An explicit keys argument wins; otherwise the keyboard type picks the layout. For
        // example, Phone and NumberPassword both give NUMBER, and any type not listed, such as
        // Text or Password, gives TEXT.
        val resolved = keys ?: when (keyboardOptions.keyboardType) {
            KeyboardType.Number, KeyboardType.Phone, KeyboardType.NumberPassword -> PosKeys.NUMBER
            KeyboardType.Decimal -> PosKeys.DECIMAL
            KeyboardType.Email -> PosKeys.EMAIL
            KeyboardType.Uri -> PosKeys.WEB
            else -> PosKeys.TEXT
        }
        // Only a PasswordVisualTransformation masks the dialog's echo; any other transformation
        // shows the raw value.
        val isPwd = visualTransformation is PasswordVisualTransformation
        // Each key goes straight to the caller's onValueChange, so the field behind the dialog
        // updates as keys are tapped. onDone first hides the dialog, then runs onNext when
        // imeAction is Next and onDone otherwise; a null action is skipped.
        PosKeyboardDialog(
            value = value,
            onValueChange = onValueChange,
            keys = resolved,
            label = label,
            secure = isPwd,
            onDone = {
                showKeys = false
                // Завершение ввода передаётся в keyboardActions поля.
                val action = if (keyboardOptions.imeAction == ImeAction.Next) keyboardActions.onNext else keyboardActions.onDone
                action?.invoke(object : KeyboardActionScope {
                    // The scope handed to the action has a no-op default, so an action that calls
                    // defaultKeyboardAction gets no built-in behaviour.
                    override fun defaultKeyboardAction(imeAction: ImeAction) = Unit
                })
            },
        )
    }
}

// ——— Экранная клавиатура под тач в диалоге (ввод касанием, без системной) ———
@Composable
fun PosKeyboardDialog(
    value: String,
    onValueChange: (String) -> Unit,
    keys: PosKeys,
    label: @Composable (() -> Unit)?,
    secure: Boolean = false,
    onDone: () -> Unit,
) {
    // A screen under 600dp wide gets 8dp padding instead of 16dp; PosKeyboard uses the same test.
    val compact = LocalConfiguration.current.screenWidthDp < 600
    // Digit layouts. PosTextField never derives IP from a keyboard type, so only an explicit keys
    // argument selects it.
    val numeric = keys == PosKeys.NUMBER || keys == PosKeys.DECIMAL || keys == PosKeys.IP

    // A back press or a tap outside also calls onDone, so it ends input just like the done key.
    // usePlatformDefaultWidth=false lets the Column's width fraction be measured against the
    // window rather than the platform's default dialog width.
    Dialog(
        onDismissRequest = onDone,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // A numeric pad takes half the width and a text pad all of it, with the padding applied
        // inside that width.
        Column(
            modifier = Modifier.fillMaxWidth(if (numeric) 0.5f else 1f).padding(if (compact) 8.dp else 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The label is optional; without one, the echoed value is the first line.
            label?.invoke()
            // Пароль не показывается открытым текстом.
            Text(if (secure) "•".repeat(value.length) else value)
            // The keypad's done key runs the same onDone as a dismissal.
            PosKeyboard(value, onValueChange, keys, onDone)
        }
    }
}

/** The keypad alone, as a dialog's body ([PosKeyboardDialogContent]): [title], the text typed
 *  (dots for a passcode) and the keys; the accept key runs [onDismiss]. */
@Composable
fun MinimalPosKeypad(title: @Composable () -> Unit, text: String, state: (String) -> Unit, keys: PosKeys, onDismiss: () -> Unit, isPasscode: Boolean = false) {
    // Unlike PosKeyboardDialog, the title is required and the echo is drawn in white.
    Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        title()
        // A passcode shows one dot per character, so "4821" appears as four dots and only its
        // length is visible.
        Text(if (isPasscode) "•".repeat(text.length) else text, color = Color.White)
        PosKeyboard(text, state, keys, onDismiss)
    }
}

// ——— Сама раскладка без диалога: те же клавиши, но рендерится прямо в потоке экрана.
@Composable
fun PosKeyboard(
    value: String,
    onValueChange: (String) -> Unit,
    keys: PosKeys,
    onDone: () -> Unit,
) {
    // The same width test as PosKeyboardDialog: compact screens get shorter letter keys, smaller
    // gaps and smaller text.
    val compact = LocalConfiguration.current.screenWidthDp < 600
    val numeric = keys == PosKeys.NUMBER || keys == PosKeys.DECIMAL || keys == PosKeys.IP
    // shift starts true for EMAIL and WEB, but only the TEXT rows read it, and only TEXT shows the
    // shift button.
    var shift by remember { mutableStateOf(keys == PosKeys.EMAIL || keys == PosKeys.WEB) }

    // Each string is one row and each character one key, with '⌫' as backspace. In TEXT,
    // shift=true lowercases every row, so the default (false) shows capitals and the shift
    // button's label names the current case.
    val rows: List<String> = when (keys) {
        PosKeys.TEXT -> listOf("1234567890", "QWERTYUIOP", "ASDFGHJKL'", "ZXCVBNM,.-⌫")
            .map { row -> if (shift) row.lowercase() else row }
        PosKeys.EMAIL -> listOf("1234567890", "qwertyuiop", "asdfghjkl@", "zxcvbnm._-⌫")
        PosKeys.WEB ->   listOf("1234567890", "qwertyuiop", "asdfghjkl:", "zxcvbnm./-⌫")
        // A space is not a key but an empty weighted Spacer, so "0" stays in the middle column
        // under "8".
        PosKeys.NUMBER -> listOf("123", "456", "789", " 0⌫")
        PosKeys.DECIMAL, PosKeys.IP -> listOf("123", "456", "789", ".0⌫")
    }
    // Цифровые клавиши крупнее буквенных; на узком экране буквенные ниже и зазоры меньше.
    val numKeyHeight: Dp = 72.dp
    // The vertical gap between rows; the gap between keys in a row is set separately, at 4dp or
    // 7dp.
    val gap: Dp = if (compact) 6.dp else 8.dp

    // Буфер набранного текста: нажатия до рекомпозиции не теряют предыдущие символы.
    val typed = remember { arrayOf(value) }
    // typed is the buffer that PosKeyPress reads and writes, and seen is the last value received
    // from the caller. Both are plain remembered arrays, so writing to them does not cause
    // recomposition.
    val seen = remember { arrayOf(value) }
    // This runs after each successful composition and resets the buffer only when value differs
    // from seen. For example, with value "12", tapping 3 sets typed to "123"; when "123" comes
    // back it differs from seen "12", so both become "123". A parent that clears the field to ""
    // resets the buffer the same way.
    SideEffect {
        // Значение изменилось снаружи — подхватываем его в буфер.
        if (seen[0] != value) {
            seen[0] = value
            typed[0] = value
        }
    }

    Column(verticalArrangement = Arrangement.spacedBy(gap), horizontalAlignment = Alignment.Start) {
        rows.forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(if (compact) 4.dp else 7.dp), verticalAlignment = Alignment.Top, modifier = Modifier.fillMaxWidth()) {
                // Every key, and every spacer, has weight 1, so keys share a row's width equally.
                // The 11-key last TEXT row therefore has narrower keys than the 10-key rows. A tap
                // builds a PosKeyPress over the shared buffer: it appends the character, drops the
                // last one for '⌫', or for DECIMAL accepts only one point, turning an empty value
                // into "0.".
                row.forEach { ch ->
                    if (ch == ' ') Spacer(Modifier.weight(1f))
                    else Surface(
                        onClick = PosKeyPress(ch, typed, keys, onValueChange)::invoke,
                        modifier = Modifier.weight(1f).height(if (numeric) numKeyHeight else if (compact) 58.dp else 64.dp),
                        shape = RoundedCornerShape(10.dp),
                        color = if (ch == '⌫') kbAccent else kbFace,
                        shadowElevation = 2.dp,
                    ) {
                        Text(
                            ch.toString(),
                            modifier = Modifier.fillMaxWidth().padding(8.dp),
                            textAlign = TextAlign.Center,
                            style = if (numeric) MaterialTheme.typography.headlineSmall else if (compact) MaterialTheme.typography.titleMedium else MaterialTheme.typography.titleLarge,
                        )
                    }
                }
            }
        }
        // This Button is the wrapper defined below, so its 56dp minimum sits under the explicit
        // 64dp height. The bar is a single weighted row: for TEXT the weights are 1, 3, 1.2 and
        // 1.5, so done gets 1.5/6.7 (about 22%) of the width left after gaps, while numeric pads
        // show only the last two buttons.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top, modifier = Modifier.fillMaxWidth()) {
            // Шифт: переключение регистра букв.
            if (keys == PosKeys.TEXT) Button({ shift = !shift }, Modifier.height(64.dp).weight(1f), contentPadding = PaddingValues(0.dp), colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF394149))) { Text(if (shift) "abc" else "ABC") }
            // EMAIL: отдельная кнопка.
            if (keys == PosKeys.EMAIL) Button({ PosTouchLambda10(typed, onValueChange, 0)() }, Modifier.height(64.dp).weight(1.3f), contentPadding = PaddingValues(0.dp), colors = ButtonDefaults.buttonColors(containerColor = kbAccent), content = `ComposableSingletons$PosTouch`.lambda_1)
            // Shown for every non-numeric layout (TEXT, EMAIL and WEB), at three times the shift
            // key's weight; it gets the shared buffer and onValueChange like the letter keys.
            if (!numeric) Button({ PosTouchLambda10(typed, onValueChange, 1)() }, Modifier.height(64.dp).weight(3f), colors = ButtonDefaults.buttonColors(containerColor = kbAccent), content = `ComposableSingletons$PosTouch`.lambda_2)
            // Shown on every layout; it also works through the shared buffer, not value.
            Button({ PosTouchLambda10(typed, onValueChange, 2)() }, Modifier.height(64.dp).weight(1.2f), contentPadding = PaddingValues(0.dp), colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFD93631)), content = `ComposableSingletons$PosTouch`.lambda_3)
            // Done only calls onDone: the text has already been sent key by key, so nothing more
            // is committed here.
            Button(onDone, Modifier.height(64.dp).weight(1.5f), contentPadding = PaddingValues(0.dp), colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF12A83E)), content = `ComposableSingletons$PosTouch`.lambda_4)
        }
    }
}

/**
 * Fill colour for ordinary character keys.
 */
val kbFace = Color(0xFF465563)
/**
 * Fill colour for backspace and for the accent buttons in the bottom bar.
 */
val kbAccent = Color(0xFF763FE8)

// ——— Кнопки сенсорной панели: обёртки над M3 Button/OutlinedButton/TextButton, задающие
// форму (PosShape) и минимальную высоту (heightIn, а не фиксированную) одним местом для всего POS.
@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = PosShape,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    elevation: ButtonElevation? = ButtonDefaults.buttonElevation(),
    border: BorderStroke? = null,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit,
) = MaterialButton(
    onClick,
    Modifier.heightIn(min = PosMinButton).then(modifier),
    enabled,
    shape,
    colors,
    elevation,
    border,
    contentPadding,
    content = content,
)

/**
 * As in Button above, heightIn comes before the caller's modifier, so the caller cannot go below
 * 56dp: a height(40.dp) from the caller is raised to 56dp, while height(64.dp) is kept. shape must
 * be a RoundedCornerShape here, and the default border follows enabled.
 */
@Composable
fun OutlinedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: RoundedCornerShape = PosShape,
    colors: ButtonColors = ButtonDefaults.outlinedButtonColors(),
    border: BorderStroke? = ButtonDefaults.outlinedButtonBorder(enabled),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit,
) = MaterialOutlinedButton(
    onClick,
    Modifier.heightIn(min = PosMinButton).then(modifier),
    enabled,
    shape,
    colors,
    border = border,
    contentPadding = contentPadding,
    content = content,
)

/**
 * Keeps Material's text-button shape rather than PosShape, and sets the 52dp height and 72dp width
 * minimums ahead of the caller's modifier.
 */
@Composable
fun TextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = ButtonDefaults.textShape,
    colors: ButtonColors = ButtonDefaults.textButtonColors(),
    contentPadding: PaddingValues = ButtonDefaults.TextButtonContentPadding,
    content: @Composable RowScope.() -> Unit,
) = MaterialTextButton(
    onClick,
    Modifier.heightIn(min = PosMinTextButton).widthIn(min = 72.dp).then(modifier),
    enabled,
    shape,
    colors,
    contentPadding = contentPadding,
    content = content,
)
