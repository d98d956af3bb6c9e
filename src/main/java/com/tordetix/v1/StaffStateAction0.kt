/*
 * Implements a no-argument callback that writes one value into a shared Compose MutableState, with
 * classId, fixed at construction, choosing the write each time invoke runs; ids outside 0 to 28
 * store false.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

/** Sets, clears or toggles the captured state; classId selects which action runs. */
class StaffStateAction0(
  val state: MutableState<Any?>,
  val classId: Int,
) : () -> Unit {
  override fun invoke(): Unit {
    when (classId) {
      0 -> state.value = null
      1 -> state.value = false
      2 -> state.value = true
      3 -> state.value = "?"
      4 -> state.value = false
      5 -> state.value = true
      6 -> state.value = false
      7 -> state.value = true
      8 -> state.value = false
      // Cases 9 and 10 pass the state itself to Offers.outsReprintShift with offsets -1 and 1,
      // then store whatever it returns.
      9 -> state.value = Offers.outsReprintShift(state, -1)
      10 -> state.value = Offers.outsReprintShift(state, 1)
      // The toggle casts the current value, so it throws if the state holds null or a non-Boolean.
      11 -> state.value = !(state.value as Boolean)
      12 -> state.value = false
      13 -> state.value = true
      14 -> state.value = true
      15 -> state.value = false
      16 -> state.value = false
      17 -> state.value = false
      18 -> state.value = true
      19 -> state.value = true
      20 -> state.value = "PHONE"
      21 -> state.value = true
      22 -> state.value = null
      23 -> state.value = null
      24 -> state.value = null
      25 -> state.value = null
      26 -> state.value = null
      27 -> state.value = !(state.value as Boolean)
      28 -> state.value = false
      else -> state.value = false
    }
  }
}
