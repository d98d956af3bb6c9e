/*
 * Renders ManagerExitDialog with the cancel and refund-card callbacks and the refund-mode flag
 * captured at construction.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable

public class MainActivityLambda212 {
  public val `$onCancel`: () -> Unit

  public val `$onRefundCard`: () -> Unit

  public val `$refundMode`: Boolean

  // Selects which of the two merged lambdas this instance runs.
  public val switching: Int

  public constructor(
    onCancel: () -> Unit,
    onRefundCard: () -> Unit,
    refundMode: Boolean,
    switching: Int,
  ) : super() {
    this.`$onCancel` = onCancel
    this.`$onRefundCard` = onRefundCard
    this.`$refundMode` = refundMode
    this.switching = switching
  }

  @Composable
  public operator fun invoke() {
    // Both branches make the identical call, so switching has no effect on what is shown.
    when (this.switching) {
      0 -> ManagerExitDialog(this.`$onCancel`, this.`$onRefundCard`,
          this.`$refundMode`)
      else -> ManagerExitDialog(this.`$onCancel`, this.`$onRefundCard`,
          this.`$refundMode`)
    }
  }
}
