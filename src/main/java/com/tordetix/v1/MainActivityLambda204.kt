/*
 * Writes two Compose states in one of three patterns chosen by switching, so one class serves
 * several actions of the receipt flow.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

public class MainActivityLambda204 : Function0<Unit> {
  // Selects which of the merged lambdas this instance runs.
  public val switching: Int

  /**
   * Both states are star-projected and each branch casts them to MutableState<Any?>, so the caller
   * must pass states whose value types match what the chosen branch writes.
   */
  public val `$receiptChoice`: MutableState<*>

  public val `$receiptDialogState`: MutableState<*>

  public val `$receiptIsThermal`: Boolean

  public constructor(
    switching: Int,
    receiptChoice: MutableState<*>,
    receiptDialogState: MutableState<*>,
    receiptIsThermal: Boolean,
  ) : super() {
    this.switching = switching
    this.`$receiptChoice` = receiptChoice
    this.`$receiptDialogState` = receiptDialogState
    this.`$receiptIsThermal` = receiptIsThermal
  }

  public override operator fun invoke(): Unit {
    when (this.switching) {
      // Resets the choice to 0, then picks RECEIPT or THANKS from the thermal flag.
      0 -> {
        (this.`$receiptChoice` as MutableState<Any?>).value = 0
        (this.`$receiptDialogState` as MutableState<Any?>).value = if (this.`$receiptIsThermal`) "RECEIPT" else "THANKS"
      }
      // Branch 1 and the else branch both store the flag itself in the first state; they differ
      // only in clearing the second state to null or to an empty string.
      1 -> {
        (this.`$receiptChoice` as MutableState<Any?>).value = this.`$receiptIsThermal`
        (this.`$receiptDialogState` as MutableState<Any?>).value = null
      }
      else -> {
        (this.`$receiptChoice` as MutableState<Any?>).value = this.`$receiptIsThermal`
        (this.`$receiptDialogState` as MutableState<Any?>).value = ""
      }
    }
  }
}
