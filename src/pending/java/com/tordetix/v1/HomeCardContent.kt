package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier

class HomeCardContent(
    val resetCode: String,
    val failTries: String,
    val mPhoneInput: Long,
    val lockHintE: String,
    val heroB: Modifier,
    val lockMode: () -> Unit,
    val pinSafe: Int
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(composer: ComposerImpl, changed: Int) {
        // The argument order differs from the other wrappers: flags come first, then mPhoneInput
        // and composer. The flags are pinSafe with bit 0 set.
        HomeCard_T042LqI(
            AnchoredGroupPath.updateChangedFlags(pinSafe or 1),
            mPhoneInput,
            composer,
            heroB,
            resetCode,
            failTries,
            lockHintE,
            lockMode
        )
    }
}
