package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

// Composer lambda that re-enters `PhoneBookDialog` (id=0) or
// `SplitCheckDialog` (any other id) with the captured arguments.
class HostSyntheticLambda6(
    private val db: TordetixDb,
    private val prefillPhone: String,
    private val onDismiss: () -> Unit,
    private val onPay: (Any?) -> Unit,
    private val `$flags`: Int,
    private val `$id`: Int
): Function2<Any?, Any?, Unit> {
    /**
     * `p2` is the composer's changed-flags int; it is unwrapped and not used further.
     */
    override fun invoke(p1: Any?, p2: Any?): Unit {
        val composer = p1 as ComposerImpl
        (p2 as kotlin.Int).toInt()
        when (`$id`) {
            // Both branches pass the same captured arguments; only the target composable differs.
            0 -> HostKt.PhoneBookDialog(AnchoredGroupPath.updateChangedFlags(`$flags` or 1), composer, db, prefillPhone, onDismiss, onPay)
            else -> com.tordetix.v1.TablesKt.SplitCheckDialog(AnchoredGroupPath.updateChangedFlags(`$flags` or 1), composer, db, prefillPhone, onDismiss, onPay)
        }
        return Unit
    }
}
