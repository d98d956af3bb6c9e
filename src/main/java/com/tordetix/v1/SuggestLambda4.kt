package com.tordetix.v1

import org.json.JSONObject

class SuggestLambda4(
  val jsonObject: JSONObject?,
  val classId: Int,
) : Function0<Unit> {
  override fun invoke() {
    when (classId) {
      0 -> {
        // Publish the display payload only when it changed.
        val value = jsonObject?.toString()
        if (value != Suggest.displayKey) {
          Suggest.displayKey = value
          Suggest.display = value
        }
      }

      1 -> {
        // Open the pad for the item and clear any alert.
        val data = jsonObject!!
        ItemCount.pad = Pair(data.optString("item"), data.optString("name"))
        ItemCount.alert = null
      }

      else -> {
        // Reset the customer pick and status; keep a copy of the pay-with
        // method unless the entry was typed.
        OnePass.customerPick = null
        OnePass.status = ""
        val data = jsonObject!!
        // Round-tripping through a string stores a separate object rather than the same reference.
        OnePass.payWith =
          if (!data.optBoolean("typed")) OnePass.payWith?.let { JSONObject(it.toString()) } else null
      }
    }
  }
}
