package com.tordetix.v1

/**
 * Refreshes the local employee list from the server.
 */
class HandheldScreenEmployeeSync(private val db: TordetixDb) {
    /**
     * Delegates to Employees.syncFromServer for this store, and returns nothing.
     */
    fun sync() {
        Employees.syncFromServer(db)
    }
}
