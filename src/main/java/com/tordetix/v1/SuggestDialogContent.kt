/*
 * Holds the arguments for one of two composables so they can be called again on recomposition.
 * Each constructor fixes `kind` and fills the shared fields with its own meanings: the chip form
 * uses kind 0, and the loyalty dialog form uses kind 1. `invoke` casts the fields back according
 * to `kind`.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import org.json.JSONObject

/** Restarts the suggestion chip or the loyalty dialog on recomposition. */
class SuggestDialogContent {
    /**
     * 0 means chip, 1 means loyalty dialog. Only the constructors set it.
     */
    val kind: Int
    /**
     * Either the `Suggest` owner or the `TordetixDb`.
     */
    val owner: Any?
    val first: Any?
    val value: Long
    /**
     * Either the chip id or the dialog's pick callback.
     */
    val second: Any?
    val third: Any?
    val action: Function0<*>

    constructor(
        db: TordetixDb,
        data: JSONObject,
        value: Long,
        onPick: Function1<*, *>,
        onApply: Function1<*, *>,
        onDismiss: Function0<*>,
    ) {
        // Dialog layout: `first` is the data, `second` is on-pick, `third` is on-apply, and
        // `action` is dismiss. `value` is passed through unchanged.
        this.kind = 1
        this.owner = db
        this.first = data
        this.value = value
        this.second = onPick
        this.third = onApply
        this.action = onDismiss
    }

    /**
     * Suggestion chip form: second holds the id string, third the modifier, and action the click
     * handler. value holds the chip colour's packed bits.
     */
    constructor(
        suggest: Suggest,
        label: String,
        id: String,
        value: Long,
        modifier: Modifier,
        onClick: Function0<*>,
    ) {
        this.kind = 0
        this.owner = suggest
        this.first = label
        this.second = id
        this.value = value
        this.third = modifier
        this.action = onClick
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                val modifier = third as Modifier
                val onClick = action as () -> Unit
                (owner as Suggest).Chip(first as String, second as String, Color(value.toULong()), modifier, onClick)
            }
            else -> {
                Offers.LoyaltyDialog(
                    owner as TordetixDb, first as JSONObject, value, second as (Any?) -> Unit,
                    third as (Any?) -> Unit, action as () -> Unit,
                )
            }
        }
    }
}
