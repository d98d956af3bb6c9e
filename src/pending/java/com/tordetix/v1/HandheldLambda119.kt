package com.tordetix.v1

import androidx.compose.runtime.updateChangedFlags

class HandheldLambda119 : Function2<Any?, Any?, Any> {
  constructor(id: TordetixDb, itemName: HandheldState, rail: Double, label: Function1<Any?, Unit>, amMessage: Function0<Unit>, price: Function1<Any?, Unit>, lineIndex: Int) {
    this.db = id
    this.state = itemName
    this.rail = rail
    this.label = label
    this.amMessage = amMessage
    this.price = price
    this.lineIndex = lineIndex
  }

  override operator fun invoke(text: Any?, q: Any?): Any {
    val it = text as androidx.compose.runtime.Composer
    q as Int
    // Sets the lowest bit of the stored flags before passing them to updateChangedFlags for the
    // HandheldCart call. q is only cast, never used.
    val readonly = this.lineIndex or 1
    val mergeResult = updateChangedFlags(readonly)
    HandheldCart(this.db, this.state, this.rail, this.label, this.amMessage, this.price, it, mergeResult)
    return Unit
  }

  val price: Function1<Any?, Unit>

  val label: Function1<Any?, Unit>

  val amMessage: Function0<Unit>

  val lineIndex: Int

  val db: TordetixDb

  val state: HandheldState

  val rail: Double
}
