package com.tordetix.v1

import androidx.compose.runtime.MutableState

class CouponDialogSubmit(
    private val state: MutableState<String>,
    private val state1: MutableState<String>,
    private val function: (Double, String) -> Unit,
    private val state2: MutableState<Any?>,
    private val classId: Int = 0
) : () -> Unit {
    /**
     * Reorders the arguments and selects case 1.
     */
    constructor(
        function: (Double, String) -> Unit,
        state: MutableState<String>,
        state1: MutableState<String>,
        state2: MutableState<Any?>
    ) : this(state, state1, function, state2, 1)

    override fun invoke() {
        when (classId) {
            0 -> AppInfo.`_access$CouponDialog$apply`(state, state1, function, state2)
            else -> {
                // Trimming first makes a spaces-only description count as blank.
                val text = state.value.trim()
                when {
                    text.isBlank() -> state1.value = "Type the description"
                    else -> {
                        // state2 must hold a Number or the cast throws; an Int 5 is passed as 5.0.
                        function((state2.value as Number).toDouble(), text)
                    }
                }
            }
        }
    }
}

/** APPLY CODE as this merged handler's first case calls it: its captured states are the coupon dialog's
 *  code, busy flag, apply and error (the fields the merged handler shares are typed by its other case);
 *  apply is the dialog's two-argument one, whose failure goes to error and frees busy, as [CouponDialog] hands it on. */
@Suppress("UNCHECKED_CAST")
fun AppInfo.`_access$CouponDialog$apply`(code: MutableState<String>, busy: MutableState<String>, apply: Function2<*, *, *>, error: MutableState<Any?>) =
    `_access$CouponDialog$apply`(code as MutableState<Any?>, busy as MutableState<Any?>,
        { c -> (apply as (String?, (String) -> Unit) -> Unit)(c) { error.value = it; (busy as MutableState<Any?>).value = false } }, error)
