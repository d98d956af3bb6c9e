/*
 * Forwards each customer pay type choice m, with posState and banner, to custPayType.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

class PayTypeLambda(
    private val state: com.tordetix.v1.PosState,
    private val banner: MutableState<String?>,
) : Function1<String, Unit> {
    override fun invoke(m: String) {
        custPayType(state, banner, m)
    }
}
