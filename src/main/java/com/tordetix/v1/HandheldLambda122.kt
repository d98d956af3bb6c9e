/*
 * Runs a captured action over a quantity and a per-unit value. The three-argument constructor
 * writes a rounded total into a text state. The four-argument constructor instead passes both
 * numbers to a two-argument callback.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

class HandheldLambda122 : Function0<Any> {
  constructor(qty: Int, pv: Int, atUnit: MutableState<String>) {
    this.switch_field = 2
    this.qty = qty
    this.pv = pv
    this.atUnit = atUnit
  }

  constructor(atUnit: Function2<*, *, *>, qty: Int, pv: Int, switch_field: Int) {
    this.switch_field = switch_field
    this.atUnit = atUnit
    this.qty = qty
    this.pv = pv
  }

  override operator fun invoke(): Any {
    if (this.switch_field != 0 && this.switch_field != 1) {
        // Adding 50 before dividing by 100 rounds half up, so qty 3 and pv 1250 give (3750 + 50) /
        // 100 = 38, which is then formatted.
        val price = LiveV2Codec.money((this.qty * this.pv + 50) / 100)
        (this.atUnit as MutableState<String>).value = price.removePrefix("$")
        return Unit
      } else {
        (this.atUnit as Function2<Any?, Any?, Any?>).invoke(this.qty, this.pv)
        return Unit
      }
  }

  val switch_field: Int

  val qty: Int

  val pv: Int

  val atUnit: Any
}
