package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Runs one of two composables, chosen by which constructor built it. Each call re-invokes that
 * composable with the arguments captured at construction.
 */
public class MainActivityLambda183 {
  // Selects which of the two merged lambdas this instance runs.
  public val switching: Int

  /**
   * Shared by both branches, as is $pin.
   */
  public val `$db`: TordetixDb

  // Department list for the menu manager, or the first callback for the login screen.
  public val `$dept`: Any

  /**
   * Change callback for the menu manager, or the second exit callback for the login screen.
   */
  public val `$onChanged`: Function<*>

  public val `$pin`: String

  // The login screen's third argument; the menu manager does not read it.
  public val `$$dirty`: Int

  public constructor(
    db: TordetixDb,
    dept: SnapshotStateList<Dept>,
    onChanged: Function0<Unit>,
    pin: String,
  ) : super() {
    // 1 means MenuManager; the casts in invoke rely on $dept holding a SnapshotStateList and
    // $onChanged a Function0.
    this.switching = 1
    this.`$db` = db
    this.`$dept` = dept
    this.`$onChanged` = onChanged
    this.`$pin` = pin
    this.`$$dirty` = 0
  }

  public constructor(
    db: TordetixDb,
    pin: String,
    `$dirty`: Int,
    onExit: @Composable () -> Unit,
    onExitManager: @Composable () -> Unit,
  ) : super() {
    // 0 means PosLoginScreen; here $dept and $onChanged hold the two composable exit callbacks
    // instead.
    this.switching = 0
    this.`$db` = db
    this.`$pin` = pin
    this.`$$dirty` = `$dirty`
    this.`$dept` = onExit
    this.`$onChanged` = onExitManager
  }

  @Composable
  public operator fun invoke() {
    when (this.switching) {
      1 -> {
        MenuManager(this.`$db`, this.`$dept` as SnapshotStateList<Dept>, this.`$onChanged` as Function0<Unit>,
            this.`$pin`)
      }
      else -> {
        // $$dirty is passed as a plain parameter.
        PosLoginScreen(
          this.`$db`,
          this.`$pin`,
          this.`$$dirty`,
          this.`$dept` as @Composable () -> Unit,
          this.`$onChanged` as @Composable () -> Unit,
        )
      }
    }
  }
}
