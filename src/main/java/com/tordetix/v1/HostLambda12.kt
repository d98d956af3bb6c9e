package com.tordetix.v1

import androidx.compose.runtime.Composable
import org.json.JSONObject

// Recomposition entry for the customer views: VIP badge, customer history and VIP card.
internal class HostLambda12(
    private val customer: JSONObject,
    private val onClose: () -> Unit,
    private val classId: Int
) {
    /**
     * Id 0 shows VipBadge, 1 the history dialog, and any other id the VIP card.
     */
    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> { VipBadge(customer, onClose) }
            1 -> { CustomerHistoryDialog(customer, onClose) }
            else -> { AppInfo.FsVipCard(customer, onClose) }
        }
    }

}
