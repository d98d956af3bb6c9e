/*
 * Passes onResult millis moved one local calendar day back for classId 0, or recallNextDay(millis)
 * for any other classId.
 */
package com.tordetix.v1

import java.util.Calendar

class DayShiftAction(val onResult: (Long) -> Unit, val millis: Long, val classId: Int) : Function0<Unit> {
	 override fun invoke(): Unit
 = when (classId) {
	0 -> {
		val cal = Calendar.getInstance()
		cal.timeInMillis = millis
		cal.add(Calendar.DATE, -1)
		onResult(cal.timeInMillis)
	}
	else -> onResult(recallNextDay(millis))
}
}
