package com.tordetix.v1

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class FloorTabComposable : Function2<Composer, Int, Unit> {
    private val changedFlags: Int
    private val fontSize: Int
    private val label: String
    private val kind: Int
    private val onClick: Function0<Unit>
    private val selected: Boolean

    /**
     * The two constructors take the same types in a different order, and kind records which one
     * was called. Reordering the arguments can select the other overload.
     */
    constructor(
        label: String,
        changedFlags: Int,
        selected: Boolean,
        onClick: Function0<Unit>,
        fontSize: Int,
    ) {
        this.kind = 0
        this.label = label
        this.changedFlags = changedFlags
        this.selected = selected
        this.onClick = onClick
        this.fontSize = fontSize
    }

    constructor(label: String, selected: Boolean, onClick: Function0<Unit>, changedFlags: Int, fontSize: Int) {
        this.kind = 1
        this.label = label
        this.selected = selected
        this.onClick = onClick
        this.changedFlags = changedFlags
        this.fontSize = fontSize
    }

    override operator fun invoke(composer: Composer, changedFlags: Int) {
        // Kind 0 passes fontSize through updateChangedFlags with bit 1 set and changedFlags
        // unchanged. Kind 1 does the reverse. The invoke parameter is never used.
        when (this.kind) {
            0 -> FloorTab(
                this.changedFlags,
                updateChangedFlags(this.fontSize or 1),
                composer,
                this.label,
                this.onClick,
                this.selected
            )
            else -> Qr.HomeKey(
                updateChangedFlags(this.changedFlags or 1),
                this.fontSize,
                composer,
                this.label,
                this.onClick,
                this.selected
            )
        }
    }
}
