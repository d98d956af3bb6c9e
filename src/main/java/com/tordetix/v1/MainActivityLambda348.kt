/*
 * Passes the captured double to the callback when invoked; every kind does the same.
 */
package com.tordetix.v1

internal class MainActivityLambda348(
  private val callback: (Double) -> Unit,
  private val value: Double,
  private val kind: Int,
) : Function0<Unit> {
  override fun invoke() {
    when (kind) {
      0 -> {
        callback(value)
      }
      else -> {
        callback(value)
      }
    }
  }
}
