/*
 * Supplies the contents of a Compose slot in one of two shapes, chosen by which secondary
 * constructor built the object. The private constructor stores both shapes in shared untyped
 * fields. The save-label shape keeps a Boolean busy flag, the day list and the pm state. The
 * gift-card shape reuses busy as the typed card number, days as the database and pm as the
 * coroutine scope. content() dispatches on kind and casts the receiver and fields back to their
 * types, so each field holds a different type depending on the constructor used.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope

internal class FutureOrderDialogSlot private constructor(
    private val kind: Int,
    private val deposit: Long,
    private val busy: MutableState<*>,
    private val days: Any?,
    private val day: MutableState<*>,
    private val hour: MutableState<*>,
    private val minute: MutableState<*>,
    private val pm: Any?,
) {
    /**
     * Kind 0: days and pm keep their own meaning, and busy must hold a Boolean for rowContent's
     * cast.
     */
    constructor(deposit: Long, busy: MutableState<Boolean>, days: List<*>, day: MutableState<*>, hour: MutableState<*>, minute: MutableState<*>, pm: MutableState<*>) : this(0, deposit, busy, days, day, hour, minute, pm)
    /**
     * Kind 1: db goes into the days field and scope into the pm field, and busy carries the typed
     * card number.
     */
    constructor(scope: CoroutineScope, db: TordetixDb, deposit: Long, busy: MutableState<String>, day: MutableState<*>, hour: MutableState<*>, minute: MutableState<*>) : this(1, deposit, busy, db, day, hour, minute, scope)

    // Kind 0 renders the save button's label, any other kind the gift card lookup column.
    @Composable fun content(receiver: Any) {
        when (kind) {
            0 -> rowContent(receiver as RowScope)
            else -> columnContent(receiver as ColumnScope)
        }
    }

    /**
     * While busy is true the label reads SAVING…, and otherwise it shows the chosen time from
     * futureOrderDialogAt and the deposit. Reading these states during composition redraws the
     * label when any of them changes.
     */
    @Composable private fun rowContent(scope: RowScope) {
        @Suppress("UNCHECKED_CAST")
        Text(
            if (busy.value as Boolean) "SAVING…" else
                "SAVE FUTURE ORDER • ${fWhen(futureOrderDialogAt(days as List<*>, day, hour, minute, pm as MutableState<*>))} • DEPOSIT ${fMoney(deposit)}",
            fontSize = 20.sp,
            fontWeight = FontWeight.ExtraBold,
        )
    }

    @Suppress("UNCHECKED_CAST")
    @Composable private fun columnContent(scope: ColumnScope) {
        Text(
            "Scan the card / Wallet QR, or type the card number or phone",
            color = Color.LightGray,
            fontWeight = FontWeight.Bold,
        )
        // These three casts only hold for an object built by the kind 1 constructor.
        val number = busy as MutableState<String>
        val coroutineScope = pm as CoroutineScope
        val db = days as TordetixDb
        // The OK action and the button below both run the same lookUpGiftCard call. The lookup
        // lambdas are rebuilt only when the scope or database changes.
        GiftCardNumberEntry(
            value = number.value,
            onValueChange = remember { { text: String -> number.value = text } },
            onOk = remember(coroutineScope, db) { { lookUpGiftCard(number, coroutineScope, db, minute, day, hour) } },
            autoLookup = true,
        )
        // The fourth argument is true only for six or more characters, so "12345" gives false and
        // "123456" gives true.
        GiftCardsDialogBig(
            "CHECK BALANCE",
            deposit,
            Modifier.fillMaxWidth(1f).height(64.dp),
            number.value.length >= 6,
            onClick = remember(coroutineScope, db) { { lookUpGiftCard(number, coroutineScope, db, minute, day, hour) } },
        )
    }
}
