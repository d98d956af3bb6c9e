package com.tordetix.v1

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

private class RewardsSignupLoyaltyFormRecompose(
    private val heading: String,
    private val phone: String,
    private val onPhoneChange: (String) -> Unit,
    private val email: String,
    private val onEmailChange: (String) -> Unit,
    private val birthdate: String,
    private val agreed: Boolean,
    private val onAgreedChange: (Boolean) -> Unit,
    private val submitting: Boolean,
    private val onSubmit: () -> Unit,
    private val onDismiss: () -> Unit,
) {
    /**
     * The changed flags are a fixed constant rather than a captured mask, and force is ignored, so
     * each restart passes LoyaltyJoinForm the same flags.
     */
    operator fun invoke(composer: Composer, force: Int) {
        LoyaltyJoinForm(
            heading, phone, onPhoneChange, email, onEmailChange,
            birthdate, agreed, onAgreedChange, submitting, onSubmit,
            onDismiss, composer, updateChangedFlags(12607873),
        )
    }
}
