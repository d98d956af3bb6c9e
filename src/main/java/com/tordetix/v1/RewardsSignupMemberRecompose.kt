/*
 * Bundles a member record, level, perk data and three actions so one invocation re-runs
 * SignupMemberView; qualifiedForPerk and displayPerkPercent come already decided, since nothing is
 * computed here.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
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
     * Restarts SignupMemberView with the ten captured values.
     */
    @Composable
    operator fun invoke() {
        // Passed by position, so swapping the three JSONObjects or the three callbacks still
        // compiles but mis-wires them.
        SignupMemberView(
            member, title, level, look, qualifiedForPerk,
            displayPerkPercent, perk, onApplyPerk, onPayZero, onClose,
        )
    }
}
