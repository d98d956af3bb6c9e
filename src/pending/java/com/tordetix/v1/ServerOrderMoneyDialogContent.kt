package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

/**
 * Replays ServerOrderMoneyDialog with the captured arguments. Every classId, including unlisted
 * ones, makes the identical call.
 */
class ServerOrderMoneyDialogContent(val db: TordetixDb, val label: String, val note: String, val values: Map<*, *>, val onDone: (ServerOrderPaymentResult) -> Unit, val changedFlags: Int, val classId: Int) : Function2<Any?, Any?, Unit> {
	 override fun invoke(composer: Any?, changed: Any?): Unit
 = when (classId) {
	0 -> {
		// composer must be a ComposerImpl and changed an Int, or the casts throw
		// ClassCastException. The value of changed is never used.
		val impl = composer as ComposerImpl
		changed as Int
		ServerOrderMoneyDialog(db, label, note, values, onDone, impl, AnchoredGroupPath.updateChangedFlags(changedFlags or 0b1), )
	}
	1 -> {
		val impl = composer as ComposerImpl
		changed as Int
		ServerOrderMoneyDialog(db, label, note, values, onDone, impl, AnchoredGroupPath.updateChangedFlags(changedFlags or 0b1), )
	}
	2 -> {
		val impl = composer as ComposerImpl
		changed as Int
		ServerOrderMoneyDialog(db, label, note, values, onDone, impl, AnchoredGroupPath.updateChangedFlags(changedFlags or 0b1), )
	}
	3 -> {
		val impl = composer as ComposerImpl
		changed as Int
		ServerOrderMoneyDialog(db, label, note, values, onDone, impl, AnchoredGroupPath.updateChangedFlags(changedFlags or 0b1), )
	}
	else -> {
		val impl = composer as ComposerImpl
		changed as Int
		ServerOrderMoneyDialog(db, label, note, values, onDone, impl, AnchoredGroupPath.updateChangedFlags(changedFlags or 0b1), )
	}
}
}
