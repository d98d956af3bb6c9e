/*
 * Holds two actions and picks one by classId: 0 pays cash, and any other value opens or reuses a
 * cashier shift. Because subject and argument are untyped, each branch casts them, so the wrong
 * types for a classId throw ClassCastException.
 */
package com.tordetix.v1

import android.content.ContentValues

// Either pays in cash, or opens a cashier shift (when none is active) with the given starting cash.
class MainActivityKtExternalSyntheticLambda296(
    val subject: Any?,
    val amount: Double,
    val argument: Any?,
    val classId: Int,
) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        when (classId) {
            // Here argument is the second amount passed to onPay, while other pay callbacks repeat
            // the first.
            0 -> (subject as (String, Double, Double) -> Unit).invoke("CASH", amount, argument as Double)
            else -> {
                val db = subject as TordetixDb
                val startCash = amount
                val onDone = argument as kotlin.jvm.functions.Function0<Unit>
                val emp = Employees.current

                // Falls back to the fixed label when there is no current employee or shortName
                // returns null.
                val who = (if (emp == null) null else Employees.shortName(emp)) ?: "Manager PIN"
                val stationId = db.setting("station_name", "Station 1")
                val sh = db.activeShift()
                // An active shift is reused. Otherwise the new shift_no is one past the highest,
                // so shifts 1 to 4 give 5, and an empty table gives 1 through COALESCE.
                val sid: Long = sh?.id ?: run {
                    val shiftNo = db.readableDatabase.rawQuery(
                        "SELECT COALESCE(MAX(shift_no),0)+1 FROM cashier_shift", null)
                        .use { cursor -> cursor.moveToFirst(); cursor.getInt(0) }
                    val cv = ContentValues().apply {
                        put("shift_no", shiftNo); put("employee", who); put("station", stationId)
                        put("start_cash", startCash); put("started_at", System.currentTimeMillis()); put("status", "OPEN")
                        put("blind_close", 1)
                    }
                    // insert returns the new row id, or -1 on failure, and the shift listener runs
                    // in both cases.
                    db.writableDatabase.insert("cashier_shift", null, cv).also { TordetixDb.onShiftChanged?.invoke() }
                }
                // Move orders waiting for a shift onto this one.
                db.writableDatabase.update("shift_order_transfer",
                    ContentValues().apply { put("to_shift_id", sid) }, "to_shift_id IS NULL", null)
                // The claim is posted only when a staff token exists, and onDone runs after all
                // database work.
                if (Staff.token != null) ClockOut.post(db, "claim")
                onDone.invoke()
            }
        }
    }
}
