package com.tordetix.v1

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

private class GuestsDialogButtonLabel(
    private val classId: Int,
    private val multi: MutableState<Boolean>,
    private val n: Int,
) {

    @Composable
    fun invoke() {
        // classId 0 shows a guest count; any other value treats n as money.
        when (classId) {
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
    confirmed.value = true
    onConfirm(n)
}
