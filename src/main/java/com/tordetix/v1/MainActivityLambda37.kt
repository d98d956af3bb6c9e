package com.tordetix.v1

// Sets both values, then moves to the pay type or amount step.
internal class MainActivityLambda37(
  private val onFirstValue: (Int) -> Unit,
  private val firstValue: Int,
  private val onSecondValue: (Int) -> Unit,
  private val secondValue: Int,
  private val onStep: (String) -> Unit,
  private val choosePayType: Boolean,
) : Function0<Unit> {
  override fun invoke() {
    // Both values are set before onStep runs, in this order.
    onFirstValue(firstValue)
    onSecondValue(secondValue)
    onStep((if (choosePayType) "PAYTYPE" else "AMOUNT"))
  }
}
