/*
 * Keeps the arguments of a composable call so it can be run again on recomposition. invoke takes
 * the Composer as its first parameter and calls SoldOutRow for case 0 or PosScreen for any other
 * case with the stored values. The changed flags pass through updateChangedFlags with the lowest
 * bit set, and defaults is passed unchanged. The first constructor serves PosScreen, while the
 * second fixes case 0 for SoldOutRow.
 */
package com.tordetix.v1

import androidx.compose.runtime.updateChangedFlags
import org.json.JSONObject

/** Recomposition callbacks for [SoldOutRow] and [PosScreen]; [classId] selects which one runs. */
class SoldOutComposable : Function2<Any?, Any?, Any?> {
    /**
     * Case 0 expects two strings and a JSONObject in first, second and third; any other case
     * expects a TordetixDb and two callbacks.
     */
    val classId: Int
    val first: Any?
    val action: (() -> Unit)?
    val second: Any?
    val third: Any?
    val fifth: Any?
    val changed: Int
    val defaults: Int

    /**
     * Only p1 is used, as the Composer; the second parameter is ignored.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId) {
            0 -> {
                SoldOutRow(
                    first as String, second as String, third as JSONObject, action,
                    fifth as (Any?) -> Unit, p1 as androidx.compose.runtime.Composer, updateChangedFlags(changed or 1), defaults
                )
            }
            // Cases 1 to 3 and else make the same PosScreen call, so every nonzero classId behaves
            // alike.
            1 -> {
                PosScreen(
                    first as TordetixDb, action,
                    second as () -> Unit, third as () -> Unit, fifth as Employees.Employee?,
                    p1 as androidx.compose.runtime.Composer, updateChangedFlags(changed or 1), defaults
                )
            }
            2 -> {
                PosScreen(
                    first as TordetixDb, action,
                    second as () -> Unit, third as () -> Unit, fifth as Employees.Employee?,
                    p1 as androidx.compose.runtime.Composer, updateChangedFlags(changed or 1), defaults
                )
            }
            3 -> {
                PosScreen(
                    first as TordetixDb, action,
                    second as () -> Unit, third as () -> Unit, fifth as Employees.Employee?,
                    p1 as androidx.compose.runtime.Composer, updateChangedFlags(changed or 1), defaults
                )
            }
            else -> {
                PosScreen(
                    first as TordetixDb, action,
                    second as () -> Unit, third as () -> Unit, fifth as Employees.Employee?,
                    p1 as androidx.compose.runtime.Composer, updateChangedFlags(changed or 1), defaults
                )
            }
        }
        return Unit
    }

    constructor(
        db: TordetixDb, action: (() -> Unit)?, otherAction: () -> Unit, lastAction: () -> Unit,
        currentEmployee: Employees.Employee?, changed: Int, defaults: Int, classId: Int
    ) {
        this.classId = classId
        this.first = db
        this.action = action
        this.second = otherAction
        this.third = lastAction
        this.fifth = currentEmployee
        this.changed = changed
        this.defaults = defaults
    }

    constructor(
        text: String, secondText: String, json: JSONObject, action: () -> Unit, reopen: (Any?) -> Unit, changed: Int, defaults: Int
    ) {
        // Fixed to case 0; reopen is kept in fifth, which invoke casts to a one-argument callback.
        this.classId = 0
        this.first = text
        this.second = secondText
        this.third = json
        this.action = action
        this.fifth = reopen
        this.changed = changed
        this.defaults = defaults
    }
}
