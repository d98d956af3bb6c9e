/*
 * Click action that sends onResult the negation of flag; every classId behaves alike.
 */
package com.tordetix.v1

class FlagToggleAction(val classId: Int, val onResult: (Boolean) -> Unit, val flag: Boolean) : Function0<Unit> {
	 override fun invoke(): Unit
 = when (classId) {
	0 -> onResult(flag.not())
	else -> onResult(flag.not())
}
}
