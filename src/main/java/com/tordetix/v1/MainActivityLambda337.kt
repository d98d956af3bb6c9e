package com.tordetix.v1

// Appends a character while the input is shorter than n.
internal class MainActivityLambda337(
  private val pin: String,
  private val n: Int,
  private val onChange: (String) -> Unit,
  private val ch: Char,
) : Function0<Unit> {
  override fun invoke() {
    // Once the input reaches length n, taps are ignored, so it never exceeds n characters.
    if (pin.length < n) onChange((pin + ch))
  }
}
