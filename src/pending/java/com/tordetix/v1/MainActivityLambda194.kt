package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

/**
 * Re-invokes PosSearchKeyboard with the query, add/delete permissions, callbacks and highlight
 * state captured at construction.
 */
public class MainActivityLambda194 : Function2<ComposerImpl?, Int, Unit> {
  public val `$query`: String

  public val `$allowAdd`: Boolean

  public val `$allowDel`: Boolean

  public val `$onAddMods`: Function1<Boolean, Unit>

  public val `$onConfirm`: Function0<Unit>

  public val `$glowAddMods`: Boolean

  public val `$confirmEnabled`: Boolean

  public val `$$changed`: Int

  public val `$$changed1`: Int

  public constructor(
    query: String,
    allowAdd: Boolean,
    allowDel: Boolean,
    onAddMods: Function1<Boolean, Unit>,
    onConfirm: Function0<Unit>,
    glowAddMods: Boolean,
    confirmEnabled: Boolean,
    `$changed`: Int,
    `$changed1`: Int,
  ) : super() {
    this.`$query` = query
    this.`$allowAdd` = allowAdd
    this.`$allowDel` = allowDel
    this.`$onAddMods` = onAddMods
    this.`$onConfirm` = onConfirm
    this.`$glowAddMods` = glowAddMods
    this.`$confirmEnabled` = confirmEnabled
    this.`$$changed` = `$changed`
    this.`$$changed1` = `$changed1`
  }

  public override operator fun invoke(p0: ComposerImpl?, p1: Int) {
    // Only the first changed word gets the forced-recompose bit; $$changed1 covers the remaining
    // parameters and is passed as is.
    PosSearchKeyboard(this.`$query`, this.`$allowAdd`, this.`$allowDel`, this.`$onAddMods`,
        this.`$onConfirm`, this.`$glowAddMods`, this.`$confirmEnabled`, p0,
        AnchoredGroupPath.updateChangedFlags(this.`$$changed` or 0b000000001), this.`$$changed1`)
  }
}
