package com.tordetix.v1

import androidx.compose.runtime.MutableState

// Stores the edited note on the line, then notifies the caller.
internal class MainActivityLambda318(
  private val line: Line,
  private val onSaved: () -> Unit,
  private val noteState: MutableState<Any?>,
  private val kind: Int,
) : Function0<Unit> {
  override fun invoke() {
    when (kind) {
      0 -> {
        // If the state holds null or a non-string, this cast throws and onSaved never runs.
        line.note = noteState.value as String
        onSaved()
      }
      else -> {
        line.note = noteState.value as String
        onSaved()
      }
    }
  }
}
