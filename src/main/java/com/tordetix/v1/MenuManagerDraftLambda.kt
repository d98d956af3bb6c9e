/*
 * classId picks a menu action. 0 and 1 store an AZ or MANUAL ordering mode for the name held in
 * state and bump the counter. 2 resets the draft and saved category and group tables to the
 * published ones, and any other classId saves the draft. Branches 2 and up then overwrite state
 * with a status message.
 */
package com.tordetix.v1

import android.database.sqlite.SQLiteDatabase
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class MenuManagerDraftLambda(
    private val db: TordetixDb,
    private val state: MutableState<String>,
    private val intState: MutableIntState,
    private val classId: Int
): Function0<Unit> {
    /**
     * This takes the same fields as the primary constructor with the two state arguments swapped,
     * so either order compiles.
     */
    constructor(
        db: TordetixDb,
        intState: MutableIntState,
        state: MutableState<String>,
        classId: Int
    ) : this(db, state, intState, classId)

    override fun invoke(){ when (classId) {
        0 -> {
            db.setMenuOrderMode(state.value,"AZ"); intState.intValue = intState.intValue +1 }
        1 -> {
            db.setMenuOrderMode(state.value,"MANUAL"); intState.intValue = intState.intValue +1 }
        2 -> {
            val writableDatabase: SQLiteDatabase = db.writableDatabase
            // All eight statements commit together. If any fails, endTransaction rolls back and
            // the tables keep their earlier contents.
            writableDatabase.beginTransaction()
            try {
                // Each table is emptied before its INSERT ... SELECT copy, so rows do not pile up
                // across resets.
                writableDatabase.execSQL("DELETE FROM menu_reporting_category_draft")
                writableDatabase.execSQL("DELETE FROM menu_group_draft")
                writableDatabase.execSQL("INSERT INTO menu_reporting_category_draft SELECT * FROM menu_reporting_category")
                writableDatabase.execSQL("INSERT INTO menu_group_draft SELECT * FROM menu_group_published")
                writableDatabase.execSQL("DELETE FROM menu_reporting_category_saved")
                writableDatabase.execSQL("DELETE FROM menu_group_saved")
                writableDatabase.execSQL("INSERT INTO menu_reporting_category_saved SELECT * FROM menu_reporting_category")
                writableDatabase.execSQL("INSERT INTO menu_group_saved SELECT * FROM menu_group_published")
                writableDatabase.setTransactionSuccessful()
            } finally { writableDatabase.endTransaction()
                // settingsChanged runs even when the transaction failed. The exception still
                // propagates, so the lines after the try block are then skipped.
                db.settingsChanged() }
            menuTaxonomyManagerLambda(intState, intState.intValue + 1)
            state.value = "Draft and saved changes reset to published version" }
        else -> { db.saveMenuTaxonomyDraft()
            menuTaxonomyManagerLambda(intState, intState.intValue + 1)
            state.value = "Categories/groups draft saved. Item and modifier edits currently apply live." }
    }
    }
}
