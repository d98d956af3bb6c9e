package com.tordetix.v1

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.updateChangedFlags

class HandheldLambda120 : Function2<Any?, Any?, Any> {
  /**
   * Constructor 0 for HandheldItemActions. Its fields are typed loosely so the receipt constructor
   * can reuse them.
   */
  constructor(id: TordetixDb, item: Line, itemName: SnapshotStateList<*>, rail: Boolean, label: Function1<*, *>, amMessage: Function1<*, *>, price: Function0<*>, lineIndex: Int) {
    this.switch_field = 0
    this.id = id
    this.item = item
    this.itemName = itemName
    this.rail = rail
    this.label = label
    this.amMessage = amMessage
    this.price = price
    this.lineIndex = lineIndex
  }

  /**
   * Constructor 1 reuses the same fields with other roles: itemName holds the customer callback,
   * and amMessage holds a String.
   */
  constructor(name: String, receipt: String, label: Function1<*, *>, rail: Boolean, price: Function0<*>, customer: Function0<*>, amMessage: String, lineIndex: Int) {
    this.switch_field = 1
    this.id = name
    this.item = receipt
    this.label = label
    this.rail = rail
    this.price = price
    this.itemName = customer
    this.amMessage = amMessage
    this.lineIndex = lineIndex
  }

  override operator fun invoke(text: Any?, q: Any?): Any {
    // The casts below depend on switch_field matching the constructor that filled the fields. A
    // mismatch throws ClassCastException.
    if (this.switch_field == 0) {
        val h = text as androidx.compose.runtime.Composer
        q as Int
        val readonly = this.lineIndex or 1
        val mergeResult = updateChangedFlags(readonly)
        HandheldItemActions(this.id as TordetixDb, this.item as Line, this.itemName as SnapshotStateList<*>, this.rail, this.label as (Any?) -> Unit, this.amMessage as (Any?) -> Unit, this.price as () -> Unit, h, mergeResult)
        return Unit
      } else {
        val next = text as androidx.compose.runtime.Composer
        q as Int
        val readonly = this.lineIndex or 1
        val mergeResult = updateChangedFlags(readonly)
        ReceiptSendDialog(this.id as String, this.item as String, this.label as (Any?) -> Unit, this.rail, this.price as () -> Unit, this.itemName as () -> Unit, this.amMessage as String, next, mergeResult)
        return Unit
      }
  }

  val switch_field: Int

  val lineIndex: Int

  val id: Any

  val item: Any

  val itemName: Any

  val rail: Boolean

  val label: Function1<*, *>

  val amMessage: Any

  val price: Function0<*>
}
