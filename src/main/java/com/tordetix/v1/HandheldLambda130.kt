/*
 * Starts a print job from a click. It first sets the status text, then launches a coroutine in the
 * given scope with the same state, the database and the label. launch returns at once, so invoke
 * does not wait for printing to finish.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HandheldLambda130 : Function0<Any> {
  constructor(switch_field: Int, currentText: MutableState<String>, info: TordetixDb, label: String, selector: CoroutineScope) {
    this.switch_field = switch_field
    this.refKey = selector
    this.bus = currentText
    this.select = info
    this.fn = label
  }

  override operator fun invoke(): Any {
    // 0 selects the handheld print job, and any other value selects the test-receipt job.
    if (this.switch_field == 0) {
        this.bus.value = "Printing…"
        this.refKey.launch(block = handleOneRefKeyJobHandheldPrint(this.bus, this.select, this.fn))
        return Unit
      } else {
        this.bus.value = "Printing..."
        this.refKey.launch(block = createTestReceiptJobCashierShift(this.bus, this.select, this.fn))
        return Unit
      }
  }

  val switch_field: Int

  val fn: String

  val bus: MutableState<String>

  val select: TordetixDb

  val refKey: CoroutineScope
}
