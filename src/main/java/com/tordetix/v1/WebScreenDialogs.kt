/*
 * Shows the setup dialog for id 0 and the report print chooser for any other id.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable

internal class WebScreenDialogs(val db: TordetixDb, val text: String, val onClose: Function0<Unit>, val classId: Int) {
@Composable
operator fun invoke() {
when (classId) {
0 -> {
WebScreenSetupDialog(db, text, onClose)
}
else -> {
ReportPrintChooser(db, text, onClose)
}
}
}
}
