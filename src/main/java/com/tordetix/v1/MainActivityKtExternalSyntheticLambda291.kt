package com.tordetix.v1

// Pays the smaller of the two amounts with the given method when it is positive and allowed.
class MainActivityKtExternalSyntheticLambda291(
    val balance: Double, val limit: Double, val enabled: Boolean, val onPay: (String, Double, Double) -> Unit, val method: String,
) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        // This never pays more than either bound. For example, a balance of 12.50 with a limit of
        // 20.00 pays 12.50. A zero or negative result does nothing.
        val m = kotlin.math.min(balance, limit)
        if (m > 0.0 && enabled) onPay.invoke(method, m, m)
    }
}
