/*
 * Wraps a Suggest instance so that invoking it as a composable renders its ManagerSwitch, whatever
 * classId holds.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable

class SuggestLambda8(
  val suggest: Suggest,
  val classId: Int,
) {
  @Composable
  operator fun invoke() {
    when (classId) {
      // Both branches make the same call.
      0 ->
        suggest.ManagerSwitch()

      else ->
        suggest.ManagerSwitch()
    }
  }
}
