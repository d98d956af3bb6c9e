/*
 * Runs one of three small navigation actions, chosen by switch_field at construction. The first
 * two change screen and dialog on a HandheldState, and the third sets the shared PlusMinus.act.
 */
package com.tordetix.v1

class HandheldLambda13 : Function0<Any> {
  constructor(state: HandheldState, sheet: Boolean, switch_field: Int) {
    this.switch_field = switch_field
    this.state = state
    this.sheet = sheet
  }

  constructor(sendClick: Boolean, act: String) {
    this.switch_field = 2
    this.sheet = sendClick
    // In this shape, state holds a String and sheet holds the send-click flag.
    this.state = act
  }

  override operator fun invoke(): Any {
    if (switch_field == 0) {
      val item = this.state as HandheldState
      item.step = "MENU"
      // MENU is always set, and the tables dialog opens only when sheet is true.
      if (this.sheet) item.dialog = "tables"
      return Unit
    } else if (switch_field == 1) {
      val item = this.state as HandheldState
      item.dialog = if (this.sheet) "tables" else "recall"
      return Unit
    } else {
      val item = if (this.sheet) {
        null
      } else {
        this.state as String
      }
      // When sheet is true, act is cleared to null, and otherwise it gets the captured string.
      PlusMinus.act = item
      return Unit
    }
  }

  val switch_field: Int

  val sheet: Boolean

  val state: Any
}
