package com.tordetix.v1

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import org.json.JSONObject

private class RewardsSignupMemberRecompose(
    private val member: JSONObject,
    private val title: String,
    private val level: JSONObject,
    private val look: SignupLook,
    private val qualifiedForPerk: Boolean,
    private val displayPerkPercent: Int,
    private val perk: JSONObject,
    private val onApplyPerk: () -> Unit,
    private val onPayZero: () -> Unit,
    private val onClose: () -> Unit,
) {
    /**
     * Restarts SignupMemberView with the ten captured values and a fixed changed-flags constant;
     * force is ignored, so the flags never vary between restarts.
     */
    operator fun invoke(composer: Composer, force: Int) {
        SignupMemberView(
            member, title, level, look, qualifiedForPerk,
            displayPerkPercent, perk, onApplyPerk, onPayZero, onClose,
            composer, updateChangedFlags(113246209),
        )
    }
}
