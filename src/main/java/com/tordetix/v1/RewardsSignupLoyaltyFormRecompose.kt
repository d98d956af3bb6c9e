/*
 * Captures the loyalty join form's field values and callbacks so that invoking the object re-runs
 * LoyaltyJoinForm; a changed phone, email or agreed value needs a new instance.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable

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
     * Being composable, invoke can only be called from composition.
     */
    @Composable
    operator fun invoke() {
        // The four Strings are passed by position, so reordering them compiles yet swaps fields.
        LoyaltyJoinForm(
            heading, phone, onPhoneChange, email, onEmailChange,
            birthdate, agreed, onAgreedChange, submitting, onSubmit,
            onDismiss,
        )
    }
}
