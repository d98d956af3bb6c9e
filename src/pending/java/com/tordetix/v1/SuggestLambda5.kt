package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import org.json.JSONObject

class SuggestLambda5(
  val suggest: Suggest,
  val db: TordetixDb,
  val list: List<Any?>,
  val otherList: List<Any?>,
  val obj: JSONObject,
  val flag: Boolean,
  val otherFlag: Boolean,
  val function: (Any?) -> Unit,
  val otherFunction: (Any?) -> Unit,
  val flags: Int,
  val classId: Int,
) : Function2<Any?, Any?, Unit> {
  /**
   * Only p1, the composer, is read. Bit 0 of the changed flags forces recomposition.
   */
  override fun invoke(
    p1: Any?,
    p2: Any?,
  ) {
    // Both branches make the same call, so every classId restarts Strip with the captured
    // arguments.
    when (classId) {
      0 ->
        suggest.Strip(
          db,
          list,
          otherList,
          obj,
          flag,
          otherFlag,
          function,
          otherFunction,
          p1 as ComposerImpl,
          AnchoredGroupPath.updateChangedFlags(flags or 1),
        )

      else ->
        suggest.Strip(
          db,
          list,
          otherList,
          obj,
          flag,
          otherFlag,
          function,
          otherFunction,
          p1 as ComposerImpl,
          AnchoredGroupPath.updateChangedFlags(flags or 1),
        )
    }
  }
}
