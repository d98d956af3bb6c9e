/*
 * Click handler whose constructor parameter order picks its action. The order (scope, state, db)
 * gives id 0, which saves the manager switch in a coroutine. The order (db, scope, state) gives id
 * 1, which runs the sold-out dialog flow.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SuggestLambda9 private constructor(
  val scope: CoroutineScope,
  val state: MutableState<String>,
  val db: TordetixDb,
  val classId: Int,
) : Function0<Unit> {
  constructor(
    db: TordetixDb,
    scope: CoroutineScope,
    state: MutableState<String>,
  ) : this(scope, state, db, 1)

  constructor(
    scope: CoroutineScope,
    state: MutableState<String>,
    db: TordetixDb,
  ) : this(scope, state, db, 0)

  override operator fun invoke() {
    when (classId) {
      0 -> {
        // Set before launching so the status text shows at once, while the save is still running.
        state.value = "Saving\u2026"
        scope.launch { saveManagerSwitch(db, state) }
      }

      else -> soldOutDialogRun(scope, state, HandheldKtLambda70(db, 6))
    }
  }
}
