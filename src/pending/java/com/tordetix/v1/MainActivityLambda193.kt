package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

/**
 * Re-invokes EndOfDayDialog with the values captured at construction.
 */
public class MainActivityLambda193 : Function2<ComposerImpl?, Int, Unit> {
  public val `$db`: TordetixDb

  public val `$forceClosed`: Boolean

  public val `$onContinue`: Function0<Unit>

  public val `$onForceEnd`: Function0<Unit>

  public val `$$dirty`: Int

  public val `$$dirty1`: Int

  public constructor(
    db: TordetixDb,
    forceClosed: Boolean,
    onContinue: Function0<Unit>,
    onForceEnd: Function0<Unit>,
    `$dirty`: Int,
    `$dirty1`: Int,
  ) : super() {
    this.`$db` = db
    this.`$forceClosed` = forceClosed
    this.`$onContinue` = onContinue
    this.`$onForceEnd` = onForceEnd
    this.`$$dirty` = `$dirty`
    this.`$$dirty1` = `$dirty1`
  }

  public override operator fun invoke(p0: ComposerImpl?, p1: Int) {
    // The low bit is set on the first flags word to force recomposition; $$dirty1 is passed
    // unchanged.
    EndOfDayDialog(this.`$db`, this.`$forceClosed`, this.`$onContinue`,
        this.`$onForceEnd`, p0, AnchoredGroupPath.updateChangedFlags(this.`$$dirty` or 0b000000001),
        this.`$$dirty1`)
  }
}
