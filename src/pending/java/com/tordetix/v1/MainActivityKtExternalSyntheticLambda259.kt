package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import org.json.JSONObject

// Restart callback that recomposes CustomerFlagBar with the captured arguments.
class MainActivityKtExternalSyntheticLambda259(
    val changed: Int, val customer: JSONObject, val enabled: Boolean,
) : kotlin.jvm.functions.Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // The low bit of changed is set so CustomerFlagBar recomposes even when customer and
        // enabled are unchanged.
        CustomerFlagBar(customer, enabled, p1, AnchoredGroupPath.updateChangedFlags(changed.or(1)))
    }
}
