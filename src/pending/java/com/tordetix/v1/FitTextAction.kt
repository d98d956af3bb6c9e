package com.tordetix.v1

import androidx.compose.runtime.Composable

/** Calls FitText again with the arguments that [FitTextAction] captured. */
@Composable
operator fun FitTextAction.invoke() {
    Offers.FitText(text, color, modifier, background, alignment, decoration)
}
