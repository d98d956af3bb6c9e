/*
 * Handles confirming a general refund. With manual set, it clears refunding, sets refRef and
 * submits the refund in a coroutine. Otherwise it records a simulated refund at once: a shift
 * transaction, a local audit line, refund slips and, unless orders stay local, a background
 * record. Both paths share the reason, card, tender and slip-list states.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

public class MainActivityLambda235 : Function0<Unit> {
  public val `$amt`: Double

  public val `$card`: MutableState<String?>

  public val `$d`: CoroutineScope

  public val `$db`: TordetixDb

  public val `$manual`: Boolean

  public val `$receiptIsThermal`: MutableState<List<String>?>

  public val `$refRef`: MutableState<Boolean>

  public val `$refunding`: MutableState<Boolean>

  public val `$tender`: MutableState<String>

  public val `$zd`: MutableState<String>

  public constructor(
    manual: Boolean,
    d: CoroutineScope,
    db: TordetixDb,
    amt: Double,
    refunding: MutableState<Boolean>,
    refRef: MutableState<Boolean>,
    zd: MutableState<String>,
    card: MutableState<String?>,
    tender: MutableState<String>,
    receiptIsThermal: MutableState<List<String>?>,
  ) : super() {
    this.`$manual` = manual
    this.`$d` = d
    this.`$db` = db
    this.`$amt` = amt
    this.`$refunding` = refunding
    this.`$refRef` = refRef
    this.`$zd` = zd
    this.`$card` = card
    this.`$tender` = tender
    this.`$receiptIsThermal` = receiptIsThermal
  }

  public override operator fun invoke(): Unit {
    if (this.`$manual`) {
      this.`$refunding`.value = false
      this.`$refRef`.value = true
      // A blank last approver is recorded as Manager.
      val manager: String = Employees.lastApprover.ifBlank { "Manager" }

      // The launch uses the scope's own context, and refunding is already false before the submit
      // runs.
      this.`$d`.launch { generalRefundSubmit(this@MainActivityLambda235.`$db`, this@MainActivityLambda235.`$amt`, manager,
          this@MainActivityLambda235.`$zd`, this@MainActivityLambda235.`$refRef`, this@MainActivityLambda235.`$card`, this@MainActivityLambda235.`$tender`, this@MainActivityLambda235.`$d`, this@MainActivityLambda235.`$receiptIsThermal`) }
    } else {
      val method: String = this.`$tender`.value
      val refundKind: String
      // Any tender other than CASH or CREDIT CARD is booked as GIFT_REFUND; a blank tender, for
      // example, also lands there.
      if (method == "CASH") {
        refundKind = "CASH_REFUND"
      } else if (method == "CREDIT CARD") {
        refundKind = "CREDIT_REFUND"
      } else {
        refundKind = "GIFT_REFUND"
      }

      val amountOut: Double
      // Only cash goes through CardFees.cashOut. The shift transaction uses this adjusted amount,
      // while the audit line and the slips keep the raw amt.
      if (this.`$tender`.value == "CASH") {
        amountOut = CardFees.cashOut(this.`$db`, this.`$amt`)
      } else {
        amountOut = this.`$amt`
      }

      val reason: String = this.`$zd`.value.trim()
      // Both the shift note and the audit text are marked simulated, and the reason is trimmed in
      // both.
      this.`$db`.addShiftTx(refundKind, amountOut, "", "GENERAL REFUND: $reason (simulated)")
      this.`$db`.auditLocal("GENERAL_REFUND", "", "amount=" + this.`$amt` + " method=" + this.`$tender`.value + " reason=" + this.`$zd`.value.trim() + " (simulated)")
      val slipMethod: String = this.`$tender`.value
      val slipReason: String = this.`$zd`.value
      // Slips are built before any sync starts and are handed to generalRefundPrintAndShow at the
      // end.
      val refs = refundSlips(this.`$db`, this.`$amt`, slipMethod, slipReason, Employees.lastApprover.ifBlank { "Manager" })
      val manager: String = Employees.lastApprover.ifBlank { "Manager" }

      // A missing setting reads as false, so syncing is on by default; only the exact text true
      // skips it.
      if (this.`$db`.setting("orders_local_only", "false") != "true") {
        // The record runs on Dispatchers.IO and is not awaited, so printing goes ahead without
        // waiting for it.
        this.`$d`.launch(Dispatchers.IO) { generalRefundRecord(this@MainActivityLambda235.`$db`,
            this@MainActivityLambda235.`$amt`, this@MainActivityLambda235.`$tender`, this@MainActivityLambda235.`$zd`, manager) }
      }

      // refunding is cleared before the slips are printed and shown.
      this.`$refunding`.value = false
      generalRefundPrintAndShow(this.`$db`, this.`$d`, this.`$receiptIsThermal`, refs)
    }
  }
}
