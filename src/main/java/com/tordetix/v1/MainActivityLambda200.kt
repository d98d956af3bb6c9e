/*
 * Moves the receipt dialog to its next screen, based on three picks captured at construction.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

public class MainActivityLambda200 : Function0<Unit> {
  public val `$adminPick`: Boolean

  public val `$gpPick`: Boolean

  public val `$kbPick`: Boolean

  public val `$receiptDialogState`: MutableState<String>

  public constructor(
    adminPick: Boolean,
    gpPick: Boolean,
    kbPick: Boolean,
    receiptDialogState: MutableState<String>,
  ) : super() {
    this.`$adminPick` = adminPick
    this.`$gpPick` = gpPick
    this.`$kbPick` = kbPick
    this.`$receiptDialogState` = receiptDialogState
  }

  public override operator fun invoke(): Unit {
    // The first true flag wins: adminPick gives LOYALTY even if gpPick is also true, and with all
    // three false the dialog goes to THANKS.
    this.`$receiptDialogState`.value = if (this.`$adminPick`) "LOYALTY" else if (this.`$gpPick`) "TIP" else if (this.`$kbPick`) "RECEIPT" else "THANKS"
  }
}
