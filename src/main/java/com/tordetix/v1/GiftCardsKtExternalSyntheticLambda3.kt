package com.tordetix.v1

import androidx.compose.runtime.MutableState

public final /* synthetic */ class GiftCardsKtExternalSyntheticLambda3(
    private val state: MutableState<Any?>,
    private val /* synthetic */ classId: Int
) : () -> Unit {
    override fun invoke() {
        // Each id sets one fixed value or calls a helper with a fixed argument; ids above 28 set
        // true.
        when (classId) {
            0 -> state.value = null
            1 -> state.value = null
            2 -> state.value = true
            3 -> state.value = false
            4 -> state.value = ""
            5 -> state.value = null
            6 -> state.value = null
            7 -> state.value = null
            8 -> {
                // Switches between front and back scan camera and stores the choice.
                state.value = !(state.value as Boolean)
                // Reads the already flipped value; if Staff.appDb is null the toggle still applies
                // but is not saved.
                Staff.appDb?.setSetting("scan_camera", if (state.value as Boolean) "FRONT" else "BACK")
            }
            9 -> state.value = null
            10 -> Offers.`AllGiftCardsPanel$lambda$215`(state, false)
            11 -> Offers.`AllGiftCardsPanel$lambda$227`(state, false)
            12 -> state.value = null
            13 -> Offers.`AllGiftCardsPanel$lambda$227`(state, true)
            14 -> state.value = ""
            15 -> state.value = null
            16 -> state.value = "VOID"
            17 -> state.value = null
            18 -> state.value = "ADJUST"
            19 -> Offers.`AllGiftCardsPanel$lambda$215`(state, false)
            20 -> state.value = ""
            21 -> state.value = "DELETE"
            22 -> Offers.`AllGiftCardsPanel$lambda$227`(state, false)
            23 -> state.value = "PHONE"
            24 -> Offers.`GiftCardsDialog$lambda$80`(state, 3)
            25 -> state.value = true
            26 -> state.value = "CARD"
            27 -> state.value = true
            28 -> state.value = false
            else -> state.value = true
        }
    }
}

// The gift-card screens' states as the setters above set them (compiled delegated-state setters).

/** One of the card manager's flags, set. */
fun Offers.`AllGiftCardsPanel$lambda$215`(state: MutableState<Any?>, value: Boolean) { state.value = value }

/** Another of the card manager's flags, set. */
fun Offers.`AllGiftCardsPanel$lambda$227`(state: MutableState<Any?>, value: Boolean) { state.value = value }

/** A gift-card dialog state, set to [value]. */
fun Offers.`GiftCardsDialog$lambda$80`(state: MutableState<Any?>, value: Int) { state.value = value }
