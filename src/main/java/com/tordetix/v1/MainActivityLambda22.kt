/*
 * On click, forwards the display composable, the pay callback and two states to
 * customerSimulatorSendContact.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

public class MainActivityLambda22 : Function0<Unit> {
  public val `$gpSim`: MutableState<Boolean>

  public val `$onDisplay`: @Composable () -> Unit

  public val `$onPay`: Function1<Int, Unit>

  public val `$payReset`: MutableState<String>

  // Selects which of the two merged lambdas this instance runs.
  public val switching: Int

  public constructor(
    onDisplay: @Composable () -> Unit,
    onPay: Function1<Int, Unit>,
    payReset: MutableState<String>,
    gpSim: MutableState<Boolean>,
    switching: Int,
  ) : super() {
    this.`$onDisplay` = onDisplay
    this.`$onPay` = onPay
    this.`$payReset` = payReset
    this.`$gpSim` = gpSim
    this.switching = switching
  }

  public override operator fun invoke(): Unit {
    // Both branches make the same call with the same arguments, so the switching value never
    // changes the outcome.
    when (this.switching) {
      0 -> customerSimulatorSendContact(this.`$onDisplay`, this.`$onPay`, this.`$payReset`, this.`$gpSim`)
      else -> customerSimulatorSendContact(this.`$onDisplay`, this.`$onPay`, this.`$payReset`, this.`$gpSim`)
    }
  }
}
