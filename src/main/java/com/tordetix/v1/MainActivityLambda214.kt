/*
 * Starts a quick-tender checkout on click. It sets the tender, clears the dine and forced-group
 * state, switches the order type to PAY and stores a fresh checkout-cycle number from firstStage.
 * Cases 0 and 2 choose CASH, while 1 and any other value choose CREDIT CARD. Apart from the
 * tender, all four branches run the same steps in the same order.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject

public class MainActivityLambda214 : Function0<Unit> {
  public val `$db`: TordetixDb

  public val `$dine`: MutableState<JSONObject?>

  public val `$orderType`: MutableState<String?>

  public val `$order`: MutableState<JSONObject?>

  public val `$payReset`: MutableState<Int>

  public val `$st`: PosState

  // Selects which of the merged lambdas this instance runs.
  public val switching: Int

  public constructor(
    st: PosState,
    db: TordetixDb,
    dine: MutableState<JSONObject?>,
    orderType: MutableState<String?>,
    order: MutableState<JSONObject?>,
    payReset: MutableState<Int>,
    switching: Int,
  ) : super() {
    this.`$st` = st
    this.`$db` = db
    this.`$dine` = dine
    this.`$orderType` = orderType
    this.`$order` = order
    this.`$payReset` = payReset
    this.switching = switching
  }

  public override operator fun invoke(): Unit {
    when (this.switching) {
      0 -> {
        this.`$st`.quickTender = "CASH"
        this.`$dine`.value = null
        this.`$st`.forcedGroup = null
        this.`$orderType`.value = "PAY"
        // firstStage bumps st.checkoutCycle, so payReset gets a new value on every click, even for
        // the same order.
        this.`$payReset`.value = AppInfo.firstStage(this.`$db`, this.`$order`.value, this.`$st`)
        // Customer prompts are re-enabled only after the new cycle number is stored.
        this.`$st`.skipCustomerPrompts = false
      }
      1 -> {
        this.`$st`.quickTender = "CREDIT CARD"
        this.`$dine`.value = null
        this.`$st`.forcedGroup = null
        this.`$orderType`.value = "PAY"
        this.`$payReset`.value = AppInfo.firstStage(this.`$db`, this.`$order`.value, this.`$st`)
        this.`$st`.skipCustomerPrompts = false
      }
      2 -> {
        this.`$st`.quickTender = "CASH"
        this.`$dine`.value = null
        this.`$st`.forcedGroup = null
        this.`$orderType`.value = "PAY"
        this.`$payReset`.value = AppInfo.firstStage(this.`$db`, this.`$order`.value, this.`$st`)
        this.`$st`.skipCustomerPrompts = false
      }
      else -> {
        this.`$st`.quickTender = "CREDIT CARD"
        this.`$dine`.value = null
        this.`$st`.forcedGroup = null
        this.`$orderType`.value = "PAY"
        this.`$payReset`.value = AppInfo.firstStage(this.`$db`, this.`$order`.value, this.`$st`)
        this.`$st`.skipCustomerPrompts = false
      }
    }
  }
}

/** A quick tender's checkout of [order] starts as PAY starts one: a new checkout cycle with no tip
 *  and no receipt choice yet; its number is what the pay panel resets on. */
fun AppInfo.firstStage(db: TordetixDb, order: JSONObject?, st: PosState): Int {
  // The increment comes first, so the returned number is the new cycle; for example, 4 becomes 5
  // and 5 is returned.
  st.checkoutCycle += 1
  // Tip and receipt are cleared for every new cycle, so nothing from a previous checkout carries
  // over.
  st.checkoutTip = 0
  st.checkoutReceipt = ""
  return st.checkoutCycle
}
