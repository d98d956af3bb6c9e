package com.tordetix.v1

/**
 * Marks that the customer has been shown one of the pre-payment prompt
 * stages (loyalty / cash reminder / tip / pay type).
 */
internal fun markPromptStage(custStage: String, payState: PayState) {
    // Other stages leave sawPrompt as it is. It is never cleared here.
    if (custStage in listOf("LOYALTY", "CASHREMIND", "TIP", "PAYTYPE")) payState.sawPrompt = true
}
