package com.tordetix.v1

import android.database.sqlite.SQLiteOpenHelper

/** Makes sure the local employee table exists and drops rows left behind by test employees. */
class EmployeeTableSetup (private val db: TordetixDb) {
    suspend operator fun invoke() {
        val helper: SQLiteOpenHelper = db
        helper.writableDatabase
            .execSQL("CREATE TABLE IF NOT EXISTS employee(id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, role TEXT NOT NULL DEFAULT 'CASHIER', pin_salt TEXT NOT NULL, pin_hash TEXT NOT NULL, left_handed INTEGER NOT NULL DEFAULT 0, active INTEGER NOT NULL DEFAULT 1, created_at INTEGER NOT NULL)")
        // Both % wildcards match " (test, " anywhere in the name, so any such employee row is
        // deleted.
        helper.writableDatabase.delete("employee", "name LIKE ?", arrayOf("% (test, %"))
    }
}
