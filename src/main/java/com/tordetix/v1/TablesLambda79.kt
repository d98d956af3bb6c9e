/*
 * Wraps a TabsList call so its five arguments are captured once and the composable is drawn later
 * by invoking the object with no arguments.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable

class TablesLambda79(
    private val tabs: ArrayList<String>,
    private val activeSection: Long,
    private val onPickItem: () -> Unit,
    private val onPickTable: (String) -> Unit,
    private val onPickSection: (Long) -> Unit,
) {

    @Composable
    operator fun invoke() {
        com.tordetix.v1.TabsList(
            tabs,
            activeSection,
            onPickItem,
            onPickTable,
            onPickSection,
        )
    }
}
