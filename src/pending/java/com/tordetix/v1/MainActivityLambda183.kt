package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Runs one of two composables, chosen by which constructor built it. Each call re-invokes that
 * composable with the arguments captured at construction, using the composer and flags passed in.
 */
public class MainActivityLambda183 : Function2<ComposerImpl?, Int, Unit> {
  // Selects which of the two merged lambdas this instance runs.
  public val switching: Int

  /**
   * Shared by both branches, as are $pin and the two dirty words.
   */
  public val `$db`: TordetixDb

  // Department list for the menu manager, or the first callback for the login screen.
  public val `$dept`: Any

  /**
   * Change callback for the menu manager, or the second exit callback for the login screen.
   */
  public val `$onChanged`: Function<*>

  public val `$pin`: String

  public val `$$dirty`: Int

  public val `$$dirty1`: Int

  public constructor(
    db: TordetixDb,
    dept: SnapshotStateList<Dept>,
    onChanged: Function0<Unit>,
    pin: String,
    `$dirty`: Int,
    `$dirty1`: Int,
  ) : super() {
    // 1 means MenuManager; the casts in invoke rely on $dept holding a SnapshotStateList and
    // $onChanged a Function0.
    this.switching = 1
    this.`$db` = db
    this.`$dept` = dept
    this.`$onChanged` = onChanged
    this.`$pin` = pin
    this.`$$dirty` = `$dirty`
    this.`$$dirty1` = `$dirty1`
  }

  public constructor(
    db: TordetixDb,
    pin: String,
    `$dirty`: Int,
    onExit: Function2<Composer, Int, Unit>,
    onExitManager: Function2<Composer, Int, Unit>,
    `$dirty1`: Int,
  ) : super() {
    // 0 means PosLoginScreen; here $dept and $onChanged hold the two Function2 exit callbacks
    // instead.
    this.switching = 0
    this.`$db` = db
    this.`$pin` = pin
    this.`$$dirty` = `$dirty`
    this.`$dept` = onExit
    this.`$onChanged` = onExitManager
    this.`$$dirty1` = `$dirty1`
  }

  public override operator fun invoke(p0: ComposerImpl?, p1: Int) {
    when (this.switching) {
      1 -> {
        // Setting the low bit of the first flags word marks the call as forced to recompose; the
        // second word passes through unchanged.
        MenuManager(this.`$db`, this.`$dept` as SnapshotStateList<Dept>, this.`$onChanged` as Function0<Unit>,
            this.`$pin`, p0, AnchoredGroupPath.updateChangedFlags(this.`$$dirty` or 0b000000001),
            this.`$$dirty1`)
      }
      else -> {
        // Here the forced bit goes on $$dirty1, the last argument, while $$dirty is passed as a
        // plain parameter.
        PosLoginScreen(
          this.`$db`,
          this.`$pin`,
          this.`$$dirty`,
          this.`$dept` as Function2<Composer, Int, Unit>,
          this.`$onChanged` as Function2<Composer, Int, Unit>,
          p0,
          AnchoredGroupPath.updateChangedFlags(this.`$$dirty1` or 0b000000001),
        )
      }
    }
  }
}
