/*
 * One class serves two composables. Each public constructor fixes kind and where its arguments go,
 * and invoke casts them back. keysOrSecondaryAction and callback change type with kind.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable

/**
 * Recomposes either the POS keyboard dialog (kind 0) or the gift card number entry (kind 1).
 */
class PosTouchLambda6 private constructor(
  val kind: Int,
  val text: String,
  val onTextChange: (String) -> Unit,
  val keysOrSecondaryAction: Any?,
  val callback: Any?,
  val enabled: Boolean,
  val primaryAction: () -> Unit,
) {

  /**
   * Kind 0: keys go in keysOrSecondaryAction, and callback is an optional composable.
   */
  constructor(
    text: String,
    onTextChange: (String) -> Unit,
    keys: PosKeys,
    callback: (@Composable () -> Unit)?,
    enabled: Boolean,
    primaryAction: () -> Unit,
  ) : this(0, text, onTextChange, keys, callback, enabled, primaryAction)

  /**
   * Kind 1: secondaryAction goes in keysOrSecondaryAction, and callback is a one-argument
   * function.
   */
  constructor(
    text: String,
    onTextChange: (String) -> Unit,
    primaryAction: () -> Unit,
    secondaryAction: () -> Unit,
    callback: Function1<*, *>,
    enabled: Boolean,
  ) : this(1, text, onTextChange, secondaryAction, callback, enabled, primaryAction)

  @Suppress("UNCHECKED_CAST")
  @Composable
  operator fun invoke() {
    when (kind) {
      0 -> {
        val keys = keysOrSecondaryAction as PosKeys
        val function = primaryAction
        PosKeyboardDialog(text, onTextChange, keys, callback as (@Composable () -> Unit)?, enabled, function)
      }
      else -> {
        val isEnabled = enabled
        // Every kind other than 0 comes here. The function cast on keysOrSecondaryAction throws if
        // that slot holds PosKeys.
        Offers.GiftCardNumberEntry(text, onTextChange, primaryAction, keysOrSecondaryAction as () -> Unit,
          callback as Function1<*, *>, isEnabled)
      }
    }
  }
}
