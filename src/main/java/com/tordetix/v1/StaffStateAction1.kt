/*
 * Implements a callback over one Compose MutableState where classId picks the write that invoke
 * performs: a constant, a Boolean toggle, a shortened string or a newly built JSONObject; any id
 * outside 0 to 28 stores false.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlin.text.dropLast
import org.json.JSONObject

/** Sets, clears or toggles the captured state; classId selects which action runs. */
class StaffStateAction1(
  val state: MutableState<Any?>,
  val classId: Int,
) : () -> Unit {
  override fun invoke(): Unit {
    when (classId) {
      0 -> state.value = null
      1 -> state.value = false
      2 -> state.value = false
      3 -> state.value = false
      4 -> state.value = ""
      5 -> state.value = !(state.value as Boolean)
      6 -> state.value = !(state.value as Boolean)
      7 -> state.value = ""
      8 -> state.value = ""
      9 -> state.value = true
      10 -> state.value = true
      11 -> state.value = true
      // Builds a fresh JSONObject on every call, so repeated invokes never store the same object.
      12 -> state.value = JSONObject().put("name", "").put("role", "CASHIER").put("active", true).put("left_handed", false).put("pay_type", "HOURLY")
      13 -> state.value = null
      14 -> state.value = "@hub"
      15 -> state.value = false
      16 -> state.value = "DONE"
      17 -> state.value = false
      18 -> state.value = false
      19 -> state.value = null
      20 -> state.value = true
      21 -> state.value = false
      22 -> state.value = !(state.value as Boolean)
      23 -> state.value = true
      // Drops the last character; an empty string stays empty, and a non-String value makes the
      // cast throw.
      24 -> state.value = (state.value as String).dropLast(1)
      25 -> state.value = !(state.value as Boolean)
      26 -> state.value = false
      27 -> state.value = ""
      28 -> state.value = ""
      else -> state.value = false
    }
  }
}
