package com.tordetix.v1

import androidx.compose.runtime.Composable

/** Calls FitText again with the arguments that the [FitTextAction] restart lambda captured. */
@Composable
fun FitTextAction(action: FitTextAction) {
    Offers.FitText(action.text, action.color, action.modifier, action.background, action.alignment, action.decoration)
}
