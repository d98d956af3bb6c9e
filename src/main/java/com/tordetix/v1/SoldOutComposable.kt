/*
 * Keeps the arguments of a composable call so it can be run again on recomposition. invoke calls
 * SoldOutRow for case 0 or PosScreen for any other case with the stored values. The first
 * constructor serves PosScreen, while the second fixes case 0 for SoldOutRow.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import org.json.JSONObject

/** Recomposition callbacks for [SoldOutRow] and [PosScreen]; [classId] selects which one runs. */
class SoldOutComposable {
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

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> {
                SoldOutRow(
                    first as String, second as String, third as JSONObject, action,
                    fifth as (Any?) -> Unit
                )
            }
            // Cases 1 to 3 and else make the same PosScreen call, so every nonzero classId behaves
            // alike.
            1 -> {
                PosScreen(
                    first as TordetixDb, action,
                    second as () -> Unit, third as () -> Unit, fifth as Employees.Employee?,
                )
            }
            2 -> {
                PosScreen(
                    first as TordetixDb, action,
                    second as () -> Unit, third as () -> Unit, fifth as Employees.Employee?,
                )
            }
            3 -> {
                PosScreen(
                    first as TordetixDb, action,
                    second as () -> Unit, third as () -> Unit, fifth as Employees.Employee?,
                )
            }
            else -> {
                PosScreen(
                    first as TordetixDb, action,
                    second as () -> Unit, third as () -> Unit, fifth as Employees.Employee?,
                )
            }
        }
    }

    constructor(
        db: TordetixDb, action: (() -> Unit)?, otherAction: () -> Unit, lastAction: () -> Unit,
        currentEmployee: Employees.Employee?, classId: Int
    ) {
        this.classId = classId
        this.first = db
        this.action = action
        this.second = otherAction
        this.third = lastAction
        this.fifth = currentEmployee
    }

    constructor(
        text: String, secondText: String, json: JSONObject, action: () -> Unit, reopen: (Any?) -> Unit
    ) {
        // Fixed to case 0; reopen is kept in fifth, which invoke casts to a one-argument callback.
        this.classId = 0
        this.first = text
        this.second = secondText
        this.third = json
        this.action = action
        this.fifth = reopen
    }
}
