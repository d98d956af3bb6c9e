package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import kotlin.jvm.functions.Function2
import org.json.JSONObject

/** Restart lambda shared by two key composables:
 *  - kind 0 → Offers.PayRewardsKey(reward, onClick, size)
 *  - kind 1 → PosInputsKt.BigNumberKey(text, size, onClick) */
class KeyComposable private constructor(
    val kind: Int,
    val value: Any,
    val onClick: () -> Unit,
    val size: Float,
    val changed: Int
) : Function2<Any?, Any?, Any?> {
    /**
     * Told apart from the JSONObject constructor by the first argument's type, with size and
     * onClick swapped; fixes kind to 1, so value is always a String.
     */
    constructor(text: String, size: Float, onClick: () -> Unit, changed: Int) : this(1, text, onClick, size, changed)

    constructor(reward: JSONObject, onClick: () -> Unit, size: Float, changed: Int) : this(0, reward, onClick, size, changed)

    @Suppress("SyntheticAccessor")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            // Each cast matches what that kind's constructor stored, so value's type always fits
            // its branch.
            0 -> { Offers.PayRewardsKey_6a0pyJM(value as JSONObject, onClick, size, p1 as ComposerImpl,
                AnchoredGroupPath.updateChangedFlags(changed or 0x0001)) }
            else -> { PosInputsKt.BigNumberKey_6a0pyJM(value as String, size, onClick, p1 as ComposerImpl,
                AnchoredGroupPath.updateChangedFlags(changed or 0x0001)) }
        }
        return Unit
    }
}
