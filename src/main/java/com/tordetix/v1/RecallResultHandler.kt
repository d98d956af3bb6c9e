/*
 * Callback that takes a result string, clears clearState, stores a non-blank result in
 * resultState, then launches recallRefresh on scope with the nine captured values. Only classId 1
 * differs: it strips a leading "✓ " before storing the result.
 */
package com.tordetix.v1

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RecallResultHandler(val scope: kotlinx.coroutines.CoroutineScope, val clearState: androidx.compose.runtime.MutableState<kotlin.Any?>, val resultState: androidx.compose.runtime.MutableState<kotlin.String?>, val flag: kotlin.Boolean, val db: TordetixDb, val stateA: androidx.compose.runtime.MutableState<kotlin.Any?>, val stateB: androidx.compose.runtime.MutableState<kotlin.Any?>, val timeState: androidx.compose.runtime.MutableLongState, val stateC: androidx.compose.runtime.MutableState<kotlin.Any?>, val stateD: androidx.compose.runtime.MutableState<kotlin.Any?>, val stateE: androidx.compose.runtime.MutableState<kotlin.Any?>, val stateF: androidx.compose.runtime.MutableState<kotlin.Any?>, val classId: Int) : Function1<String, Unit> {
	 override fun invoke(result: String): Unit
 {
	when (classId) {
	0 -> {
		clearState.value = null
		// A blank or empty result leaves the previous value of resultState in place, but the
		// refresh below still runs.
		if (result.isNotBlank()) resultState.value = result
		// the panel's refresh (recallRefresh)
		scope.launch(block = recallRefresh(flag, db, stateA, stateB, timeState, stateC, stateD, stateE, stateF))
	}
	1 -> {
		clearState.value = null
		// removePrefix drops the mark only when it is present, so "✓ Saved" is stored as "Saved"
		// and "Saved" stays unchanged.
		if (result.isNotBlank()) resultState.value = result.removePrefix("✓ ")
		scope.launch(block = recallRefresh(flag, db, stateA, stateB, timeState, stateC, stateD, stateE, stateF))
	}
	else -> {
		clearState.value = null
		if (result.isNotBlank()) resultState.value = result
		scope.launch(block = recallRefresh(flag, db, stateA, stateB, timeState, stateC, stateD, stateE, stateF))
	}
	}
}
}
