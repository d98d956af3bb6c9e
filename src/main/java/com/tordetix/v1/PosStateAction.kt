package com.tordetix.v1

/**
 * Dismiss callbacks on the POS state: closes the clear confirmation, the preview or the gift
 * payment.
 */
@Suppress("ktlint:standard:function-signature", "ktlint:standard:max-line-length")
internal class PosStateAction(private val posState: PosState, private val classId: Int) :
    Function0<Unit> {
    override fun invoke() {
        // Id 1 closes the preview and 2 the gift payment. Both 0 and any unlisted id close the
        // clear confirmation.
        return when (classId) {
            1 -> {
                posState.preview = null
            }
            2 -> {
                posState.giftPay = null
            }
            0 -> {
                posState.confirmClear = false
            }
            else -> {
                posState.confirmClear = false
            }
        }
    }
}
