/*
 * Adapts a MainActivityLambda332 index shift to java.util.function.BiFunction for APIs that expect
 * one.
 */
package com.tordetix.v1

import java.util.function.BiFunction

internal class MainActivityLambda333(
  private val shift: Function2<Any?, Any?, Any?>,
  private val kind: Int,
) : BiFunction<Any?, Any?, Any?> {
  override fun apply(t: Any?, u: Any?): Any? {
    when (kind) {
      0 -> {
        // The cast throws if shift is any other type. Both branches forward t and u unchanged.
        return (shift as MainActivityLambda332).invoke(t, u)
      }
      else -> {
        return (shift as MainActivityLambda332).invoke(t, u)
      }
    }
  }
}
