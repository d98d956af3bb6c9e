/*
 * Draws the gift card dialog's three HOME buttons (buy, recharge and check balance), each with its
 * own colour and a click action built from the shared dialog state. Every action is a
 * GiftCardsButtonAction holding the same state holders plus a Mode. On click it calls
 * GiftCardsDialog.go to start the entry over on the purchase or check screen, and the recharge
 * button then leaves an instruction in msg. The state values are read and written only at click
 * time, not while drawing.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import org.json.JSONObject

/**
 * The colours arrive as Long values and go straight to GiftCardsDialog.Big; every other parameter
 * is passed unchanged to each button's action.
 */
internal class GiftCardsButtons(
    private val green: Long,
    private val blue: Long,
    private val purple: Long,
    private val cart: SnapshotStateList<CartEntry>,
    private val disc: GiftDiscountState,
    private val many: MutableState<List<JSONObject>?>,
    private val bonusLines: MutableState<Int?>,
    private val rechargeOf: MutableState<JSONObject?>,
    private val phoneCards: MutableState<List<JSONObject>?>,
    private val phoneChecked: MutableState<Boolean?>,
    private val phoneNew: MutableState<Boolean?>,
    private val step: MutableState<Int?>,
    private val no: MutableState<String?>,
    private val noPlastic: MutableState<Boolean?>,
    private val amount: MutableState<Long?>,
    private val other: MutableState<Boolean?>,
    private val custPhone: MutableState<String?>,
    private val custName: MutableState<String?>,
    private val custEmail: MutableState<String?>,
    private val target: MutableState<JSONObject?>,
    private val several: MutableState<List<JSONObject>?>,
    private val msg: MutableState<String?>,
    private val result: MutableState<JSONObject?>,
    private val card: MutableState<JSONObject?>,
    private val pinFor: MutableState<String?>,
    private val screen: MutableState<GiftCardsScreen?>,
    private val openNo: MutableState<String?>,
) {
    @Composable
	operator fun invoke(m: Modifier) {
        // All three buttons share the modifier m and font size 30, so they are drawn alike; how
        // they are arranged depends on the caller's layout.
        GiftCardsDialog.Big(
            "🎁\n\nBUY A\nGIFT CARD",
            green,
            m,
            fontSize = 30,
            onClick = remember {
                // remember with no keys builds this action once for this spot in the composition
                // and reuses it on recomposition. That works because the action keeps the state
                // holders themselves and reads their values only when clicked.
                GiftCardsButtonAction(
                    cart, disc,
                    many, bonusLines, rechargeOf, phoneCards,
                    phoneChecked, phoneNew, step, no, noPlastic,
                    amount, other, custPhone, custName, custEmail, target, several,
                    msg, result, card, pinFor, screen, openNo,
                    Mode.BUY,
                )
            },
        )
        GiftCardsDialog.Big(
            "➕\n\nRECHARGE\nA CARD",
            blue,
            m,
            fontSize = 30,
            onClick = remember {
                // This is the same as BUY except for Mode.RECHARGE, which opens the check screen
                // and then sets the recharge instruction.
                GiftCardsButtonAction(
                    cart, disc,
                    many, bonusLines, rechargeOf, phoneCards,
                    phoneChecked, phoneNew, step, no, noPlastic,
                    amount, other, custPhone, custName, custEmail, target, several,
                    msg, result, card, pinFor, screen, openNo,
                    Mode.RECHARGE,
                )
            },
        )
        GiftCardsDialog.Big(
            "🔍\n\nCHECK\nBALANCE",
            purple,
            m,
            fontSize = 30,
            onClick = remember {
                // Mode.CHECK opens the same check screen as RECHARGE but does not write msg
                // afterwards.
                GiftCardsButtonAction(
                    cart, disc,
                    many, bonusLines, rechargeOf, phoneCards,
                    phoneChecked, phoneNew, step, no, noPlastic,
                    amount, other, custPhone, custName, custEmail, target, several,
                    msg, result, card, pinFor, screen, openNo,
                    Mode.CHECK,
                )
            },
        )
    }
}

/** What a HOME button of the gift card dialog starts. */
enum class Mode { BUY, RECHARGE, CHECK }

/** A line of the gift card dialog's cart, and the screen it shows. */
typealias CartEntry = CartLine
/**
 * Screens are plain strings, such as GiftCardsActivity.SCREEN_PURCHASE or the "RECHARGE" that the
 * card lookup passes to go, so any string type-checks as a screen.
 */
typealias GiftCardsScreen = String

/** A HOME button of the gift card dialog: the entry starts over ([GiftCardsDialog.go]) on BUY's purchase, or on the card
 *  lookup for CHECK BALANCE and RECHARGE (which says what to do next). */
internal class GiftCardsButtonAction(
    private val cart: SnapshotStateList<*>, private val disc: GiftDiscountState, private val many: MutableState<*>, private val bonusLines: MutableState<*>,
    private val rechargeOf: MutableState<*>, private val phoneCards: MutableState<*>, private val phoneChecked: MutableState<*>,
    private val phoneNew: MutableState<*>, private val step: MutableState<*>, private val no: MutableState<*>, private val noPlastic: MutableState<*>,
    private val amount: MutableState<*>, private val other: MutableState<*>, private val custPhone: MutableState<*>, private val custName: MutableState<*>,
    private val custEmail: MutableState<*>, private val target: MutableState<*>, private val several: MutableState<*>, private val msg: MutableState<*>,
    private val result: MutableState<*>, private val card: MutableState<*>, private val pinFor: MutableState<*>, private val screen: MutableState<*>,
    private val openNo: MutableState<*>, private val mode: Mode,
) : () -> Unit {
    override fun invoke() {
        // Only BUY gets the purchase screen; CHECK and RECHARGE both land on the check screen,
        // where the card is found first.
        GiftCardsDialog.go(cart, disc, many, bonusLines, rechargeOf, phoneCards, phoneChecked, phoneNew, step, no, noPlastic, amount, other,
            custPhone, custName, custEmail, target, several, msg, result, card, pinFor, screen, openNo,
            if (mode == Mode.BUY) GiftCardsActivity.SCREEN_PURCHASE else GiftCardsActivity.SCREEN_CHECK)
        // This is written after go, so this message is what stays in msg. msg is star-projected,
        // so a String can't be assigned to it directly and goes through cast first.
        if (mode == Mode.RECHARGE) msg.cast<Any?>().value = "Find the card to recharge, then RECHARGE THIS CARD."
    }
}
