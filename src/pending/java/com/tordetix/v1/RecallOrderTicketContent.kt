package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

/**
 * Both classId branches make the identical RecallOrderTicket call with a fixed changed-flags
 * constant, so classId does not alter what is drawn.
 */
class RecallOrderTicketContent(val db: TordetixDb, val order: org.json.JSONObject, val values: kotlin.collections.Map<*, *>, val flag: kotlin.Boolean, val flag2: kotlin.Boolean, val onA: (Any?) -> Unit, val onB: () -> Unit, val onC: (Any?) -> Unit, val flag3: kotlin.Boolean, val onD: (Boolean) -> Unit, changedFlags: Int, val classId: Int) : Function2<Any?, Any?, Unit> {
	 override fun invoke(composer: Any?, changed: Any?): Unit
 = when (classId) {
	0 -> {
		// composer must be a ComposerImpl and changed an Int. Otherwise the casts throw
		// ClassCastException.
		val impl = composer as ComposerImpl
		changed as Int
		RecallOrderTicket(db, order, values, flag, flag2, onA, onB, onC, flag3, onD, impl, AnchoredGroupPath.updateChangedFlags(817889281), )
	}
	else -> {
		val impl = composer as ComposerImpl
		changed as Int
		RecallOrderTicket(db, order, values, flag, flag2, onA, onB, onC, flag3, onD, impl, AnchoredGroupPath.updateChangedFlags(817889281), )
	}
}
}
