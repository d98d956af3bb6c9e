/*
 * Reports a fixed payment through onPay and passes the same amount as both numeric arguments.
 */
package com.tordetix.v1

// Pays a fixed amount with the given method.
class MainActivityKtExternalSyntheticLambda293(
    val onPay: (String, Double, Double) -> Unit, val method: String, val amount: Double, val classId: Int,
) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        when (classId) {
            // Both branches make the same call, so classId does not change the result.
            0 -> onPay.invoke(method, amount, amount)
            else -> onPay.invoke(method, amount, amount)
        }
    }
}
