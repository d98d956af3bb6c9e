/*
 * Runs a check's unseat on the IO dispatcher and reports through shared message state: blank on
 * success, error text on failure.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

private class UnseatMessageAction(
  val db: TordetixDb,
  val check: JSONObject,
  val msg: MutableState<String>,
) {
  suspend operator fun invoke(scope: CoroutineScope) {
    msg.value = try {
      withContext(Dispatchers.IO) { UnseatSessionAction(db, check)(this) }
      // Set only when the unseat returned without throwing.
      FullService.leaving = true
      ""
    } catch (ex: Exception) {
      FullService.error(ex)
    }
  }
}
