package com.tordetix.v1

import androidx.compose.runtime.Composable
import org.json.JSONObject

// Restart callback that recomposes CustomerFlagBar with the captured arguments.
class MainActivityKtExternalSyntheticLambda259(
    val customer: JSONObject, val enabled: Boolean,
) {
    @Composable
    operator fun invoke() {
        CustomerFlagBar(customer, enabled)
    }
}
