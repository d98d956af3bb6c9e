package com.tordetix.v1

import androidx.compose.runtime.Composable

class OnePassLambda5(val text: String, val classId: Int) {
    @Composable
    operator fun invoke() {
        // classId 0 renders the status screen; any other value renders text as a Heading.
        when (classId) {
            0 -> Offers.OnePassStatusScreen(text)
            else -> Heading(text)
        }
    }
}
