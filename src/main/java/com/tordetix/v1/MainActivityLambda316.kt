package com.tordetix.v1

import org.json.JSONObject

// kind 0 removes a selected modifier; the other kinds build the active lines JSON for one line.
internal class MainActivityLambda316(
  private val line: Line,
  private val modifiers: Map<*, *>,
  private val kind: Int,
) : Function1<Any, Any?> {
  override fun invoke(mod: Any): Any? {
    when (kind) {
      0 -> {
        // The argument must be a SelectedModifier here but a JSONObject in the other kinds.
        modifierEditorTakeOff(line, modifiers, mod as SelectedModifier)
        return Unit
      }
      1 -> {
        return LiveV2Codec.activeLinesJson(mod as JSONObject, lines = listOf(line), modifiers = modifiers)
      }
      else -> {
        // This passes only the line id, as a one-element set, instead of the line itself.
        return LiveV2Codec.activeLinesJson(mod as JSONObject, lineIds = setOf(line.id), modifiers = modifiers)
      }
    }
  }
}
