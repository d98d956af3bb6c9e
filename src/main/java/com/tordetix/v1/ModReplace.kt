package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Process-wide state; every reader sees the same selection.
 */
object ModReplace {
  // Observable modifier selection; null when nothing is selected.
  var slot by mutableStateOf<SelectedModifier?>(null)
}
