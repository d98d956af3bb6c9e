package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

/**
 * Both class ids lead to the same SignOutBar call, so classId never changes what gets drawn.
 */
internal class SignOutBarLambda(
    private val changed: Int,
    private val left: Int,
    private val classId: Int,
    private val compact: Boolean,
) : Function2<ComposerImpl, Int, Unit> {
  /**
   * The incoming changed argument is ignored; the stored flags, with bit 0x1 set, are passed on
   * instead.
   */
  override operator fun invoke(composer: ComposerImpl, changed: Int) =
      when (classId) {
        0 -> SignOutBar(AnchoredGroupPath.updateChangedFlags(this.changed or 0x1), left, composer, compact)
        else -> SignOutBar(AnchoredGroupPath.updateChangedFlags(this.changed or 0x1), left, composer, compact)
      }
}
