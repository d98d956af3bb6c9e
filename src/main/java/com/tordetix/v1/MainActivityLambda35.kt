/*
 * Chooses the next step name from two flags and sends it to a string callback or writes it into a
 * MutableState. In every branch, wantsTip takes priority over hasFollowUp.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

// Picks the next step name and hands it to a callback (kind 0) or a state (other kinds).
internal class MainActivityLambda35 private constructor(
  private val kind: Int,
  private val target: Any?,
  private val wantsTip: Boolean,
  private val hasFollowUp: Boolean,
) : Function0<Unit> {
  /**
   * Always uses kind 0, the callback path.
   */
  constructor(
    onStep: (String) -> Unit,
    wantsTip: Boolean,
    hasFollowUp: Boolean,
  ) : this(0, onStep, wantsTip, hasFollowUp)

  /**
   * Needs kind 1 or higher; with kind 0, invoke would cast the state to a function and throw.
   */
  constructor(
    wantsTip: Boolean,
    hasFollowUp: Boolean,
    state: MutableState<Any?>,
    kind: Int,
  ) : this(kind, state, wantsTip, hasFollowUp)

  @Suppress("UNCHECKED_CAST")
  override fun invoke() {
    when (kind) {
      // Example: wantsTip false with hasFollowUp true gives PAYTYPE, and both false gives AMOUNT.
      0 -> {
        (target as (String) -> Unit)(if (wantsTip) "TIP" else if (hasFollowUp) "PAYTYPE" else "AMOUNT")
      }
      // Example: wantsTip false with hasFollowUp true gives RECEIPT, and both false gives THANKS.
      1 -> {
        (target as MutableState<Any?>).value = (if (wantsTip) "TIP" else if (hasFollowUp) "RECEIPT" else "THANKS")
      }
      else -> {
        (target as MutableState<Any?>).value = (if (wantsTip) "TIP" else if (hasFollowUp) "RECEIPT" else "THANKS")
      }
    }
  }
}
