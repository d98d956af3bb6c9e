package com.tordetix.v1

// kind 0 moves values at or above index up by one; other kinds move values above index down by one.
internal class MainActivityLambda332(
  private val index: Int,
  private val kind: Int,
) : Function2<Any?, Any?, Any?> {
  override fun invoke(line: Any?, qty: Any?): Any? {
    when (kind) {
      0 -> {
        // With index 2, a value of 1 stays 1 and 2 becomes 3.
        return if ((qty as Int) >= index) qty + 1 else qty
      }
      else -> {
        // With index 2, a value of 2 stays 2 and 3 becomes 2.
        return if ((qty as Int) > index) qty - 1 else qty
      }
    }
  }
}
