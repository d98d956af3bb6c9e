package com.tordetix.v1

import androidx.compose.runtime.MutableState

// Prints the tips text as a shift report; true when the printer took it
internal fun printMyTips(p: PrinterConfig, text: MutableState<String>): Boolean =
  NetworkPrinter.shiftReport(p, text.value).isSuccess
