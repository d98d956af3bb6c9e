/*
 * Handles one handheld UI event by writing its single argument into the shared HandheldState. The
 * integer fixed at construction picks which fields the call changes, so one class serves several
 * callbacks. Every branch first casts the argument to the type it expects, so a value of any other
 * type throws ClassCastException, and every branch returns Unit.
 */
package com.tordetix.v1

class HandheldLambda0 : Function1<Any?, Any> {
  constructor(state: HandheldState, switch_field: Int) {
    this.switch_field = switch_field
    this.state = state
  }

  override operator fun invoke(v: Any?): Any {
    // Values 0 to 7 each select a branch, and any other value uses the final branch.
    if (switch_field == 0) {
        val menu = v as Line
        this.state.pick = menu
        this.state.dialog = "itemactions"
        return Unit
      } else       if (switch_field == 1) {
        val cents = v as Int
        this.state.tipCents = cents
        // The step moves to whatever afterTip currently holds, so afterTip must be set before a
        // tip is picked.
        this.state.step = this.state.afterTip
        return Unit
      } else       if (switch_field == 2) {
        val h = v as String
        this.state.banner = h
        return Unit
      } else       if (switch_field == 3) {
        val ev = v as String
        // The picked line is cleared before the dialog named by the argument is opened.
        this.state.pick = null
        this.state.dialog = ev
        return Unit
      } else       if (switch_field == 4) {
        val ev = v as String
        this.state.dialog = ev
        return Unit
      } else       if (switch_field == 5) {
        val ev = v as String
        val cleaned = ev.trim()
        this.state.note = cleaned
        // The dialog is reset to an empty string once the trimmed note is saved.
        this.state.dialog = ""
        return Unit
      } else       if (switch_field == 6) {
        val it = v as String
        this.state.price = it
        // Any new price text clears the earlier price error.
        this.state.priceError = ""
        return Unit
      } else       if (switch_field == 7) {
        val it = v as String
        // Input is capped at 120 characters, so a 150-character entry keeps its first 120.
        val trimmed = it.take(120)
        this.state.receiptTo = trimmed
        this.state.receiptError = ""
        return Unit
      } else       {
        val ev = v as String
        this.state.pick = null
        this.state.dialog = ev
        return Unit
      }
  }

  val switch_field: Int

  val state: HandheldState
}
