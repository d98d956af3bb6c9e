/*
 * Loads a check into the handheld ticket. Both switch values store the JSON check and rebuild the
 * ticket lines from it, with menu items looked up by id.
 */
package com.tordetix.v1

import androidx.compose.runtime.snapshots.SnapshotStateList
import org.json.JSONObject

class HandheldLambda16 : Function1<Any?, Any> {
  constructor(id: HandheldState, itemName: SnapshotStateList<MenuItem>, switch_field: Int) {
    this.switch_field = switch_field
    this.state = id
    this.raw = itemName
  }

  override operator fun invoke(v: Any?): Any {
    if (this.switch_field == 0) {
        val label = v as JSONObject
        this.state.check = label
        // The ticket is cleared first, so it holds only the lines of the new check.
        this.state.ticket.clear()
        val amount = this.state.ticket
        // associateBy keeps the last item for a duplicate id.
        val destination = this.raw.associateBy { it.id }

        // Loyalty.ticketLines turns the check into lines, looking up menu items in the id map.
        amount.addAll(Loyalty.ticketLines(label, destination))
        return Unit
      } else      {
        val item = v as JSONObject
        this.state.check = item
        this.state.ticket.clear()
        val liveCapacity = this.state.ticket
        val freeResultDestination = this.raw.associateBy { it.id }

        liveCapacity.addAll(Loyalty.ticketLines(item, freeResultDestination))
        return Unit
      }
  }

  val switch_field: Int

  val raw: SnapshotStateList<MenuItem>

  val state: HandheldState
}
