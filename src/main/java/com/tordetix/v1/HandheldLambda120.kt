/*
 * Renders one of two handheld dialogs from values captured at construction. The constructor used
 * sets switch_field, and the same untyped fields hold different data in each shape. invoke casts
 * each field back to the type that its dialog expects.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList

class HandheldLambda120 {
  constructor(id: TordetixDb, item: Line, itemName: SnapshotStateList<*>, rail: Boolean, label: Function1<*, *>, amMessage: Function1<*, *>, price: Function0<*>) {
    this.switch_field = 0
    this.id = id
    this.item = item
    this.itemName = itemName
    this.rail = rail
    this.label = label
    this.amMessage = amMessage
    this.price = price
  }

  /**
   * In this shape, id holds the name, item holds the receipt, itemName holds the customer callback
   * and amMessage holds a String, so field names do not match their contents.
   */
  constructor(name: String, receipt: String, label: Function1<*, *>, rail: Boolean, price: Function0<*>, customer: Function0<*>, amMessage: String) {
    this.switch_field = 1
    this.id = name
    this.item = receipt
    this.label = label
    this.rail = rail
    this.price = price
    this.itemName = customer
    this.amMessage = amMessage
  }

  @Suppress("UNCHECKED_CAST")
  @Composable
  operator fun invoke() {
    // Only 0 selects the item-actions dialog, and any other value renders ReceiptSendDialog.
    if (this.switch_field == 0) {
        HandheldItemActions(this.id as TordetixDb, this.item as Line, this.itemName as SnapshotStateList<*>, this.rail, this.label as (Any?) -> Unit, this.amMessage as (Any?) -> Unit, this.price as () -> Unit)
      } else {
        // The casts reverse the second constructor's mapping, so the fields must be filled in
        // exactly that order.
        ReceiptSendDialog(this.id as String, this.item as String, this.label as (Any?) -> Unit, this.rail, this.price as () -> Unit, this.itemName as () -> Unit, this.amMessage as String)
      }
  }

  val switch_field: Int

  val id: Any

  val item: Any

  val itemName: Any

  val rail: Boolean

  val label: Function1<*, *>

  val amMessage: Any

  val price: Function0<*>
}
