/*
 * Holds a selector and six captured values, and when invoked during composition draws either the
 * split-item dialog (selector 0) or the price keypad dialog (selector 1). Each constructor fixes
 * its own selector, so invoke reads the slots only as the types that constructor stored.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import org.json.JSONObject

/**
 * Recomposition callback for the split-item dialog (classId 0) or the price keypad dialog.
 */
class TablesLambda74 {
    private val classId: Int
    private val f0: Any?
    private val f1: Any?
    private val f2: Any?
    private val f3: Any?
    private val f4: Any?
    private val f5: Any?
    constructor(db: TordetixDb, g: JSONObject, l: Line, callback: Function1<Line, Unit>, onDone: Function0<Unit>, setLines: MainActivityPosLambda7) {
        classId = 0
        f0 = db
        f1 = g
        f2 = l
        f3 = callback
        f4 = onDone
        f5 = setLines
    }

    constructor(itemId: String, name: String, callback: Function1<Int, Unit>, currentLabel: String, onDone: Function0<Unit>, onSave: Function1<Int, Unit>) {
        classId = 1
        f0 = itemId
        f1 = name
        // currentLabel goes in f2 and callback in f3; invoke passes f3 before f2, which restores
        // the keypad dialog's parameter order.
        f2 = currentLabel
        f3 = callback
        f4 = onDone
        f5 = onSave
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> SplitItemDialog(f0 as TordetixDb, f1 as JSONObject, f2 as Line, f3 as Function1<Line, Unit>, f4 as Function0<Unit>, f5 as MainActivityPosLambda7)
            else -> PosPriceKeypadDialog(f0 as String, f1 as String, f3 as Function1<Int, Unit>, f2 as String, f4 as Function0<Unit>, f5 as Function1<Int, Unit>)
        }
    }
}
