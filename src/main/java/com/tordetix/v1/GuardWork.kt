/*
 * Runs either a guest-count update or bank work on the IO dispatcher; each public constructor
 * fixes classId and whether c holds a check or a callback.
 */
package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class GuardWork private constructor(
    private val classId: Int,
    private val db: TordetixDb,
    private val c: Any,
    private val n: Int,
) {
    constructor(n: Int, db: TordetixDb, c: JSONObject) : this(0, db, c, n)

    constructor(then: () -> Unit, db: TordetixDb, n: Int) : this(1, db, then, n)

    // classId 0 sets the guest count on the check; otherwise runs the bank work, then the callback.
    @Suppress("UNCHECKED_CAST")
    suspend fun run() {
        when (classId) {
            0 -> withContext(Dispatchers.IO) { CheckTableWork(db, n, c as JSONObject).run() }
            else -> {
                // The callback runs only after the bank work returns, back on the caller's context
                // rather than IO.
                withContext(Dispatchers.IO) { BankDialogButtonWork(db, n).run() }
                (c as () -> Unit).invoke()
            }
        }
    }
}
