/*
 * One callback that writes a single state, with classId choosing the value; most variants clear it
 * to an empty string or set a fixed name such as "manager" or "itemactions". Variant 2 toggles a
 * Boolean and saves it as a setting, and variant 9 only reads the state to grant staff rights.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

/**
 * The cast is unchecked, so a state of the wrong type fails only when a branch casts its value,
 * for example variant 2 to Boolean or variant 9 to String.
 */
@Suppress("UNCHECKED_CAST")
class MainActivityLambda11(
    state: MutableState<*>,
    private val classId: Int,
) : Function0<Unit> {
  /**
   * Lets each branch store values of any type into the same state.
   */
  private val state = state as MutableState<Any?>

  override fun invoke() {
    when (classId) {
      0 -> state.value = ""
      1 -> state.value = "SETTINGS"
      // The new value is read back after the flip, so true stores "FRONT" and false stores "BACK".
      2 -> {
        // Switch the scan camera and remember the choice.
        state.value = !(state.value as Boolean)
        // The choice is saved only when Staff.appDb is not null; the toggle itself always happens.
        Staff.appDb?.setSetting("scan_camera", if (state.value as Boolean) "FRONT" else "BACK")
      }
      3 -> state.value = true
      4 -> state.value = ""
      5 -> state.value = ""
      6 -> state.value = ""
      7 -> state.value = false
      8 -> state.value = ""
      // The state is read and left unchanged; lastApproved is copied into elevated before it is
      // cleared, so the grant survives the reset.
      9 -> {
        // Apply the last approved rights to this dialog and clear the pending approval.
        val dialog = state.value as String
        Staff.elevated = Staff.lastApproved
        Staff.elevatedFor = dialog
        Staff.lastApproved = emptySet()
      }
      10 -> state.value = ""
      11 -> state.value = "manager"
      12 -> state.value = "manager"
      13 -> state.value = ""
      14 -> state.value = ""
      15 -> state.value = "itemactions"
      16 -> state.value = "price_edit"
      17 -> state.value = "itemactions"
      18 -> {
        // The pending item is cleared before the state is emptied.
        AskItem.pending = null
        state.value = ""
      }
      19 -> state.value = ""
      20 -> state.value = ""
      21 -> state.value = ""
      22 -> state.value = ""
      23 -> state.value = ""
      24 -> state.value = ""
      25 -> state.value = ""
      26 -> state.value = ""
      27 -> state.value = ""
      28 -> state.value = ""
      else -> state.value = "manager"
    }
  }
}
