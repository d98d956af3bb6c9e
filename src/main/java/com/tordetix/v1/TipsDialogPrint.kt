/*
 * Moves the blocking printer call onto the IO dispatcher and turns its Boolean result into a
 * status string for the dialog.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Prints the tips text off the main thread and reports the outcome in msg
internal suspend fun printTips(p: PrinterConfig, text: MutableState<String>, msg: MutableState<String>) {
  val ok = withContext(Dispatchers.IO) { printMyTips(p, text) }
  // Every failure shows the same message, and no cause is kept.
  msg.value = if (ok) "Printed" else "Printer error"
}
