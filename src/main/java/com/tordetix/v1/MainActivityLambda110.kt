/*
 * Asks for confirmation before clearing: sets pos.confirmClear only when lines is not empty; both
 * classId branches behave alike.
 */
package com.tordetix.v1

import androidx.compose.runtime.snapshots.SnapshotStateList

class MainActivityLambda110(
    private val lines: SnapshotStateList<*>,
    private val pos: PosState,
    private val classId: Int,
) : Function0<Unit> {
  override fun invoke() {
    when (classId) {
      0 -> if (lines.isNotEmpty()) pos.confirmClear = true
      else -> if (lines.isNotEmpty()) pos.confirmClear = true
    }
  }
}
