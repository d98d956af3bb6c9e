/*
 * Runs one of two click actions, chosen by the constructor used. The first converts a typed amount
 * into cents, passes it on and reports the next state name. The second forwards a camera
 * composable, a close callback and two states to customerSimulatorSendContact.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

public class MainActivityLambda20 : Function0<Unit> {
  // Selects which of the two merged lambdas this instance runs.
  public val switching: Int

  public val `$onDefer`: Function1<Int, Unit>

  public val `$onPay`: Function<*>

  // State callback for the payment lambda, or the simulator's second state.
  public val `$onState`: Any

  public val `$payGiftLookup`: Boolean

  public val `$payReset`: MutableState<String>

  public constructor(
    onDefer: Function1<Int, Unit>,
    onPay: Function1<Int, Unit>,
    onState: Function1<String, Unit>,
    payReset: MutableState<String>,
    payGiftLookup: Boolean,
  ) : super() {
    this.switching = 0
    this.`$onDefer` = onDefer
    this.`$onPay` = onPay
    this.`$onState` = onState
    this.`$payReset` = payReset
    this.`$payGiftLookup` = payGiftLookup
  }

  /**
   * Here the slots are reused: camera goes into $onPay, onClose into $onDefer, payReceiveGp into
   * $payReset and gpSim into $onState, and invoke casts them back.
   */
  public constructor(
    payGiftLookup: Boolean,
    camera: @Composable () -> Unit,
    onClose: Function1<Int, Unit>,
    payReceiveGp: MutableState<String>,
    gpSim: MutableState<Boolean>,
  ) : super() {
    this.switching = 1
    this.`$payGiftLookup` = payGiftLookup
    this.`$onPay` = camera
    this.`$onDefer` = onClose
    this.`$payReset` = payReceiveGp
    this.`$onState` = gpSim
  }

  public override operator fun invoke(): Unit {
    when (this.switching) {
      // With payGiftLookup false, this branch does nothing.
      1 -> if (this.`$payGiftLookup`) {
        customerSimulatorSendContact(this.`$onPay` as @Composable () -> Unit,
            this.`$onDefer`, this.`$payReset`, this.`$onState` as MutableState<Boolean>)
      }
      else -> {
        // onDefer always gets -1 first, before the amount and state callbacks run.
        this.`$onDefer`.invoke(-1)
        // Blank or non-numeric text counts as 0.0. Rounding instead of truncating keeps cents
        // exact: "0.29" times 100 gives 28.999999999999996, which rounds to 29.
        val amt: Int = Math.round((this.`$payReset`.value.toDoubleOrNull() ?: 0.0) * 100).toInt()
        (this.`$onPay` as Function1<Int, Unit>).invoke(amt)
        (this.`$onState` as Function1<String, Unit>).invoke(if (this.`$payGiftLookup`) "PAYTYPE" else "AMOUNT")
      }
    }
  }
}
