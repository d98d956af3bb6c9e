/*
 * Records the chosen receipt option index and moves the receipt dialog on to its next screen.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

public class MainActivityLambda203 : Function0<Unit> {
  public val `$idx`: Int

  public val `$receiptChoice`: MutableState<Int>

  public val `$receiptDialogState`: MutableState<String>

  public val `$receiptIsThermal`: Boolean

  public constructor(
    idx: Int,
    receiptChoice: MutableState<Int>,
    receiptDialogState: MutableState<String>,
    receiptIsThermal: Boolean,
  ) : super() {
    this.`$idx` = idx
    this.`$receiptChoice` = receiptChoice
    this.`$receiptDialogState` = receiptDialogState
    this.`$receiptIsThermal` = receiptIsThermal
  }

  public override operator fun invoke(): Unit {
    // The choice is stored before the screen changes. With receiptIsThermal true the next screen
    // is RECEIPT, otherwise THANKS; for example, idx 2 on a non-thermal setup stores choice 2 and
    // shows THANKS.
    this.`$receiptChoice`.value = this.`$idx`
    this.`$receiptDialogState`.value = if (this.`$receiptIsThermal`) "RECEIPT" else "THANKS"
  }
}
