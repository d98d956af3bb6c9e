package com.tordetix.v1

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import org.json.JSONObject

/** Restarts the suggestion chip or the loyalty dialog on recomposition. */
class SuggestDialogContent : (Any?, Any?) -> Any? {
    /**
     * Both constructors share these fields, and what each one holds depends on kind.
     */
    val kind: Int
    val owner: Any?
    val first: Any?
    val value: Long
    val second: Any?
    val third: Any?
    val action: Function0<*>
    val changed: Int

    /**
     * Loyalty dialog form: second holds onPick, third holds onApply, and action holds onDismiss.
     */
    constructor(
        db: TordetixDb,
        data: JSONObject,
        value: Long,
        onPick: Function1<*, *>,
        onApply: Function1<*, *>,
        onDismiss: Function0<*>,
        changed: Int,
    ) {
        this.kind = 1
        this.owner = db
        this.first = data
        this.value = value
        this.second = onPick
        this.third = onApply
        this.action = onDismiss
        this.changed = changed
    }

    /**
     * Suggestion chip form: second holds the id string, third the modifier, and action the click
     * handler.
     */
    constructor(
        suggest: Suggest,
        label: String,
        id: String,
        value: Long,
        modifier: Modifier,
        onClick: Function0<*>,
        changed: Int,
    ) {
        this.kind = 0
        this.owner = suggest
        this.first = label
        this.second = id
        this.value = value
        this.third = modifier
        this.action = onClick
        this.changed = changed
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any kind other than 0 is drawn as the loyalty dialog, so kind must only come from the
        // two constructors.
        when (kind) {
            0 -> {
                val composer = p1 as ComposerImpl
                // The stored flags get their low bit set before being adjusted for the restarted
                // call.
                val flags = updateChangedFlags(changed or 1)
                val modifier = third as Modifier
                val onClick = action as () -> Unit
                (owner as Suggest).Chip_cf5BqRc(first as String, second as String, value, modifier, onClick, composer, flags)
                return Unit
            }
            else -> {
                val composer = p1 as ComposerImpl
                // Same flag handling as the chip branch, applied to the dialog's stored flags.
                val flags = updateChangedFlags(changed or 1)
                Offers.LoyaltyDialog(
                    owner as TordetixDb, first as JSONObject, value, second as (Any?) -> Unit,
                    third as (Any?) -> Unit, action as () -> Unit, composer, flags,
                )
                return Unit
            }
        }
    }
}
