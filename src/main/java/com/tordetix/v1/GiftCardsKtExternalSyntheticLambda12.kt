package com.tordetix.v1

public final /* synthetic */ class GiftCardsKtExternalSyntheticLambda12(
    private val /* synthetic */ classId: Int,
    private val /* synthetic */ onEnter: () -> Unit,
    private val /* synthetic */ onDigits: (String) -> Unit
) : (String) -> Unit {
    // Keeps at most 19 digits and submits when a newline was typed or scanned.
    override fun invoke(value: String) {
        when (classId) {
            0 -> {
                onDigits(GiftCards.digits(value).take(19))
                // Checked on the raw input rather than the filtered digits, and after onDigits, so
                // submit sees the value just stored.
                if (value.contains('\n')) {
                    onEnter()
                }
            }
            else -> {
                onDigits(GiftCards.digits(value).take(19))
                if (value.contains('\n')) {
                    onEnter()
                }
            }
        }
    }
}
