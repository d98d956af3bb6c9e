/*
 * Holds the bar's arguments so invoke can render it later; every classId value draws the same bar.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable

internal class SignOutBarLambda(
    private val left: Int,
    private val classId: Int,
    private val compact: Boolean,
) {
  @Composable
  operator fun invoke() =
      when (classId) {
        0 -> SignOutBar(left, compact)
        else -> SignOutBar(left, compact)
      }
}
