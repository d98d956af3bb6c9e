package com.tordetix.v1

import android.content.ContentValues
import java.security.SecureRandom

/**
 * Stores a signed-in employee in the local employee table with a fresh salt
 * and a hash of [pin], replacing any row with the same id or name and any
 * row that [pin] already unlocks.
 */
suspend fun signInLambda(db: TordetixDb, emp: Employees.Employee, pin: String) {
    val name = emp.name
    val id = emp.id
    // Creates the table on first use, so the delete and insert below work on a fresh database.
    db.writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS employee(id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, role TEXT NOT NULL DEFAULT 'CASHIER', pin_salt TEXT NOT NULL, pin_hash TEXT NOT NULL, left_handed INTEGER NOT NULL DEFAULT 0, active INTEGER NOT NULL DEFAULT 1, created_at INTEGER NOT NULL)")
    val saltBytes = ByteArray(16)
    SecureRandom().nextBytes(saltBytes)
    // The 16 random bytes become 32 lowercase hex characters.
    val salt = saltBytes.joinToString("") { "%02x".format(it) }
    val database = db.writableDatabase
    database.beginTransaction()
    try {
        // Clears rows with the same id or name first, so inserting with an explicit id cannot
        // collide.
        database.delete("employee", "id=? OR name=?", arrayOf(id.toString(), name))
        // Drop another local row that the same PIN already unlocks.
        val existing = Employees.authenticate(db, pin)
        if (existing != null) {
            database.delete("employee", "id=?", arrayOf(existing.id.toString()))
        }
        val values = ContentValues().apply {
            put("id", id); put("name", name); put("role", emp.role)
            put("pin_salt", salt); put("pin_hash", Employees.hash(salt, pin))
            put("left_handed", if (emp.leftHanded) 1 else 0)
            put("active", if (emp.active) 1 else 0)
            put("created_at", System.currentTimeMillis())
        }
        database.insert("employee", null, values)
        // Without this, endTransaction rolls back the deletes as well as the insert.
        database.setTransactionSuccessful()
    } finally {
        database.endTransaction()
    }
}
