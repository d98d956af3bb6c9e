/*
 * Renders either the loyalty review dialog or the handheld payment screen, depending on
 * switch_field. The eight-argument constructor always sets switch_field to 2 and stores the
 * loyalty object, JSON data and callbacks in fields whose names do not match their contents. The
 * nine-argument constructor takes the switch value from the caller and fills the fields in order.
 * invoke casts the fields back before it calls the composable.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable

import org.json.JSONArray
import org.json.JSONObject

class HandheldLambda121 {
  constructor(db: Loyalty, id: TordetixDb, itemName: JSONObject, rail: JSONArray, label: Boolean, amMessage: Function0<*>, price: Function1<*, *>, customer: Function0<*>) {
    this.switch_field = 2
    // Mapping: itemName holds the Loyalty, price holds the JSONObject, customer holds the
    // JSONArray, label holds amMessage, name holds price, and amMessage holds customer.
    this.itemName = db
    this.id = id
    this.price = itemName
    this.customer = rail
    this.rail = label
    this.label = amMessage
    this.name = price
    this.amMessage = customer
  }

  constructor(id: TordetixDb, itemName: HandheldState, rail: Boolean, label: Function0<*>, amMessage: Function0<*>, price: Function0<*>, customer: Function0<*>, name: Function2<*, *, *>, switch_field: Int) {
    this.switch_field = switch_field
    this.id = id
    this.itemName = itemName
    this.rail = rail
    this.label = label
    this.amMessage = amMessage
    this.price = price
    this.customer = customer
    this.name = name
  }

  @Suppress("UNCHECKED_CAST")
  @Composable
  operator fun invoke() {
    // Any value other than 0 or 1, including the 2 set by the eight-argument constructor, goes to
    // ReviewDialog.
    if (this.switch_field != 0 && this.switch_field != 1) {
        val next = this.itemName as Loyalty
        val amount = this.id
        val eligible = this.price as JSONObject
        val src = this.customer as JSONArray
        val notify = this.rail
        val limit = this.label as () -> Unit
        // reject is the Function1 passed as price, while limit and card are the constructor's
        // amMessage and customer callbacks.
        val reject = this.name as (Any?) -> Unit
        val card = this.amMessage as () -> Unit
        next.ReviewDialog(amount, eligible, src, notify, limit, reject, card)
      } else      if (this.switch_field == 0) {
        val d1 = this.itemName as HandheldState
        val d2 = this.rail
        val itemName = this.label as () -> Unit
        val rail = this.amMessage as () -> Unit
        val label = this.price as () -> Unit
        val amMessage = this.customer as () -> Unit
        val customer = this.name as (Any?, Any?) -> Unit
        HandheldPay(this.id, d1, d2, itemName, rail, label, amMessage, customer)
      } else {
        val d1 = this.itemName as HandheldState
        val d2 = this.rail
        val itemName = this.label as () -> Unit
        val rail = this.amMessage as () -> Unit
        val label = this.price as () -> Unit
        val amMessage = this.customer as () -> Unit
        val customer = this.name as (Any?, Any?) -> Unit
        HandheldPay(this.id, d1, d2, itemName, rail, label, amMessage, customer)
      }
  }

  val switch_field: Int

  val id: TordetixDb

  val itemName: Any

  val rail: Boolean

  val label: Function0<*>

  val amMessage: Function0<*>

  val price: Any

  val customer: Any

  val name: Function<*>
}
