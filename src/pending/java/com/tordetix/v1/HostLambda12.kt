package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import org.json.JSONObject

// Recomposition entry for the customer views: VIP badge, customer history and VIP card.
internal class HostLambda12(
    private val customer: JSONObject,
    private val onClose: () -> Unit,
    changed: Int,
    private val classId: Int
) : (ComposerImpl, Int) -> Unit {
    /**
     * Id 0 shows VipBadge, 1 the history dialog, and any other id the VIP card. Each passes fixed
     * flags, not the constructor's changed value.
     */
    override fun invoke(composer: ComposerImpl, flags: Int) {
        when (classId) {
            0 -> { VipBadge(customer, onClose, composer, AnchoredGroupPath.updateChangedFlags(1)) }
            1 -> { CustomerHistoryDialog(customer, onClose, composer, AnchoredGroupPath.updateChangedFlags(49)) }
            else -> { AppInfo.FsVipCard(customer, onClose, composer, AnchoredGroupPath.updateChangedFlags(49)) }
        }
    }

}
