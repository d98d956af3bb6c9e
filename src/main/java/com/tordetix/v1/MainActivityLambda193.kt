/*
 * Holds the database, the forced-close flag and two callbacks. On each composable call it passes
 * them unchanged to EndOfDayDialog, so the dialog always sees the values captured when this
 * instance was built.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable

public class MainActivityLambda193 {
  public val `$db`: TordetixDb

  public val `$forceClosed`: Boolean

  public val `$onContinue`: Function0<Unit>

  public val `$onForceEnd`: Function0<Unit>

  public constructor(
    db: TordetixDb,
    forceClosed: Boolean,
    onContinue: Function0<Unit>,
    onForceEnd: Function0<Unit>,
  ) : super() {
    this.`$db` = db
    this.`$forceClosed` = forceClosed
    this.`$onContinue` = onContinue
    this.`$onForceEnd` = onForceEnd
  }

  @Composable
  public operator fun invoke() {
    EndOfDayDialog(this.`$db`, this.`$forceClosed`, this.`$onContinue`,
        this.`$onForceEnd`)
  }
}
