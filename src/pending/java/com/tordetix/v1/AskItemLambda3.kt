package com.tordetix.v1

// Recomposes AskItemDialog (kind 0) or OpenFoodDialog with the captured arguments.
private class AskItemLambda3(private val db: TordetixDb, private val item: MenuItem, private val cancel: () -> Unit, private val done: (Double, String) -> Unit, private val changedFlags: Int, private val kind: Int) : (androidx.compose.runtime.Composer?, Int) -> Unit {
    override fun invoke(p1: androidx.compose.runtime.Composer?, p2: Int) {
        // Throws unless the composer is a non-null ComposerImpl.
        val composer = p1 as androidx.compose.runtime.ComposerImpl
        // The low bit forces the restarted call to recompose instead of skipping.
        val flags = androidx.compose.runtime.updateChangedFlags(changedFlags or 1)
        when (kind) {
            // Both dialogs take the same arguments, so kind only picks the target.
            0 -> AppInfo.AskItemDialog(db, item, cancel, done, composer, flags)
            else -> Offers.OpenFoodDialog(db, item, cancel, done, composer, flags)
        }
    }
}
