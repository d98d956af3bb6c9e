/*
 * Keeps the signed-in employee in Compose state, checks PINs against salted SHA-256 hashes in the
 * local employee table, and replaces that table with the server's offline staff list. Both
 * authenticate and syncFromServer create the employee table if it is missing, so either can run
 * first on a fresh database. Synced rows carry the server's salt and hash unchanged, so hash must
 * produce the same lowercase hex for a PIN to match.
 */
package com.tordetix.v1

import android.content.ContentValues

import androidx.compose.runtime.mutableStateOf

import java.security.MessageDigest

object Employees {
    data class Employee(
        val id: Long,
        val name: String,
        val role: String,
        val leftHanded: Boolean,
        val active: Boolean
    )

    /**
     * Backed by Compose state so that composables reading current recompose when the signed-in
     * employee changes.
     */
    private val currentState = mutableStateOf<Employee?>(null)
    /**
     * Volatile so that a write on one thread is seen by reads on other threads.
     */
    @Volatile var lastApprover = ""
    var current: Employee?
        get() = currentState.value
        set(value) {
            currentState.value = value
        }
    /**
     * Scans every active row and returns the first whose salted hash matches, so two employees
     * with the same PIN resolve to whichever row the query yields first; returns null on an empty
     * table or no match.
     */
    fun authenticate(db: TordetixDb, pin: String): Employee? {
        db.writableDatabase.execSQL(
            "CREATE TABLE IF NOT EXISTS employee(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "name TEXT NOT NULL, " +
                "role TEXT NOT NULL DEFAULT 'CASHIER', " +
                "pin_salt TEXT NOT NULL, " +
                "pin_hash TEXT NOT NULL, " +
                "left_handed INTEGER NOT NULL DEFAULT 0, " +
                "active INTEGER NOT NULL DEFAULT 1, " +
                "created_at INTEGER NOT NULL)"
        )
        db.readableDatabase.rawQuery(
            "SELECT id,name,role,left_handed,active,pin_salt,pin_hash FROM employee WHERE active=1",
            null
        ).use { cur ->
            while (cur.moveToNext()) {
                val salt = cur.getString(5)
                // Compares the hex text as bytes with MessageDigest.isEqual, which is
                // case-sensitive, so a stored uppercase hash never matches the lowercase output of
                // hash.
                if (MessageDigest.isEqual(hash(salt, pin).toByteArray(Charsets.UTF_8), cur.getString(6).toByteArray(Charsets.UTF_8))) {
                    // The active flag is passed as true because the query returns only rows with
                    // active=1.
                    return Employee(cur.getLong(0), cur.getString(1), cur.getString(2), cur.getInt(3)==1, true)
                }
            }
        }
        return null
    }
    /**
     * Hashes salt, a colon, then the PIN: salt "ab" with PIN "1234" digests "ab:1234" into 64
     * lowercase hex characters.
     */
    fun hash(salt:String, pin:String): String =
        MessageDigest.getInstance("SHA-256").digest("$salt:$pin".toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
    /**
     * Cuts at the first " (": "Bar Staff (Night)" becomes "Bar Staff"; a name without it is only
     * trimmed.
     */
    fun shortName(e: Employee): String = e.name.substringBefore(" (").trim()
    /** Replaces this terminal's staff list with the server's offline staff catalog. */
    fun syncFromServer(db: TordetixDb) {
        val host = db.setting("lan_host", "").trim()
        val key = db.setting("lan_key", "").trim()
        // error throws IllegalStateException carrying this message for the caller to show.
        if (host.isBlank() || key.isBlank()) error("Set the server IP and key under LAN / KDS")
        val r = Loyalty.call(LocalServerApi.Connection(host, key), "/api/v2/staff/offline")
        val arr = r.optJSONArray("employees") ?: return
        if (arr.length() == 0) return  // an empty list leaves the local staff untouched
        // Revision 7 with 3 entries gives "7:3:" plus the array text's hashCode; a missing
        // revision reads as 0.
        val stamp = "${r.optLong("revision")}:${arr.length()}:${arr.toString().hashCode()}"
        if (db.setting("staff_offline_stamp", "") == stamp) return  // unchanged since last sync
        db.writableDatabase.execSQL(
            "CREATE TABLE IF NOT EXISTS employee(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "name TEXT NOT NULL, " +
                "role TEXT NOT NULL DEFAULT 'CASHIER', " +
                "pin_salt TEXT NOT NULL, " +
                "pin_hash TEXT NOT NULL, " +
                "left_handed INTEGER NOT NULL DEFAULT 0, " +
                "active INTEGER NOT NULL DEFAULT 1, " +
                "created_at INTEGER NOT NULL)"
        )
        val db2 = db.writableDatabase
        db2.beginTransaction()
        try {
            // Delete and inserts share one transaction, so a bad entry (for example a missing
            // pin_hash, which makes getString throw) rolls back and keeps the old staff list.
            db2.delete("employee", null, null)
            for (i in 0 until arr.length()) {
                val e = arr.getJSONObject(i)
                db2.insert("employee", null, ContentValues().apply {
                    // Server ids are stored as given, so local ids match the server's.
                    put("id", e.getLong("id"))
                    put("name", e.getString("name"))
                    put("role", e.optString("role", "CASHIER"))
                    put("pin_salt", e.getString("pin_salt"))
                    put("pin_hash", e.getString("pin_hash"))
                    put("left_handed", if (e.optBoolean("left_handed")) 1 else 0)
                    // Every synced row is made active whatever the server sends.
                    put("active", 1)
                    put("created_at", System.currentTimeMillis())
                })
            }
            db2.setTransactionSuccessful()
        } finally { db2.endTransaction() }
        // Reached only after a committed transaction, so a failed sync leaves the old stamp and
        // retries next time.
        db.setSetting("staff_offline_stamp", stamp)
    }
}
