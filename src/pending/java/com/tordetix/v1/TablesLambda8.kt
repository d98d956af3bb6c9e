package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import org.json.JSONObject

/**
 * One class serves six composables. The variant picks the composable, and target, handler and
 * number change meaning with it, so each cast in invoke depends on which constructor was used.
 */
class TablesLambda8 private constructor(
    // Selects which composable this instance renders
    private val variant: Int,
    private val target: Any,
    private val flag: Boolean,
    private val handler: Any,
    private val number: Int
) : (ComposerImpl, Int) -> Unit {

    constructor(edit: CheckEdit, quantity: Int, flag: Boolean, onChange: (Int) -> Unit, changed: Int) : this(
        1,
        edit,
        flag,
        onChange,
        quantity
    )

    /**
     * The caller chooses the variant. The target and callback passed in must match the casts in
     * that variant's branch of invoke.
     */
    constructor(target: Any, flag: Boolean, callback: Function<*>, changed: Int, variant: Int) : this(
        variant,
        target,
        flag,
        callback,
        changed
    )

    /**
     * number holds defaults here and is passed after the flags to ReportTextView.
     */
    constructor(text: String, modifier: Modifier, flag: Boolean, changed: Int, defaults: Int) : this(
        3,
        text,
        flag,
        modifier,
        defaults
    )

    constructor(flag: Boolean, order: JSONObject, value: Int, onChange: (Int) -> Unit, changed: Int) : this(
        5,
        order,
        flag,
        onChange,
        value
    )

    override fun invoke(compose: ComposerImpl, changed: Int) {
        when (variant) {
            0 -> {
                // number holds the caller's changed flags here, with the lowest bit set before
                // updating. The same holds in variants 2 and 4.
                val changedFlags = AnchoredGroupPath.updateChangedFlags(number or 1)
                val onEnterFull = handler as MainActivityLambda102
                with(compose) {
                    com.tordetix.v1.FullServiceWatch(target as TordetixDb, flag, onEnterFull, compose, changedFlags)
                }
            }
            1 -> {
                // number is the quantity here, not flags, so the flags come from a constant.
                val changedFlags = AnchoredGroupPath.updateChangedFlags(24583)
                val onChange = handler as (Int) -> Unit
                with(compose) {
                    (target as CheckEdit).Qty(
                        number,
                        flag,
                        onChange,
                        compose,
                        changedFlags
                    )
                }
            }
            2 -> {
                val changedFlags = AnchoredGroupPath.updateChangedFlags(number or 1)
                val onLocked = handler as () -> Unit
                with(compose) {
                    com.tordetix.v1.DriverModeSwitch(target as TordetixDb, flag, onLocked, compose, changedFlags)
                }
            }
            3 -> {
                val changedFlags = AnchoredGroupPath.updateChangedFlags(1)
                with(compose) {
                    Qr.ReportTextView(target as String, handler as Modifier, flag, compose, changedFlags, number)
                }
            }
            4 -> {
                val changedFlags = AnchoredGroupPath.updateChangedFlags(number or 1)
                with(compose) {
                    com.tordetix.v1.TextsConsentBox(target as String, flag, handler as (Boolean) -> Unit, compose, changedFlags)
                }
            }
            else -> {
                // number is the value from the fourth constructor, so the flags come from a
                // constant instead.
                val changedFlags = AnchoredGroupPath.updateChangedFlags(3073)
                val onChange = handler as (Int) -> Unit
                with(compose) {
                    com.tordetix.v1.AutoGratWatch(flag, target as JSONObject, number, onChange, compose, changedFlags)
                }
            }
        }
    }
}
