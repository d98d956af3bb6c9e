/*
 * Writes one fixed value into a Compose MutableState each time it is invoked, with kind choosing
 * among null, the empty string, false and "manager". One instance holds a single state and a
 * single kind, so repeated calls always write the same value. Because the state is typed Any?,
 * nothing here checks that the written value matches the type that readers of the state cast it
 * to.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

// Clears or switches a screen state; kind selects the value written.
internal class MainActivityLambda3(
  private val state: MutableState<Any?>,
  private val kind: Int,
) : Function0<Unit> {
  override fun invoke() {
    // Kinds 0, 3, 4, 6 and 7 write null; kinds 1, 10, 11, 13, 16 and 23 write the empty string;
    // kinds 2 and 5 write false.
    when (kind) {
      0 -> {
        state.value = null
        Unit
      }
      1 -> {
        state.value = ""
        Unit
      }
      2 -> {
        state.value = false
        Unit
      }
      3 -> {
        state.value = null
        Unit
      }
      4 -> {
        state.value = null
        Unit
      }
      5 -> {
        state.value = false
        Unit
      }
      6 -> {
        state.value = null
        Unit
      }
      7 -> {
        state.value = null
        Unit
      }
      8 -> {
        state.value = "manager"
        Unit
      }
      9 -> {
        state.value = "manager"
        Unit
      }
      10 -> {
        state.value = ""
        Unit
      }
      11 -> {
        state.value = ""
        Unit
      }
      12 -> {
        state.value = "manager"
        Unit
      }
      13 -> {
        state.value = ""
        Unit
      }
      14 -> {
        state.value = "manager"
        Unit
      }
      15 -> {
        state.value = "manager"
        Unit
      }
      16 -> {
        state.value = ""
        Unit
      }
      17 -> {
        state.value = "manager"
        Unit
      }
      18 -> {
        state.value = "manager"
        Unit
      }
      19 -> {
        state.value = "manager"
        Unit
      }
      20 -> {
        state.value = "manager"
        Unit
      }
      21 -> {
        state.value = "manager"
        Unit
      }
      22 -> {
        state.value = "manager"
        Unit
      }
      23 -> {
        state.value = ""
        Unit
      }
      24 -> {
        state.value = "manager"
        Unit
      }
      25 -> {
        state.value = "manager"
        Unit
      }
      26 -> {
        state.value = "manager"
        Unit
      }
      27 -> {
        state.value = "manager"
        Unit
      }
      28 -> {
        state.value = "manager"
        Unit
      }
      else -> {
        // Every other kind writes "manager", including 8, 9, 12, 14, 15, 17 to 22, 24 to 28, any
        // value above 28 and any negative value.
        state.value = "manager"
        Unit
      }
    }
  }
}
