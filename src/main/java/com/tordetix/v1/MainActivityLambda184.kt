/*
 * Maps an index to a filled dot when it equals w and to a hollow dot otherwise; for example, with
 * w = 2, index 2 gives a filled dot and index 3 gives a hollow one.
 */
package com.tordetix.v1

public class MainActivityLambda184 : Function1<Int, String> {
  public val `$w`: Int

  public constructor(w: Int) : super() {
    this.`$w` = w
  }

  public override operator fun invoke(it: Int): String = if (it == `$w`) "●" else "○"
}
