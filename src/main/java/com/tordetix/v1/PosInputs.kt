/*
 * Compose input widgets for a point-of-sale screen: numeric keypads that build an amount string, a
 * kiosk pad with a text field and OK button, a reason picker with an on-screen typing keyboard,
 * and a manager PIN pad. The value string belongs to the caller, and each key press works out the
 * next string and passes it to the caller's callback. BigNumberKey, which fires on touch-down
 * through tapOnTouch, is the key used by PosAmountDisplay, PosKeypad and ManagerPinPad, while
 * KioskKey and the Material buttons fire on an ordinary click. ManagerPinPad also keeps its own
 * layout counter and can take badge input through focused key events or a camera scan.
 */
package com.tordetix.v1

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogWindowProvider
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import java.security.SecureRandom
import java.util.Collections

/**
 * Reusable point-of-sale keypad & key styling.
 */

internal val keyFace = Color(0xFF2E3A46)
/**
 * Border colour shared by the amount display, the reason text box and the typing keys; keyFace
 * above fills the typing keys.
 */
internal val keyEdge = Color(0xFF465667)

/**
 * Shows the current amount text next to a CLEAR key that calls onClear; it never changes the text
 * itself.
 */
@Composable
fun PosAmountDisplay(text: String, onClear: () -> Unit) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = Color(0xFF111519),
        border = BorderStroke(1.dp, keyEdge),
    ) {
        Row(Modifier.padding(horizontal = PosPad.gap(20.dp, 4.dp), vertical = PosPad.gap(12.dp, 3.dp)),
            verticalAlignment = Alignment.CenterVertically) {
            // The text and the CLEAR key both carry weight 1f, so they split the row's width
            // evenly, and maxLines = 1 keeps a long amount on one line.
            Text(text, style = TextStyle(fontSize = LocalPosPadSize.current.numSp.sp, fontWeight = FontWeight.Black, color = Color.White),
                modifier = Modifier.weight(1f), maxLines = 1)
            // The second argument is the key's height, not its width; the width comes from the
            // weight inside BigNumberKey.
            BigNumberKey("CLEAR", PosPad.gap(64.dp, 16.dp), onClick = onClear)
        }
    }
}

