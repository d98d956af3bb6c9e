/*
 * Captures the search query, the add and delete permissions, the add-modifiers and confirm
 * callbacks, and the glow and confirm-enabled flags. On each composable call it renders
 * PosSearchKeyboard with them in that same order.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable

public class MainActivityLambda194 {
  public val `$query`: String

  public val `$allowAdd`: Boolean

  public val `$allowDel`: Boolean

  public val `$onAddMods`: Function1<Boolean, Unit>

  public val `$onConfirm`: Function0<Unit>

  public val `$glowAddMods`: Boolean

  public val `$confirmEnabled`: Boolean

  public constructor(
    query: String,
    allowAdd: Boolean,
    allowDel: Boolean,
    onAddMods: Function1<Boolean, Unit>,
    onConfirm: Function0<Unit>,
    glowAddMods: Boolean,
    confirmEnabled: Boolean,
  ) : super() {
    this.`$query` = query
    this.`$allowAdd` = allowAdd
    this.`$allowDel` = allowDel
    this.`$onAddMods` = onAddMods
    this.`$onConfirm` = onConfirm
    this.`$glowAddMods` = glowAddMods
    this.`$confirmEnabled` = confirmEnabled
  }

  @Composable
  public operator fun invoke() {
    // Arguments go in constructor order. All fields are vals fixed at construction, so showing a
    // changed query or flag needs a new instance.
    PosSearchKeyboard(this.`$query`, this.`$allowAdd`, this.`$allowDel`, this.`$onAddMods`,
        this.`$onConfirm`, this.`$glowAddMods`, this.`$confirmEnabled`)
  }
}
