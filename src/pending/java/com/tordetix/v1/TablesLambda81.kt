package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import org.json.JSONObject

/**
 * changed and variant are accepted but not kept. This always renders SplitItemButton, with flags
 * derived from the constant 385.
 */
class TablesLambda81(
    private val items: JSONObject,
    private val line: Line,
    private val onSplitted: () -> Unit,
    changed: Int,
    variant: Int
) : (Composer?, Int) -> Unit {

    override fun invoke(compose: Composer?, changed: Int) {
        val changedFlags = AnchoredGroupPath.updateChangedFlags(385)
        val composer = compose as ComposerImpl
        with(composer) {
            com.tordetix.v1.SplitItemButton(items, line, onSplitted, composer, changedFlags)
        }
    }
}