/** 3-column numeric keypad (1-9, . 0 ⌫). Caller owns the state string. */
@Composable
fun PosKeypad(
    value: String,
    onValue: (String) -> Unit,
    allowDecimal: Boolean,
    maxValue: Double? = null,
    keyHeight: Int = 62,
    maxLen: Int? = null,
    maxDecimals: Int = 5, // max digits after the '.'
) {
    // The bottom-left slot is an empty label when decimals are off, and its handler does nothing.
    val rows = listOf(
        listOf("1","2","3"), listOf("4","5","6"), listOf("7","8","9"),
        listOf(if (allowDecimal) "." else "", "0", "\u232B")
    )
    // Latest value for the key handlers.
    val current = remember { arrayOf(value) }
    // Overwritten on every composition, so a key handler reads the value from the latest
    // composition rather than the one it was created in.
    current[0] = value
    PosPad.Compact {
    Column(verticalArrangement = Arrangement.spacedBy(PosPad.gap(14.dp, 5.dp)),
        modifier = Modifier.fillMaxWidth()) {
        for (row in rows) Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(PosPad.gap(14.dp, 5.dp))) {
            // Keys fire on touch-down, so each touch adds at most one character, and every branch
            // below reports a value through onValue, changed or not.
            for (k in row) BigNumberKey(k, keyHeight.dp) {
                val v = current[0]
                when (k) {
                    "" -> Unit                                    // blank slot when decimals are off
                    "\u232B" -> onValue(v.dropLast(1))            // backspace
                    "." -> if (allowDecimal && "." !in v) onValue(if (v.isEmpty()) "." else "$v.")
                    else -> {
                        // The string as it would be after this digit; anything that does not
                        // parse counts as 0.0.
                        val peak = (if (v == "0") k else v + k).toDoubleOrNull() ?: 0.0
                        // The length cap counts every character, the '.' included: with maxLen =
                        // 4, "12.5" takes no more digits.
                        val capOk = maxLen == null || v.length < maxLen
                        // With maxDecimals = 5, "1.23456" has five digits after the '.', so
                        // further digits are refused.
                        val decimalsFull = allowDecimal && "." in v &&
                            v.substringAfter('.').length >= maxDecimals
                        // The length cap is checked before the value cap, and both come before the
                        // leading-zero rule, so a full-length "0" stays "0".
                        when {
                            !capOk -> onValue(v)                 // at max length — ignore further digits
                            // With no maxValue the cap is 9_999_999.0. The test uses the value
                            // after the digit is appended, so "9999999" takes no more digits.
                            // Rejected keys still call onValue with the unchanged string.
                            peak > (maxValue ?: 9_999_999.0) || decimalsFull -> onValue(v) // value cap or decimal places capped
                            // Example: v = "0", k = "7" gives "7", not "07"; "0." is still
                            // reachable because the '.' key appends to "0".
                            v == "0" -> onValue(k)               // replace leading 0
                            else -> onValue(v + k)
                        }
                    }
                }
            }
        }
    }
    }
}

    /**
     * Kiosk entry card: a text field bound to value, an optional error line, a 4x3 keypad and an
     * OK button gated by okEnabled. It applies its own fixed caps (two decimal places, seven
     * characters without a '.') instead of PosKeypad's parameters.
     */
    @Composable
    fun KioskNumberPad(
        label: String,
        allowDecimal: Boolean,
        value: String,
        onValue: (String) -> Unit,
        error: String?,
        okEnabled: Boolean,
        onOk: () -> Unit
    ) {
        Surface(
            modifier = Modifier
                .widthIn(max = 440.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            color = Color(0xFF1B2229),
            shadowElevation = 6.dp
        ) {
            Column(
                modifier = Modifier.padding(PosPad.gap(16.dp, 7.dp)),
                verticalArrangement = Arrangement.spacedBy(PosPad.gap(14.dp, 6.dp))
            ) {

                // Edits made in the field itself go straight to onValue, without the keypad's caps
                // below.
                OutlinedTextField(
                    value = value,
                    onValueChange = onValue,
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    textStyle = TextStyle(
                        color = Color.White,
                        fontSize = LocalPosPadSize.current.numSp.sp,
                        fontWeight = FontWeight.Black
                    ),
                    label = {
                        Text(label)
                    },
                    isError = !error.isNullOrBlank()
                )

                // A null or blank error hides this line and also clears isError on the field
                // above.
                if (!error.isNullOrBlank()) {
                    Text(error, color = Color(0xFFFFC857))
                }

                Column(
                    modifier = Modifier.widthIn(max = 420.dp),
                    verticalArrangement = Arrangement.spacedBy(PosPad.gap(10.dp, 6.dp))
                ) {
                    // The bottom-right key here is CLEAR, which empties the value, not a
                    // backspace.
                    for (row in listOf(listOf("1","2","3"), listOf("4","5","6"), listOf("7","8","9"), listOf(".","0","CLEAR"))) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(PosPad.gap(12.dp, 6.dp))
                        ) {
                            for (key in row) {
                                KioskKey(key, Color(0xFF334155), Modifier.weight(1f)) {
                                    if (key == "CLEAR") {
                                        onValue("")
                                    } else {
                                        // Examples: "12.3" + "4" gives "12.34"; "12.34" + "5"
                                        // stays the same; "1234567" + "8" stays the same; "" + "."
                                        // gives "." when allowDecimal is on.
                                        val next = when {
                                            key == "." -> if (!allowDecimal || "." in value) value else "$value."
                                            "." in value -> if (value.substringAfter('.').length >= 2) value else value + key // two decimal places
                                            value == "0" -> key
                                            // Reached only when the value has no '.', so the
                                            // seven-character limit applies to the whole number.
                                            value.length >= 7 -> value // whole part capped at 7 digits
                                            else -> value + key
                                        }
                                        onValue(next)
                                    }
                                }
                            }
                        }
                    }
                }

                // Whether OK is enabled is decided entirely by the caller through okEnabled; the
                // pad does not check the value.
                Button(
                    onClick = onOk,
                    modifier = Modifier
                        .widthIn(max = 420.dp)
                        .fillMaxWidth(),
                    enabled = okEnabled,
                    shape = RoundedCornerShape(12.dp),
                    contentPadding = PaddingValues(vertical = 18.dp)
                ) {
                    Text(
                        "OK",
                        fontSize = LocalPosPadSize.current.btnSp.sp,
                        fontWeight = FontWeight.ExtraBold
                    )
                }
            }
        }
    }

    /**
     * Plain key for KioskNumberPad; disabled only switches the label colour, and onClick is passed
     * to the Surface in either case.
     */
    @Composable
    fun KioskKey(
        label: String,
        colour: Color,
        modifier: Modifier,
        disabled: Boolean = false,
        onClick: () -> Unit
    ) {
        // The Surface click fires on release, unlike BigNumberKey, which fires on touch-down.
        Surface(
            onClick = onClick,
            modifier = modifier
                .height(66.dp),
            shape = RoundedCornerShape(10.dp),
            color = colour
        ) {
            Box(contentAlignment = Alignment.Center) {
                Text(
                    label,
                    color = if (disabled) Color(0xFF94A3B8) else Color.White,
                    style = TextStyle(
                        fontSize = LocalPosPadSize.current.keySp.sp,
                        fontWeight = FontWeight.ExtraBold,
                        textAlign = TextAlign.Center
                    )
                )
            }
        }
    }

    /** Flat rounded keypad key; CLEAR/C and ⌫ get their own colours, other keys darken while held. */
    @Composable
    fun RowScope.BigNumberKey(k: String, height: Dp, onClick: () -> Unit) {
        // The backspace and clear labels are matched by text, so any caller passing "C", "CLEAR"
        // or the backspace character gets those colours.
        val isBack = k == "\u232B"
        val isClear = k == "CLEAR" || k == "C"
        // Held per key by tapOnTouch; for ordinary keys it switches the fill colour, and for every
        // key it drops the shadow while the key is held.
        val pressed = remember { mutableStateOf(false) }
        Surface(
            modifier = Modifier
                .weight(1f)
                .height(height)
                .tapOnTouch(pressed, onClick),
            shape = RoundedCornerShape(14.dp),
            color = when {
                isClear -> Color(0xFFB3261E)
                isBack -> Color(0xFF243745)
                // Clear and backspace keep a fixed colour; only ordinary keys change colour while
                // pressed.
                !pressed.value -> Color.White
                else -> Color(0xFFE3E9EE)
            },
            shadowElevation = if (pressed.value) 0.dp else 4.dp,
            border = if (!isClear && !isBack) BorderStroke(1.dp, Color(0xFFDFE5EA)) else null
        ) {
            Box(contentAlignment = Alignment.Center) {
                Text(
                    k,
                    color = if (isClear || isBack) Color.White else Color(0xFF111519),
                    fontWeight = FontWeight.ExtraBold,
                    fontSize = LocalPosPadSize.current.keySp.sp
                )
            }
        }
    }

    // ---------- Reason picker (pre-defined reasons + an "OTHER REASON" key that opens a
    // full on-screen typing keyboard). ----------

    @Composable
    fun PosReasonPicker(
        reasons: List<String>,
        reason: String,
        onReason: (String) -> Unit,
        label: String
    ) {
        // Starts in custom mode when the incoming reason is non-blank and not one of the presets.
        // It is remembered without a key, so later changes to reason do not reset it.
        var custom by remember { mutableStateOf(reason.isNotBlank() && reason !in reasons) }
        // OTHER REASON is always added as the last key, after the presets in their given order.
        val keys = reasons + "OTHER REASON"

        Column(
            verticalArrangement = Arrangement.spacedBy(7.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = label,
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.ExtraBold
            )

            // Two keys per row; for example, two presets plus OTHER REASON make a full row and
            // then a row with one key.
            for (row in keys.chunked(2)) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    for (word in row) {
                        val other = word == "OTHER REASON"
                        // At most one key is highlighted: OTHER REASON in custom mode, otherwise
                        // the preset equal to reason.
                        val selected = if (other) custom else !custom && reason == word

                        Button(
                            onClick = {
                                custom = other
                                if (!other) {
                                    // Pressing OTHER REASON does not call onReason, so typing
                                    // starts from whatever reason already holds, preset word
                                    // included.
                                    onReason(word)
                                }
                            },
                            modifier = Modifier
                                .weight(1f)
                                .height(72.dp),
                            shape = RoundedCornerShape(10.dp),
                            contentPadding = PaddingValues(6.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = if (selected) Color(0xFF1685F8) else Color(0xFF394149)
                            )
                        ) {
                            Text(
                                if (other) "OTHER\nREASON" else word,
                                color = Color.White,
                                fontWeight = FontWeight.ExtraBold,
                                fontSize = LocalPosPadSize.current.chipSp.sp,
                                lineHeight = 17.sp,
                                textAlign = TextAlign.Center,
                                maxLines = 3,
                                overflow = TextOverflow.Ellipsis
                            )
                        }
                    }

                    // The spacer takes the empty half, so a lone last key keeps the same width as
                    // the others.
                    if (row.size == 1) {
                        Spacer(Modifier.weight(1f))
                    }
                }
            }

            // The typed text and keyboard appear only in custom mode, and every key edits reason
            // through onReason.
            if (custom) {
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(10.dp),
                    color = Color(0xFF111519),
                    border = BorderStroke(1.dp, keyEdge)
                ) {
                    Text(
                        reason,
                        modifier = Modifier.padding(horizontal = PosPad.gap(16.dp, 3.dp), vertical = PosPad.gap(9.dp, 2.dp)),
                        color = Color.White,
                        fontWeight = FontWeight.Black,
                        fontSize = LocalPosPadSize.current.bodySp.sp
                    )
                }

                // Each key has weight 1f, so the 7-key bottom row gets wider keys than the 10-key
                // rows.
                val keyboardRows = listOf("1234567890", "QWERTYUIOP", "ASDFGHJKL", "ZXCVBNM")
                for (row in keyboardRows) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        for (char in row) {
                            // Each tap appends one character to the current reason.
                            Surface(
                                onClick = { onReason(reason + char) },
                                modifier = Modifier
                                    .weight(1f)
                                    .height(54.dp),
                                shape = RoundedCornerShape(8.dp),
                                color = keyFace,
                                border = BorderStroke(1.dp, keyEdge)
                            ) {
                                Box(contentAlignment = Alignment.Center) {
                                    Text(
                                        char.toString(),
                                        color = Color.White,
                                        fontWeight = FontWeight.ExtraBold,
                                        fontSize = LocalPosPadSize.current.breedSp.sp
                                    )
                                }
                            }
                        }
                    }
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // SPACE appends a single space, backspace drops the last character (an empty
                    // reason stays empty), and CLEAR empties the text.
                    Button(
                        onClick = { onReason("$reason ") },
                        modifier = Modifier
                            .weight(3f)
                            .height(46.dp),
                        shape = RoundedCornerShape(10.dp)
                    ) {
                        Text("SPACE")
                    }

                    Button(
                        onClick = { onReason(reason.dropLast(1)) },
                        modifier = Modifier
                            .weight(1f)
                            .height(46.dp),
                        shape = RoundedCornerShape(10.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF394149))
                    ) {
                        Text("\u232B")
                    }

                    Button(
                        onClick = { onReason("") },
                        modifier = Modifier
                            .weight(1f)
                            .height(46.dp),
                        shape = RoundedCornerShape(10.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFB3261E))
                    ) {
                        Text("CLEAR")
                    }
                }
            }
        }
    }

    /**
     * The manager-PIN keypad for the "Manager PIN to proceed" gates. Digits are scrambled into a
     * fresh random grid; setting cd_scramble_pin=false gives the plain 0-9 grid.
     *
     * cd_badge_tap=true (and a non-null onBadge) also accepts a manager badge: keyboard-wedge
     * scanner input through BadgeCapture, or the camera scanner. onBadge receives the scanned
     * code; null disables the capture.
     */
    @Composable
    fun ManagerPinPad(
        value: String,
        onValue: (String) -> Unit,
        cols: Int,
        keyH: Int = 62,
        onBadge: ((String) -> Unit)? = null // null = badge auth off
    ) {
        // Read once per composition lifetime: any setting value other than "false", or no appDb,
        // leaves scrambling on.
        val scramble = remember { Staff.appDb?.setting("cd_scramble_pin", "true") != "false" }
        // Badge input needs both a non-null onBadge and the setting equal to "true"; a null appDb
        // gives false.
        val badgeOn = if (onBadge != null) {
            remember { Staff.appDb?.setting("cd_badge_tap", "false") == "true" }
        } else false
        val requester = remember { FocusRequester() }
        val capture = remember { BadgeCapture() }
        if (badgeOn) {
            LaunchedEffect(Unit) {
                requester.requestFocus()
            }
        }
        DisposableEffect(badgeOn) {
            onDispose {}
        }
        // Non-null only when this view's parent provides a dialog window, and only then is
        // applyScanCapture called on it.
        val activityWindow = (LocalView.current.parent as? DialogWindowProvider)?.window
        DisposableEffect(activityWindow, badgeOn) {
            if (badgeOn) activityWindow?.let { applyScanCapture(it) }
            onDispose {}
        }
        // Camera barcode scanner; the decoded code goes straight to onBadge.
        val camScan = if (badgeOn) rememberLauncherForActivityResult(ScanContract()) { result ->
            result.contents?.let { onBadge?.invoke(it) }
        } else null
        // Bumping this counter is the only thing that rebuilds the digit layout below.
        val shuffle = remember { mutableIntStateOf(0) }
        val lastValue = remember { mutableStateOf(value) }
        // A PIN cleared from outside (e.g. rejected) gets a fresh layout.
        LaunchedEffect(value) {
            // Only a change from non-empty to empty bumps the counter, so a PIN that was already
            // empty does not reshuffle.
            if (value.isEmpty() && lastValue.value.isNotEmpty()) shuffle.intValue++
            lastValue.value = value
        }
        // Keyed on the counter: with scramble off the rebuild gives the same 1-9, 0 order again.
        val digits = remember(shuffle.intValue) {
            val d = mutableListOf("1","2","3","4","5","6","7","8","9","0")
            if (scramble) Collections.shuffle(d, SecureRandom())
            d
        }
        // The first nine digits fill three rows of three, and the tenth sits between CLEAR and
        // backspace.
        val rows = listOf(digits.subList(0,3), digits.subList(3,6), digits.subList(6,9), listOf("CLEAR", digits[9], "\u232B"))
        // Latest value for the key handlers.
        val current = remember { arrayOf(value) }
        current[0] = value
        // With badge input on, the column takes focus and sees key events before its children, and
        // capture.handleKey decides whether each one is consumed.
        val modifier = if (badgeOn) Modifier.focusRequester(requester).focusable()
            .onPreviewKeyEvent { event -> capture.handleKey(event, onBadge) } else Modifier
        PosPad.Compact { Column(verticalArrangement = Arrangement.spacedBy(PosPad.gap(12.dp, 5.dp)),
            modifier = modifier) {
            for (r in rows) Row(horizontalArrangement = Arrangement.spacedBy(PosPad.gap(10.dp, 5.dp))) {
                // Every key here uses a fixed 62 dp height.
                for (k in r) BigNumberKey(k, 62.dp) {
                    when (k) {
                        "CLEAR" -> onValue("")
                        "\u232B" -> onValue(current[0].dropLast(1))
                        else -> if (current[0].length < cols) {
                            // cols caps the PIN length; digits past it are ignored and cause no
                            // reshuffle.
                            onValue(current[0] + k)
                            // The layout changes under the user's finger after each accepted
                            // digit; CLEAR reshuffles too, through the empty-value check above.
                            if (scramble) shuffle.intValue++ // fresh layout after every digit
                        }
                    }
                }
            }
            // The camera key is shown only when badge input is on and the launcher exists.
            if (badgeOn && camScan != null) Button(onClick = { camScan.launch(ScanOptions().apply {
                setPrompt("Hold the code in the box - it reads automatically.")
                setBeepEnabled(true); setOrientationLocked(false)
            }) }, modifier = Modifier.size(72.dp), colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF2A72D0)), contentPadding = PaddingValues(0.dp)) { Text("\uD83D\uDCF7", fontSize = 22.sp) }
        } }
    }

    /** Fires [onTap] as soon as the finger touches down; [pressed] tracks the hold for the key's look. */
    @Composable
    fun Modifier.tapOnTouch(pressed: MutableState<Boolean>, onTap: () -> Unit): Modifier {
        // Keeps the latest onTap without restarting the gesture loop, which pointerInput(Unit)
        // starts only once.
        val currentOnTap by rememberUpdatedState(onTap)
        return pointerInput(Unit) {
            awaitEachGesture {
                // Tap fires on the first down, before any release or cancel, so a touch that is
                // later dragged away still counts.
                awaitFirstDown()
                pressed.value = true
                currentOnTap()
                // The pressed look is cleared whether the finger lifts or the gesture is
                // cancelled.
                waitForUpOrCancellation()
                pressed.value = false
            }
        }
    }

/** [ManagerPinPad] as a reopen's manager gate draws it ([ClosedOrderRecoveryDialogContent]): the pad, then an
 *  ENTER key [keyH] high that runs [onEnter], the same check as the dialog's AUTHORIZE. */
@Composable
fun ManagerPinPad(value: String, onValue: (String) -> Unit, keyH: Dp, onEnter: () -> Unit) {
    // Wraps the PIN pad with an ENTER key below it.
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Calls the pad with cols = 60 and no onBadge, so the PIN length is capped at 60 and badge
        // input is off.
        ManagerPinPad(value, onValue, 60)
        // BigNumberKey is a RowScope extension, so it needs a Row; as a lone key with weight 1f it
        // fills that row's width.
        Row { BigNumberKey("ENTER", keyH, onEnter) }
    }
}
