/*
 * Exercises the station database through its own members under Robolectric, each test on a
 * separate database file. One test runs a cashier shift from its float to its close. Another
 * queues an order for a kitchen printer and follows the print job through a failure, a retry and a
 * success. The last rebuilds a table in its version-4 layout and reopens the file so that the
 * upgrade runs.
 */
package com.tordetix.v1

import androidx.compose.runtime.snapshots.SnapshotStateList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The station database, opened as MainActivity opens it, through its own members. */
@RunWith(RobolectricTestRunner::class)
class TordetixDbTest {
    /**
     * Each test passes a different file name, so rows seeded or written in one test never meet
     * another test's rows.
     */
    private fun open(name: String) = TordetixDb(dbName = name, context = RuntimeEnvironment.getApplication())

    private fun burgerLine(db: TordetixDb): Line {
        // Relies on the seeded demo menu; first throws if no item has exactly this name.
        val burger = db.menu().first { it.name == "Classic Burger" }
        val mods = SnapshotStateList<SelectedModifier>()
        mods += SelectedModifier(7L, 3L, "BURGER TOPPINGS", "Bacon", "ADD", 1.0, 1.0, "STANDARD")
        return Line(item = burger, mods = mods, note = "well done")
    }

    @Test fun cashierShiftClosesWithExpectedCashAndOverShort() {
        val db = open("shift.db")
        // Worked case: the 100 float plus the 50 cash sale plus the 10 cash tip, less the 20 paid
        // out, gives the asserted expected cash of 140, and the 30 card sale is not counted in it;
        // counting 135 then gives an over/short of 135 − 140 = −5.
        db.openCashierShift(100.0)
        val shift = db.activeShift()!!
        db.addShiftTx("CASH_SALE", 50.0, "101", "")
        db.addShiftTx("TIP_CASH", 10.0, "101", "")
        db.addShiftTx("CREDIT_CARD_SALE", 30.0, "102", "")
        db.addShiftTx("PAID_OUT", 20.0, "", "ice")
        val closed = db.closeCashierShift(shift, 135.0)!!
        assertEquals(140.0, closed.expectedCash!!, 0.001)
        assertEquals(-5.0, closed.overShort!!, 0.001)
        assertEquals("CLOSED", closed.status)
        assertNull(db.activeShift())
        // Each order number comes back once, in this order, and the paid-out row with its blank
        // order number adds no entry.
        assertEquals(listOf("101", "102"), db.shiftOrderNumbers(shift.id))
    }

    @Test fun kitchenJobIsQueuedWithItsOrderAndTakenOncePrinted() {
        val db = open("kitchen.db")
        // The test expects null back when it saves a new printer, whose id is passed as null.
        assertNull(db.savePrinterDetails(null, "Grill", "127.0.0.1", 9100, "Kitchen", "TM-T20"))
        val printer = db.printers().single()
        // The printer id is passed twice, yet a single job must follow, so a repeated printer id
        // still yields one job for that printer.
        val orderId = db.saveOrderAndQueue(null, "103", listOf(burgerLine(db)), 9.99, "OPEN", "",
            listOf(printer.id, printer.id), listOf("0"), "{}", "Ann")
        val job = db.pendingKitchenJobs().single()
        assertEquals(orderId, job.orderId)
        assertEquals(printer.id, job.printerId)
        assertEquals("Ann", job.cashier)
        assertEquals("Classic Burger", db.kitchenJobLines(job).single().item.name)
        // A failed print is retried later, not at once.
        db.updateKitchenJob(job, false, "timeout")
        // Right after the failure the job is held back; the next line sets updated_at back to 0 so
        // that the retry wait counts as passed.
        assertTrue(db.pendingKitchenJobs().isEmpty())
        db.writableDatabase.execSQL("UPDATE kitchen_print_queue SET updated_at=0")
        val retry = db.pendingKitchenJobs().single()
        assertEquals(1, retry.attempts)
        db.updateKitchenJob(retry, true, "")
        assertTrue(db.pendingKitchenJobs().isEmpty())
        // A printed job leaves the pending list, yet it still counts as a kitchen job for its
        // order.
        assertTrue(db.hasKitchenJobs(orderId))
    }

    /** A station database from schema version 4 (its item_modifier_group without display_mode) opens:
     *  the upgrade adds the column before the demo seeds link the salads to their groups. */
    @Test fun databaseFromVersion4UpgradesWithTheSaladGroups() {
        // The first open creates the current schema; the table is then replaced with the old
        // layout and the version lowered, so the second open has to upgrade.
        open("v4.db").writableDatabase.apply {
            execSQL("DROP TABLE item_modifier_group")
            execSQL("CREATE TABLE item_modifier_group(item_id TEXT NOT NULL,group_id INTEGER NOT NULL,display_order INTEGER NOT NULL DEFAULT 0,PRIMARY KEY(item_id,group_id))")
            version = 4
            close()
        }
        val db = open("v4.db").readableDatabase
        db.rawQuery("SELECT COUNT(*) FROM item_modifier_group l JOIN menu_item i ON i.id=l.item_id WHERE i.name='Greek Salad' AND l.display_mode='STANDARD'", null)
            .use { it.moveToFirst(); assertEquals(5, it.getInt(0)) }
    }
}
