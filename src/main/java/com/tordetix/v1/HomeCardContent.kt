/*
 * Holds five display values and a no-argument callback, and on each invoke hands all six to
 * HomeCard unchanged, so a caller can build a card once and render it later.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class HomeCardContent(
    val resetCode: String,
    val failTries: String,
    val mPhoneInput: Color,
    val lockHintE: String,
    val heroB: Modifier,
    val lockMode: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Title, subtitle, colour, icon, modifier and click, as HomeCard takes them.
        HomeCard(
            resetCode,
            failTries,
            mPhoneInput,
            lockHintE,
            heroB,
            lockMode
        )
    }
}
