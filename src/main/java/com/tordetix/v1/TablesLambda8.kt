/*
 * Holds the arguments for one of six composables and renders it when invoked, with the variant set
 * at construction picking the branch. Three constructors fix the variant at 1, 3 or 5, while the
 * general one takes it from the caller. target, handler and number are shared slots whose meaning
 * changes with the variant, so each branch casts them back to its own types.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.json.JSONObject

class TablesLambda8 private constructor(
    // Selects which composable this instance renders
    private val variant: Int,
    private val target: Any,
    private val flag: Boolean,
    private val handler: Any,
    private val number: Int
) {

    constructor(edit: CheckEdit, quantity: Int, flag: Boolean, onChange: (Int) -> Unit) : this(
        1,
        edit,
        flag,
        onChange,
        quantity
    )

    /**
     * Any variant is accepted and number is fixed at 0; the casts in invoke expect 0 with a
     * TordetixDb and MainActivityLambda102, 2 with a TordetixDb and () -> Unit, and 4 with a
     * String and (Boolean) -> Unit.
     */
    constructor(target: Any, flag: Boolean, callback: Function<*>, variant: Int) : this(
        variant,
        target,
        flag,
        callback,
        0
    )

    constructor(text: String, modifier: Modifier, flag: Boolean) : this(
        3,
        text,
        flag,
        modifier,
        0
    )

    constructor(flag: Boolean, order: JSONObject, value: Int, onChange: (Int) -> Unit) : this(
        5,
        order,
        flag,
        onChange,
        value
    )

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> {
                val onEnterFull = handler as MainActivityLambda102
                com.tordetix.v1.FullServiceWatch(target as TordetixDb, flag, onEnterFull)
            }
            1 -> {
                // number is the quantity here.
                val onChange = handler as (Int) -> Unit
                (target as CheckEdit).Qty(
                    number,
                    flag,
                    onChange
                )
            }
            2 -> {
                val onLocked = handler as () -> Unit
                com.tordetix.v1.DriverModeSwitch(target as TordetixDb, flag, onLocked)
            }
            3 -> {
                // In this branch the handler slot carries the Modifier, not a callback.
                Qr.ReportTextView(target as String, handler as Modifier, flag)
            }
            4 -> {
                com.tordetix.v1.TextsConsentBox(target as String, flag, handler as (Boolean) -> Unit)
            }
            else -> {
                // number is the value from the fourth constructor.
                val onChange = handler as (Int) -> Unit
                com.tordetix.v1.AutoGratWatch(flag, target as JSONObject, number, onChange)
            }
        }
    }
}
