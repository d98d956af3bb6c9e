/*
 * Runs a no-argument handheld action with a String captured at construction. The two-argument
 * constructor always selects the receipt-choice branch, and the three-argument one lets the caller
 * pick any branch.
 */
package com.tordetix.v1

class HandheldLambda1 : Function0<Any> {
  constructor(state: HandheldState, preset: String) {
    this.switch_field = 2
    this.state = state
    this.value = preset
  }

  constructor(state: HandheldState, next: String, switch_field: Int) {
    this.switch_field = switch_field
    this.state = state
    this.value = next
  }

  override operator fun invoke(): Any {
    if (switch_field == 0) {
        handheldScreenNewOrder(this.state, this.value)
        return Unit
      } else       if (switch_field == 1) {
        val t = this.state
        // The result of info.copy, built with the captured string as its first argument, is
        // assigned back to info.
        val next = t.info.copy(this.value)
        t.info = next
        return Unit
      } else       if (switch_field == 2) {
        val v = this.value
        val none = v == "NO RECEIPT"
        // "NO RECEIPT" returns to MENU and leaves receiptMode untouched.
        if (none) {
          this.state.step = "MENU"
        } else {
            this.state.receiptMode = v
            val isEmail = v == "EMAIL"
            if (isEmail) {
              if (!(this.state.receiptTo.contains("@"))) this.state.receiptTo = ""
            }
          }
        return Unit
      } else       {
        this.state.category = this.value
        return Unit
      }
  }

  val switch_field: Int

  val value: String

  val state: HandheldState
}
