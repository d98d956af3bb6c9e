package com.tordetix.v1

import androidx.compose.runtime.MutableState

// Marks the PIN as tried, then hands it on.
private fun staffPinTried(onPin: (String) -> Unit, mine: String, tried: MutableState<Boolean>) {
  // tried is set before onPin runs, so the callback already sees it true.
  tried.value = true; onPin(mine)
}
