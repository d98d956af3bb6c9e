package com.tordetix.v1

import androidx.compose.runtime.Composable

/**
 * Both classId branches make the identical RecallOrderTicket call, so classId does not alter what
 * is drawn.
 */
class RecallOrderTicketContent(val db: TordetixDb, val order: org.json.JSONObject?, val values: Map<String, ProtoItem>, val flag: kotlin.Boolean, val flag2: kotlin.Boolean, val onA: (org.json.JSONObject) -> String, val onB: () -> Unit, val onC: (String?) -> Unit, val flag3: kotlin.Boolean, val onD: (String) -> Unit, val classId: Int) {
	@Composable
	operator fun invoke(): Unit
 = when (classId) {
	0 -> {
		RecallOrderTicket(db, order, values, flag, flag2, onA, onB, onC, flag3, onD)
	}
	else -> {
		RecallOrderTicket(db, order, values, flag, flag2, onA, onB, onC, flag3, onD)
	}
}
}
