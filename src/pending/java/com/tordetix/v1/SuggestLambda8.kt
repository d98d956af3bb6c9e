package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

class SuggestLambda8(
  val suggest: Suggest,
  val flags: Int,
  val classId: Int,
) : Function2<Any?, Any?, Unit> {
  override fun invoke(
    p1: Any?,
    p2: Any?,
  ) {
    val composer = p1 as ComposerImpl
    when (classId) {
      // ManagerSwitch takes the changed flags before the composer. Both branches make the same
      // call.
      0 ->
        suggest.ManagerSwitch(
          AnchoredGroupPath.updateChangedFlags(flags or 1),
          composer,
        )

      else ->
        suggest.ManagerSwitch(
          AnchoredGroupPath.updateChangedFlags(flags or 1),
          composer,
        )
    }
  }
}
