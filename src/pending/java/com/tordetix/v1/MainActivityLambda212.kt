package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

/**
 * Re-invokes ManagerExitDialog with the cancel and card-refund callbacks and refund mode captured
 * at construction.
 */
public class MainActivityLambda212 : Function2<ComposerImpl?, Int, Unit> {
  public val `$$dirty`: Int

  public val `$onCancel`: () -> Unit

  public val `$onRefundCard`: () -> Unit

  public val `$refundMode`: Boolean

  public val `$$dirty1`: Int

  // Selects which of the two merged lambdas this instance runs.
  public val switching: Int

  public constructor(
    onCancel: () -> Unit,
    onRefundCard: () -> Unit,
    refundMode: Boolean,
    `$dirty`: Int,
    `$dirty1`: Int,
    switching: Int,
  ) : super() {
    this.`$onCancel` = onCancel
    this.`$onRefundCard` = onRefundCard
    this.`$refundMode` = refundMode
    this.`$$dirty` = `$dirty`
    this.`$$dirty1` = `$dirty1`
    this.switching = switching
  }

  public override operator fun invoke(p0: ComposerImpl?, p1: Int) {
    when (this.switching) {
      // The low bit of $$dirty forces recomposition; $$dirty1 passes through unchanged.
      0 -> ManagerExitDialog(this.`$onCancel`, this.`$onRefundCard`,
          this.`$refundMode`, p0,
          AnchoredGroupPath.updateChangedFlags(this.`$$dirty` or 0b000000001), this.`$$dirty1`)
      else -> ManagerExitDialog(this.`$onCancel`, this.`$onRefundCard`,
          this.`$refundMode`, p0,
          AnchoredGroupPath.updateChangedFlags(this.`$$dirty` or 0b000000001), this.`$$dirty1`)
    }
  }
}
