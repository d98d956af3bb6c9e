/*
 * Composable wrapper that draws ServerOrderMoneyDialog from db, label, note, values and onDone;
 * all five classId branches make the identical call, so classId does not change what is shown.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable

class ServerOrderMoneyDialogContent(val db: TordetixDb, val label: String, val note: String, val values: Map<*, *>, val onDone: (ServerOrderPaymentResult) -> Unit, val classId: Int) {
	@Composable
	operator fun invoke(): Unit
 = when (classId) {
	0 -> {
		ServerOrderMoneyDialog(db, label, note, values, onDone)
	}
	1 -> {
		ServerOrderMoneyDialog(db, label, note, values, onDone)
	}
	2 -> {
		ServerOrderMoneyDialog(db, label, note, values, onDone)
	}
	3 -> {
		ServerOrderMoneyDialog(db, label, note, values, onDone)
	}
	else -> {
		ServerOrderMoneyDialog(db, label, note, values, onDone)
	}
}
}
