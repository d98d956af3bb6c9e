package com.tordetix.v1

// Click handler that runs the given callback; some variants also set a payment kind or open the host stand.
internal class HostLambda11(
    private val classId: Int,
    private val onClick: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0 -> { onClick!!() }
            1 -> { onClick!!() }
            2 -> { onClick!!() }
            3 -> { onClick!!() }
            // payKind is set before onClick, so the callback already sees the chosen kind.
            4 -> { GiftCards.payKind = "GIFT"; onClick!!() }
            5 -> { GiftCards.payKind = "STORE_CREDIT"; onClick!!() }
            // HostStand.open is set only after the callback returns.
            6 -> { onClick!!(); HostStand.open = true }
            7 -> { onClick!!() }
            // Ids 8 to 11 accept a null callback; the others throw NullPointerException on null.
            8 -> { onClick?.let { it() } }
            9 -> { onClick?.let { it() } }
            10 -> { onClick?.let { it() } }
            11 -> { onClick?.let { it() } }
            12 -> { onClick!!() }
            13 -> { onClick!!() }
            14 -> { onClick!!() }
            else -> { onClick!!() }
        }
    }

}
