/*
 * Holds the cart's database, state, rail value and three callbacks, then passes them in the same
 * order to HandheldCart when invoked from composition.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable

class HandheldLambda119 {
  constructor(id: TordetixDb, itemName: HandheldState, rail: Double, label: Function1<Any?, Unit>, amMessage: Function0<Unit>, price: Function1<Any?, Unit>) {
    this.db = id
    this.state = itemName
    this.rail = rail
    this.label = label
    this.amMessage = amMessage
    this.price = price
  }

  @Composable
  operator fun invoke() {
    HandheldCart(this.db, this.state, this.rail, this.label, this.amMessage, this.price)
  }

  val price: Function1<Any?, Unit>

  val label: Function1<Any?, Unit>

  val amMessage: Function0<Unit>

  val db: TordetixDb

  val state: HandheldState

  val rail: Double
}
