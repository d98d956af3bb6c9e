/*
 * Renders either a compact keyboard or a void dialog, chosen by the constructor used.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable

public class MainActivityLambda250 {
  public val `$onDismiss`: Function0<Unit>

  public val `$onValue`: Function1<Any?, Unit>

  // Holds the keyboard title, or the second callback of the void dialog.
  public val `$title`: Any

  public val `$wide`: Boolean

  // Selects which of the two merged lambdas this instance runs.
  public val switching: Int

  /**
   * Keyboard form: the title, width flag and both callbacks keep their own slots, and switching is
   * 1.
   */
  public constructor(
    title: String,
    wide: Boolean,
    onValue: Function1<Any?, Unit>,
    onDismiss: Function0<Unit>,
  ) : super() {
    this.`$title` = title
    this.`$wide` = wide
    this.`$onValue` = onValue
    this.`$onDismiss` = onDismiss
    this.switching = 1
  }

  /**
   * Void form: onConfirm is kept in $onValue and onValue in $title, and switching is 0; invoke
   * casts $title back to a function.
   */
  public constructor(
    wide: Boolean,
    onConfirm: Function1<Any?, Unit>,
    onValue: Function1<Any?, Unit>,
    onDismiss: Function0<Unit>,
  ) : super() {
    this.`$wide` = wide
    this.`$onValue` = onConfirm
    this.`$title` = onValue
    this.`$onDismiss` = onDismiss
    this.switching = 0
  }

  @Composable
  public operator fun invoke() {
    when (this.switching) {
      // VoidDialog gets wide, then onConfirm, then onValue, matching the constructor's order.
      0 -> VoidDialog(
          this.`$wide`,
          this.`$onValue`,
          this.`$title` as Function1<Any?, Unit>,
          this.`$onDismiss`,
        )
      else -> HouseCompactKeyboard(
          this.`$title` as String,
          this.`$wide`,
          this.`$onValue`,
          this.`$onDismiss`,
        )
    }
  }
}
