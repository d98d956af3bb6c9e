package com.tordetix.v1

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class OnePassLambda5(val text: String, unused: Int, val classId: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // classId 0 renders the status screen; any other value renders text as a Heading.
        when (classId) {
            0 -> Offers.OnePassStatusScreen(text, composer, updateChangedFlags(1))
            else -> Heading(text, composer, updateChangedFlags(7))
        }
    }
}
