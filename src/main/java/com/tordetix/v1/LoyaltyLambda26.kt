/*
 * Acts as a click handler whose branch is fixed by the constructor that built it; each public
 * overload takes the same types in a different order. Kind 0 turns a typed amount into a signed
 * point change, kinds 1 and 2 pass their states to the pairing routine in different slots, and
 * kind 3 checks a phone number before launching a lookup or advancing a dialog step.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Click handler shared by several dialogs: kind 0 adjusts a loyalty member's points,
 * kinds 1 and 2 start LAN pairing, kind 3 looks a customer up by phone or moves the
 * order-type dialog on to its next step.
 */
class LoyaltyLambda26 private constructor(
    private val valueA: MutableState<Any?>,
    private val db: TordetixDb,
    private val scope: CoroutineScope,
    private val valueB: MutableState<Any?>,
    private val valueC: MutableState<Any?>,
    private val valueD: MutableState<Any?>,
    private val valueE: MutableState<Any?>,
    private val valueF: MutableState<Any?>,
    private val valueG: MutableState<Any?>,
    private val kind: Int,
) : kotlin.jvm.functions.Function0<Unit> {

    /**
     * Selects kind 1. The overloads differ only in where db and scope sit among the states, so
     * reordering arguments at a call site picks another branch without a compile error.
     */
    constructor(
        valueA: MutableState<Any?>,
        db: TordetixDb,
        scope: CoroutineScope,
        valueB: MutableState<Any?>,
        valueC: MutableState<Any?>,
        valueD: MutableState<Any?>,
        valueE: MutableState<Any?>,
        valueF: MutableState<Any?>,
        valueG: MutableState<Any?>,
    ) : this(valueA, db, scope, valueB, valueC, valueD, valueE, valueF, valueG, 1)

    /**
     * Selects kind 3, with db after the fourth state.
     */
    constructor(
        valueA: MutableState<Any?>,
        scope: CoroutineScope,
        valueB: MutableState<Any?>,
        valueC: MutableState<Any?>,
        valueD: MutableState<Any?>,
        db: TordetixDb,
        valueE: MutableState<Any?>,
        valueF: MutableState<Any?>,
        valueG: MutableState<Any?>,
    ) : this(valueA, db, scope, valueB, valueC, valueD, valueE, valueF, valueG, 3)

    /**
     * Selects kind 2, with db and scope leading.
     */
    constructor(
        db: TordetixDb,
        scope: CoroutineScope,
        valueA: MutableState<Any?>,
        valueB: MutableState<Any?>,
        valueC: MutableState<Any?>,
        valueD: MutableState<Any?>,
        valueE: MutableState<Any?>,
        valueF: MutableState<Any?>,
        valueG: MutableState<Any?>,
    ) : this(valueA, db, scope, valueB, valueC, valueD, valueE, valueF, valueG, 2)

    /**
     * Selects kind 0, with scope first and db after the fourth state.
     */
    constructor(
        scope: CoroutineScope,
        valueA: MutableState<Any?>,
        valueB: MutableState<Any?>,
        valueC: MutableState<Any?>,
        valueD: MutableState<Any?>,
        db: TordetixDb,
        valueE: MutableState<Any?>,
        valueF: MutableState<Any?>,
        valueG: MutableState<Any?>,
    ) : this(valueA, db, scope, valueB, valueC, valueD, valueE, valueF, valueG, 0)

    override fun invoke() {
        when (this.kind) {
            0 -> {
                // The flag is cleared first, so it drops even when no member is selected.
                this.valueA.value = false
                val member = this.valueB.value as JSONObject?
                if (member != null) {
                    // A set flag turns the entered amount into a deduction
                    val points = ((this.valueC.value as String).toIntOrNull() ?: 0) * (if (this.valueD.value as Boolean) -1 else 1)
                    // Example: input "25" with the flag set gives -25; non-numeric text gives 0,
                    // which is still launched. The job gets the states themselves, not their
                    // current values.
                    this.scope.launch { adjustMemberPoints(db, member, points, valueE, valueF, valueB, valueG, valueC) }
                }
            }
            1 -> {
                // Empties this state before pairing; in this branch it is passed last, after the
                // six other states.
                this.valueA.value = ""
                doPair(this.valueB, this.valueC, this.valueD, this.valueE, this.valueF, this.valueG, this.valueA, this.db, this.scope, true)
            }
            2 -> {
                // Same routine as kind 1, but with the states in constructor order and the final
                // flag false.
                doPair(this.valueA, this.valueB, this.valueC, this.valueD, this.valueE, this.valueF, this.valueG, this.db, this.scope, false)
            }
            else -> {
                when (this.valueA.value as String) {
                    "PHONE" -> {
                        val s = this.valueB.value as String
                        // Fewer than seven characters stops here with a message and no lookup.
                        if (s.length < 7) { this.valueC.value = "Enter the full phone number"; return }
                        // Sets a progress message and resets valueD to null before the lookup is
                        // launched.
                        this.valueC.value = "Looking up…"; this.valueD.value = null
                        this.scope.launch { orderTypeLookUp(db, valueB, valueC, valueA, valueE, valueF, valueD, valueG) }
                    }
                    else -> {
                        // Any step but PHONE moves to ADDRESS only for NAME with DELIVERY and a
                        // blank valueF; every other case writes an empty string.
                        this.valueA.value = if (this.valueA.value as String == "NAME" && this.valueG.value as String == "DELIVERY" && (this.valueF.value as String).isBlank()) "ADDRESS" else ""
                    }
                }
            }
        }
    }
}
