/*
 * Holds the arguments for one floor tab button and replays them on invoke, either as a numbered
 * FloorTab or as a home key.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable

class FloorTabComposable {
    private val number: Int
    private val label: String
    private val kind: Int
    private val onClick: Function0<Unit>
    private val selected: Boolean

    /**
     * kind records which constructor was called: 0 draws a FloorTab, 1 a home key.
     */
    constructor(
        label: String,
        number: Int,
        selected: Boolean,
        onClick: Function0<Unit>,
    ) {
        this.kind = 0
        this.label = label
        this.number = number
        this.selected = selected
        this.onClick = onClick
    }

    constructor(label: String, selected: Boolean, onClick: Function0<Unit>) {
        this.kind = 1
        this.label = label
        this.selected = selected
        this.onClick = onClick
        // Every val must be assigned in each constructor, so number gets 0 here even though invoke
        // never reads it for kind 1.
        this.number = 0
    }

    @Composable
    operator fun invoke() {
        // Kind 0 passes the number on to FloorTab; kind 1 has none.
        when (this.kind) {
            // Any kind other than 0 takes the home key branch.
            0 -> FloorTab(
                this.label,
                this.number,
                this.selected,
                this.onClick,
            )
            else -> Qr.HomeKey(
                this.label,
                this.selected,
                this.onClick,
            )
        }
    }
}
