package com.tordetix.v1

import androidx.compose.runtime.Composable
import org.json.JSONObject

/**
 * variant is accepted but not kept. This always renders SplitItemButton.
 */
class TablesLambda81(
    private val items: JSONObject,
    private val line: Line,
    private val onSplitted: () -> Unit,
    variant: Int
) {

    @Composable
    operator fun invoke() {
        com.tordetix.v1.SplitItemButton(items, line, onSplitted)
    }
}
