package com.tordetix.v1

/**
 * Keyboard shortcut action on a one-element text holder: appends ".com" (kind 0),
 * appends a space (kind 1) or clears it (otherwise), then reports the new text.
 */
class PosTouchLambda10(
  val text: Array<String>,
  val onChange: Function1<String, *>,
  val kind: Int,
) : () -> Any? {

  /**
   * text[0] must exist, or this throws ArrayIndexOutOfBoundsException. The holder is written
   * before onChange runs, so the callback sees the updated text: "abc" becomes "abc.com".
   */
  override fun invoke(): Any? {
    when (kind) {
      0 -> {
        val holder = text
        holder[0] = holder[0] + ".com"
        val updated = holder[0]
        onChange.invoke(updated)
        return Unit
      }
      1 -> {
        val holder = text
        holder[0] = holder[0] + " "
        val updated = holder[0]
        onChange.invoke(updated)
        return Unit
      }
      else -> {
        text[0] = ""
        onChange.invoke("")
        return Unit
      }
    }
  }
}
