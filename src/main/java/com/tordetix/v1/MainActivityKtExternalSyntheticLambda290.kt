package com.tordetix.v1

// Labels a split share; the first remainderCents shares get one extra cent.
class MainActivityKtExternalSyntheticLambda290(
    val baseCents: Int,
    val remainderCents: Int,
) : kotlin.jvm.functions.Function1<Int, String> {
    override fun invoke(p1: Int): String {
        val format = "#" + p1 + ": \$%.2f"
        val extra = if (p1 <= remainderCents) 1 else 0
        // p1 is the 1-based share number. For example, 1000 cents in 3 shares gives base 333 and
        // remainder 1, so #1 is $3.34 and #2 and #3 are $3.33.
        return String.format(format, (baseCents + extra) / 100.0)
    }
}
