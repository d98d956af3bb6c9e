/*
 * Wraps a Suggest instance and every argument of its Strip composable, so invoking the object
 * renders Strip again with those captured values. Both classId branches make the same call, so the
 * id does not change behavior.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import org.json.JSONObject

class SuggestLambda5(
  val suggest: Suggest,
  val db: TordetixDb,
  val list: List<Line>,
  val otherList: List<MenuItem>,
  val obj: JSONObject,
  val flag: Boolean,
  val otherFlag: Boolean,
  val function: (Any?) -> Unit,
  val otherFunction: (Any?) -> Unit,
  val classId: Int,
) {
  @Composable
  operator fun invoke() {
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
        )
    }
  }
}
