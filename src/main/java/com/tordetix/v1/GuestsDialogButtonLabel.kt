/*
 * Shows a Compose dialog for picking a guest count, with chips for 1 to 20, a check-per-guest box,
 * and OK and CANCEL buttons. GuestsDialog keeps the count, multi and confirmed values in
 * remembered state. Tapping OK routes the current count through guestsDialogDigit.
 * GuestsDialogButtonLabel draws the OK text from that same count and multi state, so the label
 * follows each pick.
 */
package com.tordetix.v1

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Picks button text by classId: 0 gives the OK label, and any other value gives the give-back-tip
 * label with n formatted by LiveV2Codec.money.
 */
private class GuestsDialogButtonLabel(
    private val classId: Int,
    private val multi: MutableState<Boolean>,
    private val n: Int,
) {

    @Composable
    fun invoke() {
        when (classId) {
            // The count shows only with multi on and n above zero, so multi true with n 4 gives
            // "OK - 4 GUESTS", and multi false gives just "OK".
            0 -> Text(
                text = if (multi.value && n > 0) "OK - $n GUESTS" else "OK",
                fontSize = 20.sp,
                fontWeight = FontWeight.ExtraBold,
            )
            else -> Text(
                text = (if (multi.value) "\u2713 " else "") + "ALSO GIVE BACK THE TIP " + LiveV2Codec.money(n),
                fontWeight = FontWeight.ExtraBold,
            )
        }
    }
}

/** The guests dialog's OK ([GuestsDialogButtonLabel] kind 0): the count [n] is confirmed and handed
 *  to [onConfirm]; [multi] (a check per guest) stays as picked. */
internal fun guestsDialogDigit(n: Int, multi: MutableState<*>, confirmed: MutableState<in Boolean>, onConfirm: (Int) -> Unit) {
    // Confirmed is set before the callback, so it already holds true when onConfirm runs.
    confirmed.value = true
    onConfirm(n)
}

/** How many guests: [title] over the counts 1 to 20 ([initial] picked at first) and a check per
 *  guest; OK hands the count to [onConfirm] ([guestsDialogDigit]), CANCEL runs [onDismiss]. */
@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
@Composable
fun GuestsDialog(title: String?, initial: Int, onDismiss: kotlin.jvm.functions.Function0<Any?>, onConfirm: kotlin.jvm.functions.Function1<Any?, Any?>) {
    // The initial value is clamped to the chip range, so 0 starts at 1 and 25 starts at 20.
    // remember keeps the count across recompositions.
    val n = androidx.compose.runtime.remember { androidx.compose.runtime.mutableIntStateOf(initial.coerceIn(1, 20)) }
    val multi = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(false) }
    val confirmed = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(false) }
    androidx.compose.material3.AlertDialog(
        onDismissRequest = { onDismiss.invoke() },
        title = { Text(title ?: "HOW MANY GUESTS?", fontWeight = FontWeight.ExtraBold) },
        text = {
            androidx.compose.foundation.layout.Column {
                // FlowRow wraps the 20 chips onto new lines when width runs out, and the chip
                // equal to the count shows as selected.
                androidx.compose.foundation.layout.FlowRow {
                    (1..20).forEach { k ->
                        androidx.compose.material3.FilterChip(n.intValue == k, { n.intValue = k }, { Text("$k", fontSize = 20.sp) })
                    }
                }
                androidx.compose.foundation.layout.Row(verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
                    androidx.compose.material3.Checkbox(multi.value, { multi.value = it })
                    Text("A CHECK PER GUEST")
                }
            }
        },
        confirmButton = { Button({ guestsDialogDigit(n.intValue, multi, confirmed) { onConfirm.invoke(it) } }) { GuestsDialogButtonLabel(0, multi, n.intValue).invoke() } },
        dismissButton = { TextButton({ onDismiss.invoke() }) { Text("CANCEL") } },
    )
}
